/*
 * Point of interest whose popup and list descriptions both show its poiType, kept in a protected
 * field. Titles are not overridden here and come from the parent class.
 */
package com.caldato.cmaps.android.model;

public class ServicePointItem extends PoiItem {
	
	/**
	 * poiType
	 * the attribute of some special type point
	 */
	protected String poiType;
	
	@Override
	public String getPopupDesc() {
		return getPoiType();
	}

	@Override
	public String getListDesc() {
		return getPoiType();
	}

	@Override
	public String getPoiType() {
		return poiType;
	}

	@Override
	public void setPoiType(String poiType) {
		this.poiType = poiType;
	}
	
	
	
}
