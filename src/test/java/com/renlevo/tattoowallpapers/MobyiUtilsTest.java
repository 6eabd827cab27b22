/*
 * Robolectric tests of ImageJSONParser and the MobyiUtils helpers for preferences, stream reading
 * and network state.
 */
package com.renlevo.tattoowallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MobyiUtilsTest {

	@Test
	public void parserPairsEachUrlWithTheBlankImage() throws Exception {
		List<HashMap<String, Object>> tattoos = new ImageJSONParser().parse(
				new JSONObject("{\"tattoos\":[{\"url\":\"a.png\"},{\"name\":\"x\"},{\"url\":\"b.png\"}]}"));
		// One map per array entry in order: an entry with url maps "url" to the blank drawable and
		// "flag_path" to the url, and one without url gives an empty map.
		assertEquals(3, tattoos.size());
		assertEquals(R.drawable.blank, tattoos.get(0).get("url"));
		assertEquals("a.png", tattoos.get(0).get("flag_path"));
		assertTrue(tattoos.get(1).isEmpty());
		assertEquals("b.png", tattoos.get(2).get("flag_path"));
	}

	@Test
	public void utilsReadPreferencesStreamsAndNetwork() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// A key missing from the default shared preferences reads as an empty string.
		assertEquals("", MobyiUtils.getFieldValue(activity, "user"));
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("user", "ana").commit();
		assertEquals("ana", MobyiUtils.getFieldValue(activity, "user"));

		// Lines are joined with their line breaks dropped, so "first\nsecond\n" becomes
		// "firstsecond".
		assertEquals("firstsecond", MobyiUtils.convertInputStreamToString(new ByteArrayInputStream("first\nsecond\n".getBytes())));

		// Robolectric's default active network counts as connected; a disconnected Wi-Fi network
		// makes the check false.
		assertTrue(MobyiUtils.isNetworkConnection(activity));
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(MobyiUtils.isNetworkConnection(activity));
	}
}
