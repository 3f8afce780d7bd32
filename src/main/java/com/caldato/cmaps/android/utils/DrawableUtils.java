/*
 * Looks up a drawable resource id by name within the app's own package. It returns 0 when the name
 * is null or empty.
 */
package com.caldato.cmaps.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

@SuppressLint("DefaultLocale") public class DrawableUtils {

	public static int getIconResId(Context pContext, String iconResName){
		int result = 0;
		if (iconResName != null && !"".equals(iconResName)) {
			// The name is lower-cased before the lookup, and getIdentifier also yields 0 when no
			// matching drawable exists.
			String str = iconResName.toLowerCase();
			String packageName = pContext.getPackageName();
			Resources resources = pContext.getResources();
			result = resources.getIdentifier(str, "drawable", packageName);
		}
		return result;
	}
}
