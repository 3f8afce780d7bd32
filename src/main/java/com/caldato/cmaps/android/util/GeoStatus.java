/*
 * Status codes for the response's status.code; JSONUtils.consume accepts only OK.
 */
package com.caldato.cmaps.android.util;

public class GeoStatus {

	public static final int OK = 200;

	public static final int ZERO_RESULTS = 601;

	public static final int REQUEST_DENIZED = 602;

	public static final int INVALID_REQUEST = 603;

	public static final int ERROR = 604;
}
