/*
 * Serializable holder for a list of GPS offset items, with a plain getter and setter and no logic.
 */
package com.caldato.cmaps.android.model;

import java.util.List;

public class GPSOffset implements MapsType {

	private List<GPSOffsetItem> items;

	public List<GPSOffsetItem> getItems() {
		return items;
	}

	public void setItems(List<GPSOffsetItem> items) {
		this.items = items;
	}

}
