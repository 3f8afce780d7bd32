/*
 * Checked exception holding a message and, from the two-argument constructor only, an extra string
 * that getExtra returns; otherwise the extra is null.
 */
package com.caldato.cmaps.android.error;

public class MapsException extends Exception {
	private static final long serialVersionUID = 1L;
	private String mExtra;

	public MapsException(String msg) {
		super(msg);
	}

	public MapsException(String msg, String extra) {
		super(msg);
		mExtra = extra;
	}

	public String getExtra() {
		return mExtra;
	}
}
