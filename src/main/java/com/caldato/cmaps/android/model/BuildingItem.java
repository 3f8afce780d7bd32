/*
 * Point-of-interest model for buildings that sets building marker icon names in its constructor.
 * Popup and list show the same title, which is the name or, when the name is null, the label. Both
 * descriptions show the campus.
 */
package com.caldato.cmaps.android.model;

/**
 * decribe item of building
 */
public class BuildingItem extends PoiItem {

	private String label;
	
	public BuildingItem() {
		iconDefault = "marker_building.png";
		iconSelected = "marker_building_focused.png";
	}
	
	@Override
	public String getPopupTitle() {
		
		String title = "";
		
		// Falls back to the label only when name is null. An empty name is still used, and the
		// label itself may be null.
		if(name == null){
			title = label;
		}else{
			title = name;
		}
		
		return title;
	}

	@Override
	public String getPopupDesc() {
		return getCampus();
	}

	@Override
	public String getListTitle() {

		String title = "";
		
		if(name == null){
			title = label;
		}else{
			title = name;
		}
		
		return title;
	}

	@Override
	public String getListDesc() {
		return getCampus();
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	
}
