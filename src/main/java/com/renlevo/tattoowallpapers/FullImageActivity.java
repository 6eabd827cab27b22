/*
 * Shows one tattoo from TattooGallery.imageIDs full screen and lets the user step through images,
 * mark or unmark it as a favourite, save it to external storage and share it. Favourites are
 * stored in SharedPreferences "favRecipe" under "list" as a '#'-separated string of image indexes
 * such as "#2#5#9", and every handler re-reads that string instead of caching it. The static
 * position is the shared cursor: onCreate sets it from the "id" extra, the next and previous
 * buttons move it, and SaveImageToGallery reads it. When the screen is opened from favourites,
 * next and previous walk the stored list instead of the whole array.
 */
package com.renlevo.tattoowallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlevo.tattoowallpapers.util.AdMobUtils;
import com.renlevo.tattoowallpapers.util.MarshMallowPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

public class FullImageActivity extends  Activity implements AdapterView.OnItemClickListener, View.OnTouchListener{
	private RelativeLayout	bottom_bar ;

	TextView app_name ;
	public static boolean fb_flag;
	public static ImageButton fav;
	/**
	 * Set from the "fromFav" extra; it chooses list-based navigation in next and previous, and the
	 * gallery that the back actions return to.
	 */
	boolean fromFav=false;
	Context context;
	/**
	 * Static, so it is shared by every instance of this activity; it must stay a valid index into
	 * TattooGallery.imageIDs because it is used directly as one.
	 */
	static int position;
	AdMobUtils ad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		setContentView(R.layout.full_image);

		setStatusBar("#D5B00B");

		// The banner goes into R.id.adView. The interstitial flag is set false here, and the
		// share, back, settings and destroy paths set it to true.
		ad  = new AdMobUtils(FullImageActivity.this);
		
		ad.loadBanner(R.id.adView);
		
		ad.setInterestitialVisibleJNI(false);
		
		ad.loadInterstitial();

		Intent i = getIntent();

		fb_flag = false;

		// getExtras() returns null when the intent has no extras, so this line throws in that
		// case; the id is used unchecked as an array index.
		position = i.getExtras().getInt("id");

		fromFav=getIntent().getBooleanExtra("fromFav", false);

		context = this;

		final ImageView imageView = (ImageView)findViewById(R.id.full_image_view);
		final ImageButton previous = (ImageButton)findViewById(R.id.prev_wgd);
		final ImageButton next = (ImageButton)findViewById(R.id.nxt_wgd);
		final ImageButton save = (ImageButton)findViewById(R.id.save_wgd);
		final ImageButton share = (ImageButton)findViewById(R.id.share_all);
		fav = (ImageButton)findViewById(R.id.fav_wgd);
		
		imageView.setImageResource(TattooGallery.imageIDs[position]);

		app_name = (TextView)findViewById(R.id.id_app_name);

		Typeface font = Typeface.createFromAsset(getAssets(), "sophie_mf.ttf");
		app_name.setTypeface(font);

		fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				SharedPreferences myPrefs = getSharedPreferences("favRecipe", MODE_WORLD_READABLE);
				String favList = myPrefs.getString("list","");

				// StringTokenizer skips empty tokens, so the leading '#' does not produce a blank
				// entry; a non-numeric token would make parseInt throw NumberFormatException.
				StringTokenizer tokens = new StringTokenizer(favList, "#");
				boolean flag =false;

				while (tokens.hasMoreTokens()) {
					if(position == Integer.parseInt(tokens.nextToken())){
						flag = true;
					}
				}

