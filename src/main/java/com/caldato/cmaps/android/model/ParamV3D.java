/*
 * Holds fourteen doubles: four triples a, b, c and d, each with x, y and z parts, plus an x and a
 * y offset. The class only stores these values and computes nothing with them.
 */
package com.caldato.cmaps.android.model;

/**
 * The 3D map projection parameters from the server.
 */
public class ParamV3D implements MapsType {

	private static final long serialVersionUID = 1L;

	/**
	 * Each field reads 0.0 until set, and there is no constructor that takes values, so a full
	 * parameter set needs all fourteen setter calls.
	 */
	private double ax;
	private double ay;
	private double az;
	private double bx;
	private double by;
	private double bz;
	private double cx;
	private double cy;
	private double cz;
	private double dx;
	private double dy;
	private double dz;
	private double xOffset;
	private double yOffset;

	public double getAx() {
		return ax;
	}

	public void setAx(double ax) {
		this.ax = ax;
	}

	public double getAy() {
		return ay;
	}

	public void setAy(double ay) {
		this.ay = ay;
	}

	public double getAz() {
		return az;
	}

	public void setAz(double az) {
		this.az = az;
	}

	public double getBx() {
		return bx;
	}

	public void setBx(double bx) {
		this.bx = bx;
	}

	public double getBy() {
		return by;
	}

	public void setBy(double by) {
		this.by = by;
	}

	public double getBz() {
		return bz;
	}

	public void setBz(double bz) {
		this.bz = bz;
	}

	public double getCx() {
		return cx;
	}

	public void setCx(double cx) {
		this.cx = cx;
	}

	public double getCy() {
		return cy;
	}

	public void setCy(double cy) {
		this.cy = cy;
	}

	public double getCz() {
		return cz;
	}

	public void setCz(double cz) {
		this.cz = cz;
	}

	public double getDx() {
		return dx;
	}

	public void setDx(double dx) {
		this.dx = dx;
	}

	public double getDy() {
		return dy;
	}

	public void setDy(double dy) {
		this.dy = dy;
	}

	public double getDz() {
		return dz;
	}

	public void setDz(double dz) {
		this.dz = dz;
	}

	/**
	 * The offset accessors use a lowercase x or y right after get and set, matching the field
	 * names xOffset and yOffset.
	 */
	public double getxOffset() {
		return xOffset;
	}

	public void setxOffset(double xOffset) {
		this.xOffset = xOffset;
	}

	public double getyOffset() {
		return yOffset;
	}

	public void setyOffset(double yOffset) {
		this.yOffset = yOffset;
	}
}
