/*
 * Integer constants for the two map display modes.
 */
package com.caldato.cmaps.android.model;

public interface LayerModel {
	public static final int HIGH_DEF = 1;//高清模式
	public static final int LOW_DEF = 2;//普通模式
}
