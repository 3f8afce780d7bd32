/*
 * Holds a mutable x/y coordinate pair; the copy constructor reads the other point's fields, so
 * later setter calls on either point never change the other.
 */
package com.caldato.cmaps.android.util;

import com.caldato.cmaps.android.model.MapsType;

/**
 * A point on the map: x is the longitude, y the latitude.
 */
public class MapPoint implements MapsType {

	private static final long serialVersionUID = 1L;

	private double x;
	private double y;

	public MapPoint() {
	}

	public MapPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public MapPoint(MapPoint p) {
		this(p.x, p.y);
	}

	/**
	 * Returns the primitive field boxed as a Double, so it is never null.
	 */
	public Double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public Double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	@Override
	public String toString() {
		return "MapPoint(x=" + x + ", y=" + y + ")";
	}
}
