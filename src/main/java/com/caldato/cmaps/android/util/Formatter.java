/*
 * Formats dates as text; getDiaplayTime uses one shared default-pattern formatter, while dateToStr
 * builds a new one per call from a caller-chosen pattern.
 */
package com.caldato.cmaps.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Formatter {
	private static final String EMPTY_TEXT = "";

	public static final SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static CharSequence getDiaplayTime(Date value) {
		if (value == null) {
			return EMPTY_TEXT;
		}
		return sdf.format(value);
	}
	/**
	 * 日期转字符串
	 * 
	 * @param date
	 * @param format
	 *            转换后时间格式（默认格式为yyyy-MM-dd HH:mm:ss）
	 * @return
	 */
	public static String dateToStr(Date date, String format) {

		// A null date yields null, unlike getDiaplayTime, which yields an empty string.
		String strDate = null;
		if (date == null)
			return strDate;

		if (format == null || format.equals(""))
			format = "yyyy-MM-dd HH:mm:ss";

		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(format);
		strDate = sdf.format(date);
		return strDate;
	}
	
}
