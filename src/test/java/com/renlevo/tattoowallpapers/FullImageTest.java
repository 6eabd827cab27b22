/*
 * Robolectric tests that drive FullImageActivity, both galleries and the settings screen through
 * their views. Each test builds activities, clicks controls by ID, then checks the tattoo shown,
 * the favourite mark, stored favourites, toasts, started intents and files on external storage.
 * The helpers turn drawables back into resource IDs through shadows, so checks compare with
 * entries of TattooGallery.imageIDs.
 */
package com.renlevo.tattoowallpapers;

import static com.renlevo.tattoowallpapers.TattooGallery.imageIDs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullImageTest {

	static FullImageActivity open(Intent intent) {
		// setup() takes the activity through create, start and resume, so its views and listeners
		// are in place before the test clicks.
		return Robolectric.buildActivity(FullImageActivity.class, intent).setup().get();
	}

	static FullImageActivity open(int id) {
		return open(new Intent().putExtra("id", id));
	}

	static SharedPreferences favourites() {
		// Same name and mode as FavoriteGallery uses, so tests read and seed the app's own
		// favourites.
		return getApplication().getSharedPreferences("favRecipe", Context.MODE_WORLD_READABLE);
	}

	static int resource(Drawable drawable) {
		// getCreatedFromResId gives the resource ID the drawable was loaded from, which tests
		// compare with R.drawable values.
		return shadowOf(drawable).getCreatedFromResId();
	}

	static int shown(Activity activity) {
		return resource(((ImageView) activity.findViewById(R.id.full_image_view)).getDrawable());
	}

	static int mark(Activity activity) {
		// The favourite mark is fav_wgd's background, favo or unfavo.
		return resource(activity.findViewById(R.id.fav_wgd).getBackground());
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Clicks a top bar control that only the layout's onClick reaches: 0 is back, 2 is settings. */
	static Intent clickTopBar(Activity activity, int index) {
		((ViewGroup) activity.findViewById(R.id.id_app_name).getParent()).getChildAt(index).performClick();
		// Takes the next intent the activity started off the shadow's queue, or null if none was
		// started.
		return shadowOf(activity).getNextStartedActivity();
	}

	static File savedFolder() {
		return new File(Environment.getExternalStorageDirectory(), "Tattoo Wallpaper");
	}

	/** Clicks a button that must first ask for the storage permission and write nothing, then grants it. */
	static void asksForStorageWritingNothingThenIsGranted(Activity activity, int button) {
		click(activity, button);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertFalse(savedFolder().exists());
		// Drops intents started before the grant so later checks see only what the next click
		// starts.
		shadowOf(activity).clearNextStartedActivities();
		// Granting on the application makes the next permission check pass; the caller clicks
		// again to do the work.
		shadowOf(getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Test
	public void tappingATattooOpensItFullSize() {
		TattooGallery gallery = Robolectric.buildActivity(TattooGallery.class).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.gridview);
		assertEquals(imageIDs.length, grid.getAdapter().getCount());
		// Position 2 goes into the intent as id 2, so the opened screen must show imageIDs[2].
		grid.performItemClick(null, 2, 2);
		assertEquals(imageIDs[2], shown(open(shadowOf(gallery).getNextStartedActivity())));
	}

	@Test
	public void nextAndPreviousAreBoundedAndTheMarkFollows() {
		int last = imageIDs.length - 1;
		// Marks index 1 as a favourite, in the "#"-prefixed form the app itself writes.
		favourites().edit().putString("list", "#1").commit();
		FullImageActivity activity = open(0);
		// Previous at index 0 stays on 0, next moves to 1 whose mark switches to favo, and next at
		// the last index stays put.
		click(activity, R.id.prev_wgd);
		assertEquals(imageIDs[0], shown(activity));
		assertEquals(R.drawable.unfavo, mark(activity));
		click(activity, R.id.nxt_wgd);
		assertEquals(imageIDs[1], shown(activity));
		assertEquals(R.drawable.favo, mark(activity));

		activity = open(last);
		click(activity, R.id.nxt_wgd);
		assertEquals(imageIDs[last], shown(activity));
	}

	@Test
	public void favouriteButtonAddsThenRemoves() {
		favourites().edit().putString("list", "#4").commit();
		FullImageActivity activity = open(2);
		// Favouriting 2 appends "#2"; the second click removes only that entry, leaving "#4".
		click(activity, R.id.fav_wgd);
		assertEquals("#4#2", favourites().getString("list", ""));
		assertEquals(R.drawable.favo, mark(activity));
		assertEquals("Added To Favourites", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.fav_wgd);
		assertEquals("#4", favourites().getString("list", ""));
		assertEquals(R.drawable.unfavo, mark(activity));
	}

	@Test
	public void favouritesShowOnlyFavouritesAndStepThroughThem() {
		// Clears the static grid another test may have left before opening favourites.
		TattooGallery.gridView = null;
		FavoriteGallery gallery = Robolectric.buildActivity(FavoriteGallery.class).setup().get();
		// No favourites stored yet, so the grid has no cells.
		assertEquals(0, ((GridView) gallery.findViewById(R.id.gridview)).getAdapter().getCount());

		favourites().edit().putString("list", "#1#4").commit();
		gallery = Robolectric.buildActivity(FavoriteGallery.class).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.gridview);
		// Cell 1 holds the second stored index, 4, as its drawable.
		assertEquals(imageIDs[4], grid.getAdapter().getItem(1));
		// Tapping cell 0 opens index 1 from favourites; next goes to 4, a second next stays on 4,
		// and previous returns to 1, so only favourites are stepped through.
		grid.performItemClick(null, 0, 0);
		FullImageActivity activity = open(shadowOf(gallery).getNextStartedActivity());
		assertEquals(imageIDs[1], shown(activity));
		click(activity, R.id.nxt_wgd);
		click(activity, R.id.nxt_wgd);
		assertEquals(imageIDs[4], shown(activity));
		click(activity, R.id.prev_wgd);
		assertEquals(imageIDs[1], shown(activity));
	}

	@Test
	public void backKeyAndBackControlReturnToTheGallery() {
		FullImageActivity activity = open(3);
		// Both the back key and the top bar's back control must start TattooGallery; the control
		// also finishes the screen.
		activity.onBackPressed();
		assertEquals(TattooGallery.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity = open(3);
		assertEquals(TattooGallery.class.getName(), clickTopBar(activity, 0).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveAsksForStorageThenWritesTheShownTattoo() throws Exception {
		FullImageActivity activity = open(2);
		asksForStorageWritingNothingThenIsGranted(activity, R.id.save_wgd);
		// A plain file where the folder belongs makes saving fail with a toast, and sharing then
		// starts nothing.
		assertTrue(savedFolder().createNewFile());
		click(activity, R.id.save_wgd);
		assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.share_all);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// With the file gone, saving creates the folder and one JPEG, passes its path to the media
		// scanner, and keeps the tattoo's top-left pixel.
		assertTrue(savedFolder().delete());
		click(activity, R.id.save_wgd);
		assertEquals("Image Saved to Gallery", ShadowToast.getTextOfLatestToast());
		File saved = savedFolder().listFiles()[0];
		assertEquals(Collections.singleton(saved.getPath()), ShadowMediaScannerConnection.getSavedPaths());
		BufferedImage jpeg = ImageIO.read(saved);
		assertEquals(BitmapFactory.decodeResource(activity.getResources(), imageIDs[2]).getPixel(0, 0), jpeg.getRGB(0, 0));
	}

	@Test
	public void shareAsksForStorageThenSavesAndOffersTheFile() {
		FullImageActivity activity = open(1);
		// After the grant, sharing saves into the same folder and starts a chooser wrapping an
		// image send intent that streams the saved file.
		asksForStorageWritingNothingThenIsGranted(activity, R.id.share_all);
		click(activity, R.id.share_all);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("Share with...", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("You can make your favorite selection"));
		assertEquals("Check it out Tattoo Wallpapers App! ", send.getStringExtra(Intent.EXTRA_SUBJECT));
		File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(savedFolder(), shared.getParentFile());
		assertTrue(shared.length() > 0);
	}

	@Test
	public void settingsOfferRatingTheApp() {
		// Top bar child 2 opens settings, whose rate entry views MobyiUtils.APP_URL.
		Intent started = clickTopBar(open(0), 2);
		assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
		click(settings, R.id.rate_app);
		Intent rate = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(MobyiUtils.APP_URL, rate.getDataString());
	}

	@Test
	public void interstitialStaysHiddenOnStartAndShowsOnLeaving() {
		FullImageActivity activity = open(0);
		// No dialog while opening; one is showing after leaving by back.
		assertNull(ShadowDialog.getLatestDialog());
		activity.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
