/*
 * Records a past route search as start and end texts and points plus a subtitle. It is a plain
 * bean and, unlike the model types, does not implement MapsType.
 */
package com.caldato.cmaps.android.model;

import com.caldato.cmaps.android.util.MapPoint;

public class HistoryRoute {

	private String title;
	private String subTitle;
	private String startText;
	private MapPoint startPoint;
	private String endText;
	private MapPoint endPoint;

	public String getTitle() {
		// The title is always built from the two texts and never from the stored field. For
		// example, "Gate" and "Library" give "Gate -> Library", and a null text appears as "null".
		return startText + " -> " + endText;
	}

	public void setTitle(String title) {
		// The value stored here is never read by getTitle.
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getStartText() {
		return startText;
	}

	public void setStartText(String startText) {
		this.startText = startText;
	}

	public MapPoint getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(MapPoint startPoint) {
		this.startPoint = startPoint;
	}

	public String getEndText() {
		return endText;
	}

	public void setEndText(String endText) {
		this.endText = endText;
	}

	public MapPoint getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(MapPoint endPoint) {
		this.endPoint = endPoint;
	}

}
