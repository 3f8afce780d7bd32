/*
 * Plain holder for four doubles, a sample position and the offset recorded at it, with paired
 * getters and setters and no logic; every value reads 0.0 until its setter runs.
 */
package com.caldato.cmaps.android.model;

/**
 * A GPS offset sample: at (x, y) positions are shifted by (offsetX, offsetY).
 */
public class GPSOffsetItem implements MapsType {

	private static final long serialVersionUID = 1L;

	private double x;
	private double y;
	private double offsetX;
	private double offsetY;

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(double offsetX) {
		this.offsetX = offsetX;
	}

	public double getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(double offsetY) {
		this.offsetY = offsetY;
	}
}
