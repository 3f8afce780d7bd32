/*
 * Reads the running app's package name and its installed version name from the given Context.
 */
package com.caldato.cmaps.android.utils;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * The app's own package and version.
 */
public class SystemUtils {

	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			// The version name is an empty string when the package manager cannot find the
			// package.
			return "";
		}
	}
}
