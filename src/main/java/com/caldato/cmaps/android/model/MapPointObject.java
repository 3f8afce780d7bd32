/*
 * Base implementation of the map-object contract using plain fields behind getters and setters.
 * Subclasses override display getters or replace the protected icon names. The only computed value
 * is getDistanceLabel, which formats the stored distance in meters or kilometers. No address is
 * stored, and categoryType is extra state outside the interface.
 */
package com.caldato.cmaps.android.model;

import com.caldato.cmaps.android.util.CategoryType;
import com.caldato.cmaps.android.util.MapPoint;

import java.text.DecimalFormat;

public class MapPointObject implements IMapPointObject {
	/**
	 * Fixed id for Java serialization, which MapsType brings in. Objects written with this id read
	 * back only while it stays the same.
	 */
	private static final long serialVersionUID = -7975829054945288117L;
	
	private String objectType;
	private MapPoint geometry;
	private String popupTitle;
	private String popupDesc; 
	private String listTitle;
	private String listDesc;
	/**
	 * Protected so subclasses can swap in other marker image names; these defaults apply
	 * otherwise.
	 */
	protected String iconDefault = "marker_default.png";
	protected String iconSelected = "marker_default_focused.png";
	private String id;
	private String campus;
	private double distance;
	private CategoryType categoryType;
	
	public MapPoint getGeometry() {
		return geometry;
	}
	
	public void setGeometry(MapPoint geometry) {
		this.geometry = geometry;
	}
	
	public String getPopupTitle() {
		return popupTitle;
	}
	
	public void setPopupTitle(String popupTitle) {
		this.popupTitle = popupTitle;
	}
	
	public String getPopupDesc() {
		return popupDesc;
	}
	
	public void setPopupDesc(String popupDesc) {
		this.popupDesc = popupDesc;
	}

	public String getIconDefault() {
		return iconDefault;
	}

	public void setIconDefault(String iconDefault) {
		this.iconDefault = iconDefault;
	}

	public String getIconSelected() {
		return iconSelected;
	}

	public void setIconSelected(String iconSelected) {
		this.iconSelected = iconSelected;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	@Override
	public String getListTitle() {
		return listTitle;
	}

	@Override
	public void setListTitle(String listTitle) {
		this.listTitle = listTitle;
	}

	@Override
	public String getListDesc() {
		return listDesc;
	}

	@Override
	public void setListDesc(String listDesc) {
		this.listDesc = listDesc;
	}

	@Override
	public String getCampus() {
		return campus;
	}

	@Override
	public void setCampus(String campus) {
		this.campus = campus;
	}

	@Override
	public void setDistance(double distance) {
		this.distance = distance;
	}

	@Override
	public double getDistance() {
		return distance;
	}

	@Override
	public String getDistanceLabel() {
		
		double dist = this.distance;
		String unit = "m";
		
		// Values of 1000 and above switch to kilometers, so 2500 becomes 2.5 with unit "km".
		// Smaller values stay in meters.
		if(dist >= 1000){
			dist = dist / 1000;
			unit = "km";
		}
		
		// The pattern always prints two decimals and drops a zero integer part: 2.5 gives
		// "2.50km", 350 gives "350.00m" and 0.5 gives ".50m". Rounding is half-even, and the
		// decimal separator follows the default locale.
		DecimalFormat df = new DecimalFormat("#.00");
		
		return df.format(dist) + unit;
	}
	
	@Override
	public String getObjectType() {
		return objectType;
	}

	@Override
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	/**
	 * The value is discarded here; only an overriding subclass keeps an address.
	 */
	@Override
	public void setAddress(String value) {
	}

	@Override
	public String getAddress() {
		return null;
	}

	public CategoryType getCategoryType() {
		return categoryType;
	}

	public void setCategoryType(CategoryType categoryType) {
		this.categoryType = categoryType;
	}
}
