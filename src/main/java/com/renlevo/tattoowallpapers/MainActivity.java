/*
 * Home screen with a banner ad and three buttons that open the full gallery, the favourites
 * gallery and settings. When a network is up and the launching intent carries an "isPopup" extra,
 * HttpAsyncTask fetches a promotion from MobyiUtils.WEB_URL in the background. On success it shows
 * a dialog offering to open the promotion's url. The task stores the promotion fields in
 * doInBackground and reads them in onPostExecute, which AsyncTask runs on the main thread after
 * the background step.
 */
package com.renlevo.tattoowallpapers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renlevo.tattoowallpapers.util.AdMobUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	ImageView app_tatooz,fav_tatooz,setting_main;
	Context context;
	private AdMobUtils ad;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//For displaying Full screen mode
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_main);
		
		app_tatooz =(ImageView)findViewById(R.id.all_tattoz_main);
		fav_tatooz =(ImageView)findViewById(R.id.fav_tattoz_main);
		setting_main =(ImageView)findViewById(R.id.setting_main);
		
		context=this;
		
		ad  = new AdMobUtils(MainActivity.this);
		
		ad.loadBanner(R.id.adView);
		
		// Only the presence of the extra is tested, not its value.
		if(MobyiUtils.isNetworkConnection(getApplicationContext())&&getIntent().hasExtra("isPopup")) {
			new HttpAsyncTask().execute();
		}
		app_tatooz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent inte=new Intent(getApplicationContext(),TattooGallery.class);
				startActivity(inte);
			}
		});
		
		
		fav_tatooz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent inte=new Intent(getApplicationContext(),FavoriteGallery.class);
				startActivity(inte);	
			}
		});
		
		
		
		setting_main.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent inte=new Intent(getApplicationContext(),SettingActivity.class);
					startActivity(inte);	
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Its result string decides the dialog: "0" means a promotion was parsed, and any other value,
	 * including "" for a failed request, shows nothing.
	 */
	class HttpAsyncTask extends AsyncTask<String, Void, String> {
		public String url,app_desc,appName,small_img,big_img;
		@Override
		protected String doInBackground(String... urls) {
			StringBuilder builder = new StringBuilder();
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(MobyiUtils.WEB_URL);
			try { 
				HttpResponse response = client.execute(httpGet);
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				// Responses other than 200 fall through to return "", the same as the caught
				// exceptions.
				if (statusCode == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					InputStream content = entity.getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(content));
					String line;
					// readLine drops line breaks, which JSON parsing does not need.
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
					reader.close();
					JSONObject joMain = new JSONObject(builder.toString());
					// The body must contain a "message" array and an "error" string; if either is
					// missing, JSONException is thrown and "" is returned. Only when error is "0"
					// is the first message's "Advertisement" object read for app_name, app_desc
					// and url.
					JSONArray jArr = joMain.getJSONArray("message"); // returns a JSONArray
					String error = joMain.getString("error"); // return a String
					if (error.equals("0")) {
						JSONObject jsonObj = jArr.getJSONObject(0);
						JSONObject jObj = jsonObj.getJSONObject("Advertisement");
						appName = jObj.getString("app_name");
						System.out.println("App name:" + appName);
						app_desc = jObj.getString("app_desc");
						url = jObj.getString("url");
					}
					return error;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return "";
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				System.out.println("Result:" + result);
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						MainActivity.this);
				// Touching outside the dialog does not close it; the key listener below handles
				// back.
				alertDialog.setCancelable(false);
				alertDialog.setTitle(appName);
				alertDialog.setMessage(app_desc);
				alertDialog.setPositiveButton("Download Now",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						Intent download = new Intent(
								android.content.Intent.ACTION_VIEW);
						download.setData(Uri.parse(url));
						startActivity(download);
						dialog.cancel();
					}
				});
				// on pressing cancel button
				alertDialog.setNegativeButton("Not Now",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.cancel();
					}
				});
				final AlertDialog dialog = alertDialog.create();
				// Showing Alert Message
				if (!((Activity) context).isFinishing()) {
					dialog.show();
				}
				// It consumes every key by returning true, and the back key dismisses the dialog.
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface arg0,
							int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							Log.e("sd", "sdasd");
							dialog.dismiss();
						}
						return true;
					}
				});
			}
		}
	}
}
