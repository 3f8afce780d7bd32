/*
 * Mutable app-wide settings: a debug flag and the 3D map base URL.
 */
package com.caldato.cmaps.android.util;

public class Constants {
	public static boolean DEBUG = true;

	// 3D地图
	public static String MAP_3D_URL = "http://map.campus.example/ugis";
}
