/*
 * Checks three parts of JSONUtils. consume checks the status and reads the payload under the
 * parser's key. jsonToObject chooses between array and object parsing. parseDate accepts several
 * date forms.
 */
package com.caldato.cmaps.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.caldato.cmaps.android.error.MapsException;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.ParamVersion;
import com.caldato.cmaps.android.parsers.GroupParser;
import com.caldato.cmaps.android.parsers.ParamVersionParser;

import org.junit.Test;

public class JSONUtilsTest {

	/**
	 * The opening of an answer with status 200; each test appends its payload and the closing
	 * brace.
	 */
	private static final String OK = "{\"status\":{\"code\":200},";

	@Test
	public void consumeReadsAnObjectPayloadUnderTheParsersKey() throws Exception {
		ParamVersion v = (ParamVersion) JSONUtils.consume(new ParamVersionParser(),
				OK + "\"params\":{\"version\":\"2.1\",\"apkVersion\":\"7\",\"mapVersion\":\"null\"}}");
		assertEquals("2.1", v.version);
		assertEquals("7", v.apkVersion);
		// The string "null" reads as an empty string.
		assertEquals("", v.mapVersion);
	}

	@Test
	public void consumeReadsAnArrayPayloadThroughAGroupParser() throws Exception {
		// The GroupParser's key, items here, names the array in the answer.
		Group<?> g = (Group<?>) JSONUtils.consume(new GroupParser(new ParamVersionParser(), "items"),
				OK + "\"items\":[{\"version\":\"1\"},{\"version\":\"2\"}]}");
		assertEquals(2, g.size());
		assertEquals("2", ((ParamVersion) g.get(1)).getVersion());
	}

	@Test
	public void consumeRejectsAFailedOrMissingStatusAndAMissingPayload() throws Exception {
		String[] bodies = {
				"{\"status\":{\"code\":601},\"code\":\"ZERO_RESULTS\"}",
				"{\"params\":{\"version\":\"1\"}}",
				OK + "\"other\":{}}",
				"not json" };
		// Bodies and messages pair by index. A failed status gives its code text. A missing
		// status, a missing payload key and text that is not JSON each give a message starting
		// with Error parsing JSON.
		String[] messages = { "ZERO_RESULTS", "Error parsing JSON", "Error parsing JSON", "Error parsing JSON" };
		for (int i = 0; i < bodies.length; i++) {
			try {
				JSONUtils.consume(new ParamVersionParser(), bodies[i]);
				fail("accepted " + bodies[i]);
			} catch (MapsException e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith(messages[i]));
			}
		}
	}

	@Test
	public void jsonToObjectPicksArrayOrObjectByTheFirstCharacter() throws Exception {
		Group<?> g = (Group<?>) JSONUtils.jsonToObject(new GroupParser(new ParamVersionParser(), "data"),
				"  [{\"version\":\"3\"}]");
		assertEquals("3", ((ParamVersion) g.get(0)).getVersion());
		assertEquals("4", ((ParamVersion) JSONUtils.jsonToObject(new ParamVersionParser(),
				"{\"version\":\"4\"}")).getVersion());
		// All-blank text gives null.
		assertNull(JSONUtils.jsonToObject(new ParamVersionParser(), "   "));
		try {
			// A plain parser given an array throws MapsException.
			JSONUtils.jsonToObject(new ParamVersionParser(), "[{\"version\":\"3\"}]");
			fail("a plain parser took an array");
		} catch (MapsException expected) {
		}
	}

	@Test
	public void parseDateByItsSeparator() throws Exception {
		// Slashes and dashes give the same date. An all-digit string is read as milliseconds, and
		// "null" gives null.
		assertEquals(JSONUtils.parseDate("2014/09/01 08:00:00"), JSONUtils.parseDate("2014-09-01 08:00:00"));
		assertEquals(1000L, JSONUtils.parseDate("1000").getTime());
		assertNull(JSONUtils.parseDate("null"));
	}
}
