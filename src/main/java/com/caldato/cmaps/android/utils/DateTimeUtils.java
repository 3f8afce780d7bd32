/*
 * Converts between Date and text with SimpleDateFormat, defaulting to the "yyyy-MM-dd HH:mm:ss"
 * pattern. Each call builds a new formatter. The one-argument parse picks its pattern from the
 * input's trimmed length.
 */
package com.caldato.cmaps.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {
	public static String dateToStr(Date date, String formatstr) {
		if (date == null)
			return null;
		if (formatstr == null || formatstr.equals(""))
			formatstr = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat formatter = new SimpleDateFormat(formatstr);
		return formatter.format(date);
	}

	public static String dateToStr(Date date) {
		return dateToStr(date, "yyyy-MM-dd HH:mm:ss");
	}

	public static Date strToDate(String datestr, String formatstr) {
		if (datestr == null)
			return null;
		SimpleDateFormat sdf = new SimpleDateFormat(formatstr);
		try {
			return sdf.parse(datestr);
		} catch (ParseException e) {
			// Parse failures become an unchecked RuntimeException that keeps the ParseException as
			// its cause.
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public static Date strToDate(String datestr) {
		if (datestr == null) {
			return null;
		} else {
			String fs = "yyyy-MM-dd HH:mm:ss";
			// A trimmed length of ten fits the "yyyy-MM-dd" width, so a date with no time still
			// parses; any other length uses the full pattern.
			if (datestr.trim().length() == 10)
				fs = "yyyy-MM-dd";
			return strToDate(datestr, fs);
		}
	}

}
