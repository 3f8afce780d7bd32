/*
 * Plain id and title pair with getters and setters; it implements no interface and has no
 * serialVersionUID.
 */
package com.caldato.cmaps.android.model;

/**
 * A row of the my-info screen.
 */
public class MyInfo {

	private String id;
	private String title;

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
}
