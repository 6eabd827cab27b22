/*
 * Settings screen: tapping the rate entry starts an ACTION_VIEW intent for MobyiUtils.APP_URL, so
 * the system opens that address in a matching app; startActivity throws if no app can handle it.
 */
package com.renlevo.tattoowallpapers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class SettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		TextView rate = (TextView) findViewById(R.id.rate_app);
		rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent rate = new Intent(Intent.ACTION_VIEW);
				rate.setData(Uri.parse(MobyiUtils.APP_URL));
				startActivity(rate);
			}
		});
	}
}
