/*
 * Serializable history entry that pairs an id, a title and a subtitle with an arbitrary payload
 * object; it only stores these values.
 */
package com.caldato.cmaps.android.model;

import java.io.Serializable;

/**
 * A service history row: a title and the object it opens again.
 */
public class HistoryObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String subTitle;
	/**
	 * Serializing a HistoryObject also serializes this field, so the payload must itself be
	 * Serializable or writing fails with NotSerializableException.
	 */
	private Object object;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
