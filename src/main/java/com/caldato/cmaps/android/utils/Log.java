/*
 * Wraps android.util.Log under the fixed tag "cmaps", and does nothing when DEBUG is false. A
 * caller's tag is folded into the message as "tag:msg". startTimeLog and timeLog are used as a
 * pair: the returned start time is passed back, and the elapsed milliseconds are logged at debug
 * level.
 */
package com.caldato.cmaps.android.utils;

public class Log {
	private static final String TAG = "cmaps";
	public static final boolean DEBUG = true;

	public static void v(String msg) {
		if (DEBUG) {
			android.util.Log.v(TAG, msg);
		}
	}
	public static void v(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.v(TAG, tag + ":" + msg);
		}
	}

	public static void e(String msg) {
		if (DEBUG) {
			android.util.Log.e(TAG, msg);
		}
	}
	public static void e(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.e(TAG, tag + ":" + msg);
		}
	}
	public static void e(String msg, Throwable e) {
		if (DEBUG) {
			android.util.Log.e(TAG, msg, e);
		}
	}
	public static void e(String tag, String msg, Throwable e) {
		if (DEBUG) {
			android.util.Log.e(TAG, tag + ":" + msg, e);
		}
	}

	public static long startTimeLog() {
		// Stays 0 when DEBUG is off; timeLog then logs nothing, so this zero is never subtracted.
		long start = 0;
		if (DEBUG) {
			start = System.currentTimeMillis();
		}

		return start;
	}

	public static void timeLog(long start, String msg) {
		if (DEBUG) {
			long end = System.currentTimeMillis();
			// For example, start 1000 and end 1250 log "TL(250:msg".
			android.util.Log.d(TAG, "TL(" + (end - start) + ":" + msg);
		}
	}
	
	public static void timeLog(long start, String className, String methordName, Object params) {
		if (DEBUG) {
			// Builds "Class.method(params)" using params' toString; null params leave out the
			// parentheses.
			String msg = className  + "." + methordName;
			if (params != null) {
				msg = msg + "(" + params + ")";
			}
			timeLog(start, msg);
		}
	}
}
