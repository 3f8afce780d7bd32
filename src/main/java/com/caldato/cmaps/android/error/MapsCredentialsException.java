/*
 * Message-only MapsException subtype that callers can catch on its own.
 */
package com.caldato.cmaps.android.error;

public class MapsCredentialsException extends MapsException {
	private static final long serialVersionUID = 1L;

	public MapsCredentialsException(String msg) {
		super(msg);
	}
}
