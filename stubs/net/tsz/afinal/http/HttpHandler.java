package net.tsz.afinal.http;

/**
 * Replacement for afinal's HttpHandler: the handle of a running download, which
 * stop() ends; the callback hears nothing more after it.
 */
public class HttpHandler<T> {

	private volatile boolean stopped;

	public void stop() {
		stopped = true;
	}

	public boolean isStopped() {
		return stopped;
	}
}
