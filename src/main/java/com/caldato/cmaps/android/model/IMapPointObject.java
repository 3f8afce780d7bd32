/*
 * Contract for anything placed on the map: a geometry point, an object type and id, separate title
 * and description texts for popup and list, default and selected icon names, campus, address, and
 * a distance with a formatted label. Because it extends MapsType, every implementation is
 * Serializable.
 */
package com.caldato.cmaps.android.model;

import com.caldato.cmaps.android.util.MapPoint;

public interface IMapPointObject extends MapsType {
	
	public String getObjectType();

	public void setObjectType(String ObjectType);

	public MapPoint getGeometry();

	public void setGeometry(MapPoint geometry);

	public String getPopupTitle();

	public void setPopupTitle(String popupTitle);

	public String getPopupDesc();

	public void setPopupDesc(String popupDesc);

	public String getListTitle();

	public void setListTitle(String listTitle);
	
	public String getListDesc();

	public void setListDesc(String listDesc);

	public String getIconDefault();

	public void setIconDefault(String iconDefault);

	public String getIconSelected();

	public void setIconSelected(String iconSelected);

	public String getId();

	public void setId(String id);
	
	public String getCampus();

	public void setCampus(String campus);
	
	/**
	 * Implementations may drop the address; MapPointObject ignores the value and returns null from
	 * getAddress.
	 */
	public void setAddress(String address);
	
	public String getAddress();
	
	public void setDistance(double distance);
	
	public double getDistance();
	
	/**
	 * Only display dist info
	 * @return
	 */
	public String getDistanceLabel();
}
