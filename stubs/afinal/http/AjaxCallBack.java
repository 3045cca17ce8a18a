/*
 * A small replacement for afinal's AjaxCallBack, written for this project: the two callbacks
 * FinalHttp.get calls on the main thread.
 */
package afinal.http;

public abstract class AjaxCallBack<T> {
	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
