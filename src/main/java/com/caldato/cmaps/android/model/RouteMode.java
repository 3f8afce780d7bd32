/*
 * The three travel modes a route can be planned for: transit, driving and walking.
 */
package com.caldato.cmaps.android.model;

public enum RouteMode {
	TRANSIT,
	DRIVING,
	WALKING;
}
