/*
 * Holds one route step: start and end MapPoints, a duration and two text strings, on top of
 * MapPointObject so a step can sit in any list of map point objects. Only the list title is
 * overridden here; popup text and the list description come from the base class.
 */
package com.caldato.cmaps.android.model;

import com.caldato.cmaps.android.util.MapPoint;

/**
 * One leg of a route; its distance is the base class distance, so getDistanceLabel shows it.
 */
public class DirectionStep extends MapPointObject {

	private static final long serialVersionUID = 1L;

	private MapPoint startLocation;
	private MapPoint endLocation;
	private double duration;
	private String text;
	private String otherText;

	public MapPoint getStartLocation() {
		return startLocation;
	}

	public void setStartLocation(MapPoint startLocation) {
		this.startLocation = startLocation;
	}

	public MapPoint getEndLocation() {
		return endLocation;
	}

	public void setEndLocation(MapPoint endLocation) {
		this.endLocation = endLocation;
	}

	public double getDuration() {
		return duration;
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getOtherText() {
		return otherText;
	}

	public void setOtherText(String otherText) {
		this.otherText = otherText;
	}

	/**
	 * The list title is the step's main text, so a step whose setText was never called shows a
	 * null title.
	 */
	@Override
	public String getListTitle() {
		return text;
	}
}
