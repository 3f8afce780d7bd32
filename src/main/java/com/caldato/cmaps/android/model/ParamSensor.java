/*
 * Holds two double offsets and a description and applies nothing itself. The offsets read 0.0
 * until set, and a 0.0 offset leaves a position unchanged when added to it.
 */
package com.caldato.cmaps.android.model;

/**
 * Sensor parameters from the server: the offsets applied to the location.
 */
public class ParamSensor implements MapsType {

	private static final long serialVersionUID = 1L;

	private double xOffset;
	private double yOffset;
	private String descr;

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

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}
}
