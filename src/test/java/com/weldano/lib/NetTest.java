/*
 * Runs image loading and file download against a local HttpServer that returns a fixed body and
 * counts requests, so a test can tell a cached result from a new fetch. waitFor polls while idling
 * the main looper, because the code under test finishes on other threads and its results need
 * main-looper work to run.
 */
package com.weldano.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.weldano.lib.base.config.PicConfig;
import com.weldano.lib.net.fileAfinal.DownloadAfinalManager;
import com.weldano.lib.net.fileAfinal.OneDownloadTask;
import com.weldano.lib.net.fileAfinal.StateEnum;
import com.weldano.xundabrowser.Loading;
import com.weldano.xundabrowser.download.FileDownload;
import com.weldano.xundabrowser.global.DataSaving;
import com.weldano.xundabrowser.util.SetPic;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
	HttpServer server;
	/**
	 * The request count is updated from the server's handler threads, hence atomic.
	 */
	AtomicInteger hits = new AtomicInteger();

	String serve(byte[] body) throws Exception {
		// Port 0 lets the system pick a free port; the returned base URL carries the chosen one.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			hits.incrementAndGet();
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		// Runs after each test. Both tests call serve, so server is set.
		server.stop(0);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Tries up to 250 times, 20 ms apart, about 5 s in all, then asserts once more so a
		// timeout fails the test.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void imageReachesViewAndCache() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4×3 PNG lets the width check below tell the decoded image from the placeholder.
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
		String url = serve(png.toByteArray()) + "/favicon.ico";
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 2; i++) {
			SetPic.setPic(view, url);
			Drawable loading = view.getDrawable();
			// Keeps the drawable that setPic set before loading and waits until it is replaced.
			waitFor(() -> view.getDrawable() != loading);
			assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		}
		assertEquals(1, hits.get()); // 第二次用缓存文件
		// The two calls must leave a single file in the picture directory.
		assertEquals(1, new File(PicConfig.getPictureSavingDir()).list().length);
	}

	@Test
	public void downloadThenRestart() throws Exception {
		byte[] body = new byte[50000];
		// Seed 1 gives the same 50000-byte body on every run, and it is compared byte for byte.
		new Random(1).nextBytes(body);
		String url = serve(body) + "/f.bin", dir = RuntimeEnvironment.getApplication().getCacheDir() + "/d/";
		Robolectric.buildActivity(Loading.class).setup();
		FileDownload download = new FileDownload();
		List<OneDownloadTask> tasks = DownloadAfinalManager.i().getTasks();
		download.download(url, dir);
		// tasks is the manager's live list, read right after download() returns, so the task is
		// expected to be added at once.
		OneDownloadTask first = tasks.get(0);
		waitFor(() -> DataSaving.i().getDownloadedTasks().contains(first));
		// State 100 marks a finished task in these checks, together with a size of 50000.
		assertEquals(100, first.getState());
		assertEquals(50000, first.getFileSize());
		assertArrayEquals(body, Files.readAllBytes(new File(dir, "f.bin").toPath()));
		assertEquals(StateEnum.FileDownloaded, DownloadAfinalManager.getFileState(first));
		// 再下同一文件：消息框的“删除重下”重新下载
		download.download(url, dir);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The new task replaces the old one, and the list still holds one entry. hits reaching 2
		// shows the file was fetched again rather than reused.
		waitFor(() -> tasks.size() == 1 && tasks.get(0) != first && tasks.get(0).getState() == 100);
		assertEquals(2, hits.get());
		assertArrayEquals(body, Files.readAllBytes(new File(dir, "f.bin").toPath()));
	}
}
