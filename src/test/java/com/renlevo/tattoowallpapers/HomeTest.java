/*
 * Robolectric tests of the home screen: each entry's target screen, and the advert popup, which
 * each test serves from a local HTTP server that MobyiUtils.WEB_URL is pointed at.
 */
package com.renlevo.tattoowallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	HttpServer server;
	/**
	 * Counts requests the server receives, showing whether the home screen fetched the advert.
	 */
	final AtomicInteger requests = new AtomicInteger();

	/** Answers one advert with the given error from this machine, at MobyiUtils.WEB_URL. */
	void serveAdvert(String error) throws Exception {
		// The answer's "error" field is set by the test: "0" gives a popup and "1" none, per the
		// tests below.
		final byte[] body = ("{\"error\":\"" + error + "\",\"message\":[{\"Advertisement\":"
				+ "{\"app_name\":\"Henna\",\"app_desc\":\"Hand patterns\",\"url\":\"http://127.0.0.1/henna\"}}]}").getBytes("UTF-8");
		// Port 0 lets the system pick a free port, read back when building the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		MobyiUtils.WEB_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/advt";
	}

	MainActivity startHome(Intent intent) {
		// Runs AsyncTask work inline on the calling thread so the fetch finishes during setup;
		// idling the main looper then runs anything it posted.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@After
	public void stopServer() {
		// The launcher test starts no server.
		if (server != null) server.stop(0);
	}

	@Test
	public void launcherOpensHomeWhoseEntriesOpenTheirScreens() throws Exception {
		Activity activity = StartApp.launch();
		int[] entries = {R.id.all_tattoz_main, R.id.fav_tattoz_main, R.id.setting_main};
		Class<?>[] screens = {TattooGallery.class, FavoriteGallery.class, SettingActivity.class};
		for (int i = 0; i < entries.length; i++) {
			activity.findViewById(entries[i]).performClick();
			// Each entry click must start the screen at the same index in screens.
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void popupShowsTheAdvertAndDownloadOpensIt() throws Exception {
		serveAdvert("0");
		MainActivity activity = startHome(new Intent().putExtra("isPopup", true));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Henna", shadowOf(dialog).getTitle().toString());
		assertEquals("Hand patterns", shadowOf(dialog).getMessage().toString());
		// Download is the positive button; it must start a view of the advert's url.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://127.0.0.1/henna", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void noPopupOnAnErrorAnswerOrWithoutTheExtra() throws Exception {
		serveAdvert("1");
		startHome(new Intent().putExtra("isPopup", true));
		// Exactly one request with the extra set but no popup for error "1"; the count stays 1
		// when started without the extra, so no fetch happens then.
		assertEquals(1, requests.get());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		startHome(new Intent());
		assertEquals(1, requests.get());
	}
}
