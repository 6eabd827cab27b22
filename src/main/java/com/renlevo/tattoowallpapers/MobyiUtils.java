/*
 * Static helpers: the promotion endpoint and store page constants, a string read from default
 * shared preferences, stream-to-string conversion, and a connectivity check that MainActivity runs
 * before its network request.
 */
package com.renlevo.tattoowallpapers;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MobyiUtils {
    public static String WEB_URL = "http://adserver.example/advt/json/advertiseAll?id=com.renlevo.tattoowallpapers&device=p";
    public static final String PACKAGE_NAME = "com.renlevo.tattoowallpapers";
    /**
     * Built from PACKAGE_NAME when the class is initialized.
     */
    public static final String APP_URL = "https://play.google.com/store/apps/details?id="+PACKAGE_NAME;
    public static String getFieldValue(Activity act,String fieldName)
    {
        System.out.println("byeee...");
        // Returns "" when the key is absent.
        return PreferenceManager.getDefaultSharedPreferences(act).getString(fieldName,"");
    }
    /**
     * Joins lines with no separator, so "a\nb" becomes "ab", and closes the given stream after the
     * last line.
     */
    public static String convertInputStreamToString(InputStream inputStream)
            throws IOException {
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;
        inputStream.close();
        return result;
    }
    /**
     * True only when an active network exists and is both available and connected; false when
     * there is no active network.
     */
    public static boolean isNetworkConnection(Context context)
    {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() )
        {
            if(networkInfo.isConnected())
            {
                return true;
            }
            else {
                return false;
            }
        }
        return false;
    }
}
