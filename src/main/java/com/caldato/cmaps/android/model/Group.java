/*
 * Serializable ArrayList of MapsType elements that is itself a MapsType, so groups can nest, as
 * Group<DirectionStep> does inside a route. It carries two free-form string tags, mType and cType.
 * The TYPE_ constants give values for them, but the setters accept any string and nothing here
 * checks it.
 */
package com.caldato.cmaps.android.model;

import java.util.ArrayList;
import java.util.Collection;

public class Group<T extends MapsType> extends ArrayList<T> implements MapsType {

	/**
	 * ArrayList is serializable. A fixed id keeps previously serialized groups readable as long as
	 * this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	public static final String TYPE_WIFI = "WIFI";
	public static final String TYPE_CATEGORY = "CATEGORY";
	public static final String TYPE_ORG = "ORG";
	public static final String TYPE_POI = "POI";
	public static final String TYPE_IMAGE_GROUP = "IMAGE_GROUP";
	public static final String TYPE_PM2_5 = "PM2_5";
	public static final String TYPE_SCENERY = "SCENERY";
	public static final String TYPE_ROUTE_NODE = "ROUTE_NODE";
	public static final String TYPE_GUIDE_ROUTE = "GUIDE_ROUTE";
	public static final String TYPE_BUILDING = "BUILDING";
	public static final String TYPE_TECH_BUILDING = "TECH_BUILDING";
	public static final String TYPE_NOTICE = "NOTICE";
	public static final String TYPE_CLASS_ROOM = "CLASS_ROOM";


	//欢迎信息
	public static final String TYPE_WELCOME_COLLEGE = "WELCOME_COLLEGE";
	public static final String TYPE_WELCOME_SERVICEPOINT = "WELCOME_SERVICEPOINT";
	public static final String TYPE_WELCOME_ROUTE = "WELCOME_ROUTE";


	public static final String TYPE_ANNIVERSARY_NOTICE = "ANNIVERSARY_NOTICE";
	public static final String TYPE_ANNIVERSARY_SERVICEPOINT = "ANNIVERSARY_SERVICEPOINT";
	public static final String TYPE_ANNIVERSARY_ROUTE = "ANNIVERSARY_ROUTE";

	
	/**
	 * Both tags start null. The collection constructor copies only the elements, so a copied group
	 * also starts without tags.
	 */
	private String mType;
	private String cType;
	
	public Group() {
	}

	/**
	 * Copies the given elements in iteration order. Tags from a source Group are not carried over.
	 */
	public Group(Collection<T> collection) {
		super(collection);
	}

	public void setType(String type) {
		mType = type;
	}

	public String getType() {
		return mType;
	}

	public String getcType() {
		return cType;
	}

	public void setcType(String cType) {
		this.cType = cType;
	}

	
}
