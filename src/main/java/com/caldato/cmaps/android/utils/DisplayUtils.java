/*
 * Normalizes values for display: null, empty or any-case "NULL" text becomes empty, and dates are
 * rendered as "yyyy-MM-dd HH:mm".
 */
package com.caldato.cmaps.android.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DisplayUtils {
	private static final String NULL_TEXT = "NULL";
	private static final String EMPTY_TEXT = "";
	/**
	 * One static instance is reused by every getDiaplayTime call.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public static boolean isEmptyText(CharSequence value) {
		// Upper-casing first makes "null", "Null" and "NULL" all count as empty.
		return TextUtils.isEmpty(value) || NULL_TEXT.equals(value.toString().toUpperCase());
	}

	public static CharSequence getDiaplayTime(Date value) {
		if (value == null) {
			return EMPTY_TEXT;
		} else {
			return sdf.format(value);
		}
	}

	public static CharSequence getDisplayText(CharSequence value) {
		if (TextUtils.isEmpty(value)) {
			value = EMPTY_TEXT;
		} else if (NULL_TEXT.equals(value.toString().toUpperCase())) {
			value = EMPTY_TEXT;
		}
		return value;
	}
}
