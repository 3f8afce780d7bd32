/*
 * Serializable wrapper around a single title string, with no behavior beyond its getter and
 * setter.
 */
package com.caldato.cmaps.android.model;

import java.io.Serializable;

/**
 * A search keyword kept in history.
 */
public class HistoryPoiSearch implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