				// Not stored yet, so '#'+position is appended: "#2#5" with position 9 becomes
				// "#2#5#9". The membership check above keeps each index in the list once.
				if(flag==false){

					SharedPreferences.Editor prefsEditor = myPrefs.edit();

					prefsEditor.putString("list",favList+"#"+position);

					prefsEditor.commit();

					Toast.makeText(getApplicationContext(), "Added To Favourites",Toast.LENGTH_SHORT).show();

					fav.setBackgroundResource(R.drawable.favo);
				}
				else{
					Toast.makeText(getApplicationContext(), "Removed from Favourites",Toast.LENGTH_SHORT).show();

					// Rebuilds the string without the current index: "#2#5#9" with position 5
					// gives "#2#9", and removing the only entry leaves "".
					String newList = "";

					tokens = new StringTokenizer(favList, "#");	

					while(tokens.hasMoreTokens()){

						int currentToken = Integer.parseInt(tokens.nextToken());

						if(position!=currentToken){
							newList+="#"+currentToken;
						}

						fav.setBackgroundResource(R.drawable.favo);

					}

					SharedPreferences.Editor prefsEditor = myPrefs.edit();

					prefsEditor.putString("list",newList);

					prefsEditor.commit();

					fav.setBackgroundResource(R.drawable.unfavo);
				}
			}
		});

		// Sets the starting icon by checking whether the opening index is already in the stored
		// list.
		SharedPreferences myPrefs = getSharedPreferences("favRecipe", MODE_WORLD_READABLE);

		String favList = myPrefs.getString("list","");

		StringTokenizer tokens = new StringTokenizer(favList, "#");

		boolean flag =false;

		while (tokens.hasMoreTokens()) {

			if(position == Integer.parseInt(tokens.nextToken())){
				flag = true;
			}
		}

		if(flag==false){
			fav.setBackgroundResource(R.drawable.unfavo);
		}
		else{
			fav.setBackgroundResource(R.drawable.favo);
		}

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Bounded by the whole array length even in favourites mode, so at the last array
				// index the next button does nothing.
				if(position<TattooGallery.imageIDs.length-1){

					System.out.println("pOS "+position);

					// Moves to the stored entry after the current one. With "#2#5#9" and position
					// 5, the loop stops on 5 and the following token 9 becomes the new position.
					// If position is the last entry, num still equals it and nothing moves. If
					// position is absent, num ends on the last entry, and an empty list leaves num
					// at 0.
					if(fromFav){

						SharedPreferences myPrefs = getSharedPreferences("favRecipe", MODE_WORLD_READABLE);

						String favList = myPrefs.getString("list","");

						StringTokenizer tokens = new StringTokenizer(favList, "#");

						int num=0;

						while(tokens.hasMoreTokens()) {
							num = Integer.parseInt(tokens.nextToken());
							System.out.println("num "+num);

							// Every entry in this list is a favourite, so the filled icon is shown
							// in this mode.
							fav.setBackgroundResource(R.drawable.favo);

							if(num==position){
								break;
							}
						}

						if(tokens.hasMoreTokens())
							num =Integer.parseInt(tokens.nextToken());
						
						System.out.println("next pos "+num);
						position = num;
					}	
					else{

						// Whole-array mode steps by one and then recomputes the icon for the new
						// index.
						position++;

						SharedPreferences myPrefs = getSharedPreferences("favRecipe", MODE_WORLD_READABLE);

						String favList = myPrefs.getString("list","");

						StringTokenizer tokens = new StringTokenizer(favList, "#");

						boolean flag =false;

						while (tokens.hasMoreTokens()) {
							if(position == Integer.parseInt(tokens.nextToken())){
								flag = true;
							}   
						}

						if(flag==false){
							fav.setBackgroundResource(R.drawable.unfavo);
						}
						else{
							fav.setBackgroundResource(R.drawable.favo);
						}
					}

					imageView.setImageResource(TattooGallery.imageIDs[position]);
				}

			}
		});

		previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// At index 0 the previous button does nothing, also in favourites mode.
				if(position>0){
					System.out.println("pOS "+position);

					// Walks the list and keeps the entry seen just before the current one: with
					// "#2#5#9" and position 5, prev ends at 2. When position is the first entry,
					// prev keeps its starting value and the image stays the same.
					if(fromFav){
						SharedPreferences myPrefs = getSharedPreferences("favRecipe", MODE_WORLD_READABLE);

						String favList = myPrefs.getString("list","");

						StringTokenizer tokens = new StringTokenizer(favList, "#");

						int num,prev=position;

						while(tokens.hasMoreTokens()) {
							num = Integer.parseInt(tokens.nextToken());
							System.out.println("num "+num);

							fav.setBackgroundResource(R.drawable.favo);

							if(num==position){
								break;
							}

							prev =num;
						}

						System.out.println("next prev "+prev);

						position = prev;
					}	
					else{
						position--;

						SharedPreferences myPrefs = getSharedPreferences("favRecipe", MODE_WORLD_READABLE);

						String favList = myPrefs.getString("list","");

						StringTokenizer tokens = new StringTokenizer(favList, "#");

						boolean flag =false;

						while (tokens.hasMoreTokens()) {
							if(position == Integer.parseInt(tokens.nextToken())){
								flag = true;
							}   
						}


						if(flag==false){
							fav.setBackgroundResource(R.drawable.unfavo);
						}
						else{
							fav.setBackgroundResource(R.drawable.favo);
						}
					}

					imageView.setImageResource(TattooGallery.imageIDs[position]);
				}

			}
		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Before Android M, storage permission is granted at install, so the image is
				// saved at once. From M on, it is checked at runtime; if it is missing, it is
				// requested instead of saving, and the user must tap again.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

					Toast.makeText(getApplicationContext(), SaveImageToGallery() ? "Image Saved to Gallery" : "Image could not be saved", Toast.LENGTH_SHORT).show();

				} else {

					MarshMallowPermission marshMallowPermission = new MarshMallowPermission(FullImageActivity.this);

					if (marshMallowPermission.checkPermissionForExternalStorage()) {

						Toast.makeText(getApplicationContext(), SaveImageToGallery() ? "Image Saved to Gallery" : "Image could not be saved", Toast.LENGTH_SHORT).show();

					} else {

						marshMallowPermission.requestPermissionForExternalStorage();
					}
				}
			}
		});

		share.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {

				
				ad.setInterestitialVisibleJNI(true);
				
				MarshMallowPermission marshMallowPermission = new MarshMallowPermission(FullImageActivity.this);

				// Uses the same permission gate as save, and returns after the request so nothing
				// is shared without storage access.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !marshMallowPermission.checkPermissionForExternalStorage()) {
					marshMallowPermission.requestPermissionForExternalStorage();
					return;
				}

				// Each share writes a new copy. The stream extra below reads the file field that
				// this call has just set, so the save must come first.
				if (!SaveImageToGallery()) {
					Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
					return;
				}

				Intent intent= new Intent();

				intent.setAction(Intent.ACTION_SEND);

				intent.setType("image/*");

				intent.putExtra(Intent.EXTRA_TEXT,"You can make your favorite selection of tattoos and can share it with others! :- "+"https://play.google.com/store/apps/details?id=com.renlevo.tattoowallpapers");

				intent.putExtra(Intent.EXTRA_SUBJECT,"Check it out Tattoo Wallpapers App! ");

				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

				startActivity(Intent.createChooser(intent,"Share with..."));
			}
		});
	}

	/**
	 * Status bar colouring only exists from API 21, and older versions skip it. setStatusBarColor
	 * needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared.
	 * Color.parseColor throws IllegalArgumentException for an unparseable string.
	 */
	void setStatusBar(String c){

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

			Window window = getWindow();

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			window.setStatusBarColor(Color.parseColor(c));


		}
	}

	/**
	 * The last file written by SaveImageToGallery. The share handler reads it, so it stays null
	 * until a save has run.
	 */
	private File file;

	/**
	 * Decodes the current image, writes it as a JPEG at quality 100 into a "Tattoo Wallpaper"
	 * folder on external storage, and asks the media scanner to index it. Returns false if the
	 * file cannot be opened or the stream fails to flush or close. It returns true before the scan
	 * finishes.
	 */
	protected boolean SaveImageToGallery(){

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), TattooGallery.imageIDs[position]);

		File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/Tattoo Wallpaper");

		// The result is ignored: a folder that already exists is fine, and if creation fails, the
		// FileOutputStream below throws FileNotFoundException.
		wallpaperDirectory.mkdir();

		// The millisecond timestamp gives each save a new name, so repeated saves add files
		// instead of overwriting one.
		file = new File(wallpaperDirectory, "tattoo_"+ System.currentTimeMillis() +".jpg");

		try {

			FileOutputStream outStream = new FileOutputStream(file);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

			try {
				outStream.flush();
				outStream.close();
			} 
			catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		} 
		catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		// Scanning makes the new file visible to gallery apps; the callback only logs the path and
		// the content uri.
		MediaScannerConnection.scanFile(this,new String[] {file.toString()}, null,
				new MediaScannerConnection.OnScanCompletedListener() {

			public void onScanCompleted(String path, Uri uri) {
				Log.i("ExternalStorage", "Scanned " + path + ":");
				Log.i("ExternalStorage", "-> uri=" + uri);
			}
		});

		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		ad.setInterestitialVisibleJNI(true);

		// Returns to the gallery this screen came from. FLAG_ACTIVITY_CLEAR_TOP reuses that
		// gallery if it is already in the task and removes the activities above it.
		Intent i = new Intent(getApplicationContext(), fromFav ? FavoriteGallery.class : TattooGallery.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		bottom_bar = (RelativeLayout) findViewById(R.id.adv_layout1);

	}

	/**
	 * Takes a View parameter and makes the same return to the originating gallery as
	 * onBackPressed, without the default back handling.
	 */
	public void BackButtonPress(View v) {

		ad.setInterestitialVisibleJNI(true);
		
		Intent i = new Intent(getApplicationContext(), fromFav ? FavoriteGallery.class : TattooGallery.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();

	}

	/**
	 * Opens SettingActivity on top without finishing this screen, so back from settings comes
	 * here.
	 */
	public void Setting_click1(View v){

		ad.setInterestitialVisibleJNI(true);
		
		startActivity(new Intent(this,SettingActivity.class));	


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		ad.setInterestitialVisibleJNI(true);
		
	}

}
