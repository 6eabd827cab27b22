/*
 * Checks and requests the write-external-storage runtime permission for one activity; both calls
 * need API 23, and the answer reaches the activity's onRequestPermissionsResult with request code
 * 2, the EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE.
 */
package com.renlevo.tattoowallpapers.util;

import android.app.Activity;
import android.content.pm.PackageManager;

public class MarshMallowPermission {
	public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
	Activity activity;

	public MarshMallowPermission(Activity activity) {
		this.activity = activity;
	}

	public boolean checkPermissionForExternalStorage() {
		return activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public void requestPermissionForExternalStorage() {
		activity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
	}
}
