package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

/**
 * Replacement for afinal's FinalHttp (served by no registry here), download only:
 * fetches a URL into a file on a background thread, going on from a partial file
 * when asked to resume and the server answers the range.
 */
public class FinalHttp {

	public HttpHandler<File> download(final String url, String target, final boolean isResume,
			final AjaxCallBack<File> callback) {
		final File file = new File(target);
		final HttpHandler<File> handler = new HttpHandler<File>();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				long done = isResume && file.exists() ? file.length() : 0;
				if (done > 0) {
					conn.setRequestProperty("Range", "bytes=" + done + "-");
				}
				boolean append = done > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
				done = append ? done : 0;
				final long count = done + conn.getContentLength();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file, append);
				byte[] buffer = new byte[8192];
				for (int n; !handler.isStopped() && (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
					final long current = done += n;
					main.post(() -> {
						if (!handler.isStopped()) {
							callback.onLoading(count, current);
						}
					});
				}
				out.close();
				in.close();
				main.post(() -> {
					if (!handler.isStopped()) {
						callback.onSuccess(file);
					}
				});
			} catch (IOException e) {
				Log.w("FinalHttp", "download of " + url + " failed", e);
			}
		}).start();
		return handler;
	}
}
