/*
 * Stores and reads string values in one private shared-preferences file named by PREFS, so every
 * key lives in that file.
 */
package com.caldato.cmaps.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept across starts in the app's shared preferences.
 */
public class Util {

	private static final String PREFS = "cmaps";

	public static String getSharePersistent(Context context, String key) {
		// A key never saved reads as the empty string, not null.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes the change before returning.
		editor.commit();
	}
}
