/*
 * Runs the start-up path under Robolectric. SplashActivity posts its version to the upgrade check,
 * which a local UpgradeServer answers, reached through the JVM HTTP proxy properties that its
 * start() sets. The splash then goes on to the welcome guide or home, or offers the update,
 * downloads the served APK into SplashActivity.DOWNLOAD_DIR and opens the installer. The
 * downloaded file and the downProgress.txt marker are deleted after each test.
 */
package com.selratec.apps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.selratec.MyAppliction;
import com.selratec.util.VersionParser;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import portal.UpgradeServer;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	/**
	 * The bytes the server sends as the APK; the install test compares the downloaded file with
	 * them.
	 */
	private static final byte[] APK = "served apk bytes".getBytes();
	private UpgradeServer server;

	// starts the upgrade server replacement, then the app from its launcher intent
	private SplashActivity launch(String newest, String force) throws Exception {
		// Ending any earlier server and deleting its files first lets one test launch twice.
		stopServer();
		Path apk = Files.createTempFile("served", ".apk");
		Files.write(apk, APK);
		server = new UpgradeServer(newest, force, "修复了一些问题", apk);
		server.start();
		MyAppliction app = (MyAppliction) RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher intent must resolve to SplashActivity, so the app starts as it would from
		// the home screen.
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
		new File(SplashActivity.DOWNLOAD_DIR, "GreenCat.apk").delete();
		new File(SplashActivity.DOWNLOAD_DIR, "downProgress.txt").delete();
	}

	/**
	 * Polls up to 200 rounds, each sleeping 25 ms and then running main-looper tasks due within
	 * 100 ms. This lets background work such as the check and the download post its results. After
	 * about 5 s of sleeps the final assertion fails.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Class name of the next activity the splash started, or null when it started none.
	 */
	private static String next(SplashActivity splash) {
		Intent next = shadowOf(splash).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void noUpdateOpensWelcomeOnFirstLaunchAndHomeAfter() throws Exception {
		// The newest versions are set around the app's own: 1.0 and 0.9 must not count as newer
		// than it, while 1.2.1 and 2.0 must.
		SplashActivity splash = launch("1.0", "0");
		waitFor(splash::isFinishing);
		assertEquals(WelcomeActivity.class.getName(), next(splash));

		// Clearing the first-launch flag switches the no-update route from the welcome guide to
		// home.
		MyAppliction.getInstance().getSpUtil().setFirstLaunch(false);
		SplashActivity again = launch("0.9", "0");
		waitFor(again::isFinishing);
		assertEquals(HomeActivity.class.getName(), next(again));
	}

	@Test
	public void cancellingAnOfferGoesOnUnlessForced() throws Exception {
		for (String force : new String[] { "0", "1" }) {
			SplashActivity splash = launch("1.2.1", force);
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("更新内容：修复了一些问题", shadowOf(dialog).getMessage().toString());
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			ShadowLooper.idleMainLooper();
			assertTrue(splash.isFinishing());
			// Declining an optional update goes on to the welcome guide; declining a forced one
			// only finishes the splash and starts nothing.
			assertEquals(force.equals("0") ? WelcomeActivity.class.getName() : null, next(splash));
			// Dropping the dialog makes the next round wait for a new one.
			ShadowAlertDialog.reset();
		}
	}

	/**
	 * Makes the downloaded archive appear signed with the given signature and the installed app
	 * with cafe, then accepts the offer. With matching signatures the tests expect an install;
	 * with a different one they expect the archive to be deleted.
	 */
	private File upgrade(SplashActivity splash, String signature) throws Exception {
		File apk = new File(SplashActivity.DOWNLOAD_DIR, "GreenCat.apk");
		PackageInfo archive = new PackageInfo();
		archive.packageName = splash.getPackageName();
		archive.signatures = new Signature[] { new Signature(signature) };
		shadowOf(splash.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
		shadowOf(splash.getPackageManager()).getInternalMutablePackageInfo(splash.getPackageName())
				.signatures = new Signature[] { new Signature("cafe") };
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return apk;
	}

	@Test
	public void upgradeDownloadsAndInstallsTheServedApk() throws Exception {
		SplashActivity splash = launch("2.0", "1");
		File apk = upgrade(splash, "cafe");
		waitFor(splash::isFinishing);
		Intent install = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
		// The progress marker stays after an install, unlike after a rejected archive.
		assertTrue(new File(SplashActivity.DOWNLOAD_DIR, "downProgress.txt").exists());
	}

	@Test
	public void foreignArchiveIsDeletedAndNotInstalled() throws Exception {
		SplashActivity splash = launch("2.0", "0");
		File apk = upgrade(splash, "beef");
		waitFor(splash::isFinishing);
		assertFalse(apk.exists());
		assertFalse(new File(SplashActivity.DOWNLOAD_DIR, "downProgress.txt").exists());
		assertEquals(WelcomeActivity.class.getName(), next(splash));
	}

	@Test
	public void markedDownloadInstallsAtOnce() throws Exception {
		SplashActivity splash = launch("2.0", "1");
		new File(SplashActivity.DOWNLOAD_DIR).mkdirs();
		// With a marker holding 1 already present, accepting must open the installer after a
		// single looper pass, before any download has written the archive.
		Files.write(new File(SplashActivity.DOWNLOAD_DIR, "downProgress.txt").toPath(), "1".getBytes());
		File apk = upgrade(splash, "cafe");
		ShadowLooper.idleMainLooper();
		assertTrue(splash.isFinishing());
		assertEquals(Uri.fromFile(apk), shadowOf(splash).getNextStartedActivity().getData());
		assertFalse(apk.exists());
	}

	@Test
	public void failedCheckGoesOnAsWithoutUpdate() throws Exception {
		// A server answering 502 to every request, set as the HTTP proxy, makes the check fail.
		// The splash must then go on to the welcome guide, and the error page must not parse as a
		// version answer.
		HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		gateway.createContext("/", exchange -> {
			byte[] page = "<html>502 Bad Gateway</html>".getBytes();
			exchange.sendResponseHeaders(502, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		gateway.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(gateway.getAddress().getPort()));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(splash::isFinishing);
		gateway.stop(0);
		assertEquals(WelcomeActivity.class.getName(), next(splash));
		assertNull(VersionParser.parse("<html>502 Bad Gateway</html>"));
	}
}
