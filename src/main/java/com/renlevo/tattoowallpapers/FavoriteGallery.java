/*
 * Shows saved favourite tattoos in a grid: it reads the "#"-separated index list under "list" in
 * the "favRecipe" preferences, maps each index through TattooGallery.imageIDs, and on a tap starts
 * FullImageActivity with that index and fromFav set.
 */
package com.renlevo.tattoowallpapers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.StringTokenizer;

public class FavoriteGallery extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);

		SharedPreferences myPrefs = getSharedPreferences("favRecipe", MODE_WORLD_READABLE);
		// StringTokenizer skips empty tokens, so "#1#4" yields 1 and 4, and a missing list gives
		// an empty grid.
		StringTokenizer tokens = new StringTokenizer(myPrefs.getString("list", ""), "#");

		final int[] positions = new int[tokens.countTokens()];
		int[] favImages = new int[positions.length];
		for (int i = 0; i < positions.length; i++) {
			positions[i] = Integer.parseInt(tokens.nextToken());
			favImages[i] = TattooGallery.imageIDs[positions[i]];
		}

		GridView gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(new ImageAdapter(this, favImages));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent i = new Intent(getApplicationContext(), FullImageActivity.class);
				// Sends the stored index, not the grid cell: with "#1#4", tapping cell 1 sends 4.
				i.putExtra("id", positions[position]);
				i.putExtra("fromFav", true);
				startActivity(i);
			}
		});
	}
}
