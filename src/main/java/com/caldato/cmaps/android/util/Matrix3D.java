package com.caldato.cmaps.android.util;

/**
 * The affine transform of Projection3D: x' = ax*a + ay*b + az, y' = bx*a + by*b + bz.
 */
public class Matrix3D {

	public double ax;
	public double ay;
	public double az;
	public double bx;
	public double by;
	public double bz;

	/**
	 * Arguments follow the field order: the first three give x', the last three give y'.
	 */
	public Matrix3D(double ax, double ay, double az, double bx, double by, double bz) {
		this.ax = ax;
		this.ay = ay;
		this.az = az;
		this.bx = bx;
		this.by = by;
		this.bz = bz;
	}
}
