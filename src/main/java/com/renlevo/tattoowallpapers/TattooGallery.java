/*
 * Shows every tattoo in imageIDs as a grid and, on a tap, starts FullImageActivity with the tapped
 * position, which is also the tattoo's index in imageIDs.
 */
package com.renlevo.tattoowallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class TattooGallery extends Activity {

	/**
	 * Saved favourites store indexes into this array, so reordering it changes which tattoos they
	 * show.
	 */
	public static int[] imageIDs = {
			R.drawable.tattoo1, R.drawable.tattoo2, R.drawable.tattoo3,
			R.drawable.tattoo4, R.drawable.tattoo5, R.drawable.tattoo6 };

	/**
	 * Holds the grid from the latest onCreate, shared statically.
	 */
	public static GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);

		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(new ImageAdapter(this, imageIDs));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent i = new Intent(getApplicationContext(), FullImageActivity.class);
				i.putExtra("id", position);
				startActivity(i);
			}
		});
	}
}
