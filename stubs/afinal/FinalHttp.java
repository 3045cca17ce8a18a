/*
 * A small replacement for afinal's FinalHttp, written for this project: only get(url, callBack),
 * an HTTP GET off the main thread whose result reaches the callback on the main thread.
 */
package afinal;

import android.os.Handler;
import android.os.Looper;

import afinal.http.AjaxCallBack;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FinalHttp {
	public void get(final String url, final AjaxCallBack<String> callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				if (conn.getResponseCode() / 100 != 2)
					throw new IOException("HTTP " + conn.getResponseCode());
				try (InputStream in = conn.getInputStream()) {
					String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					handler.post(() -> callBack.onSuccess(body));
				}
			} catch (Exception e) {
				handler.post(() -> callBack.onFailure(e, e.toString()));
			}
		}).start();
	}
}
