package net.tsz.afinal.http;

/**
 * Replacement for afinal's AjaxCallBack (afinal is served by no registry here):
 * FinalHttp calls it on the main thread as a download goes on and when it is done.
 */
public abstract class AjaxCallBack<T> {

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}
}
