/*
 * Feeds hand-written server answers through JSONUtils.consume and checks the model objects that
 * come out. Each parser is used either directly or wrapped in a GroupParser named by the payload
 * key. All answers but one are built by ok, which adds a status code of 200. The remaining case
 * shows that a non-200 status raises MapsException carrying the answer's code text.
 */
package com.caldato.cmaps.android.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.caldato.cmaps.android.error.MapsException;
import com.caldato.cmaps.android.model.ClassRoom;
import com.caldato.cmaps.android.model.DirectionRoute;
import com.caldato.cmaps.android.model.GPSOffsetItem;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.NoticeItem;
import com.caldato.cmaps.android.model.PoiItem;
import com.caldato.cmaps.android.model.Route;
import com.caldato.cmaps.android.model.WelcomeCollegeItem;
import com.caldato.cmaps.android.model.WelcomeStudent;
import com.caldato.cmaps.android.util.JSONUtils;

import org.junit.Test;

/**
 * Each parser family through JSONUtils.consume, as HttpApiV1 reads the server's answers.
 */
public class ParsersTest {

	/**
	 * Puts a payload into an answer with status 200. For example, a payload of "a":1 becomes
	 * {"status":{"code":200},"a":1}.
	 */
	private static String ok(String payload) {
		return "{\"status\":{\"code\":200}," + payload + "}";
	}

	@Test
	public void placesParseAsAGroupWithTheirGeometry() throws Exception {
		Group<?> g = (Group<?>) JSONUtils.consume(new GroupParser<PoiItem>(new PoiItemParser(), "placemarker"),
				ok("\"placemarker\":[{\"id\":\"p1\",\"name\":\"Library\",\"campus\":\"Main\",\"address\":\"1 Road\","
						+ "\"geometry\":{\"x\":118.76,\"y\":32.05}},{\"id\":\"p2\",\"name\":\"Gym\",\"geometry\":null}]"));
		PoiItem p = (PoiItem) g.get(0);
		assertEquals("Library", p.getListTitle());
		// The campus field becomes the list description.
		assertEquals("Main", p.getListDesc());
		assertEquals("1 Road", p.getAddress());
		assertEquals(118.76, p.getGeometry().getX(), 1e-9);
		assertEquals(32.05, p.getGeometry().getY(), 1e-9);
		// A JSON null geometry gives a null geometry rather than an error.
		assertNull(((PoiItem) g.get(1)).getGeometry());
	}

	@Test
	public void aSingleObjectPayloadParsesAlone() throws Exception {
		WelcomeStudent s = (WelcomeStudent) JSONUtils.consume(new WelcomeStudentParser(),
				ok("\"data\":{\"stuNo\":\"2014001\",\"name\":\"Li\",\"orgId\":\"c1\",\"orgName\":\"Water\"}"));
		assertEquals("2014001", s.getStuNo());
		// getId returns the student number as well.
		assertEquals("2014001", s.getId());
		assertEquals("Water", s.getOrgName());
	}

	@Test
	public void aCollegeKeepsItsImageAndItsPageApart() throws Exception {
		Group<?> g = (Group<?>) JSONUtils.consume(new GroupParser<WelcomeCollegeItem>(new WelcomeCollegeItemParser(), "colleges"),
				ok("\"colleges\":[{\"id\":\"c1\",\"code\":\"CS\",\"name\":\"Computing\",\"orderNo\":\"1\",\"campus\":\"Main\","
						+ "\"imageUrl\":\"/images/cs.jpg\",\"pageUrl\":\"/colleges/cs.html\"}]"));
		WelcomeCollegeItem c = (WelcomeCollegeItem) g.get(0);
		// imageUrl and pageUrl are kept in separate fields.
		assertEquals("/images/cs.jpg", c.getImageUrl());
		assertEquals("/colleges/cs.html", c.getPageUrl());
	}

	@Test
	public void aFailedStatusIsAnError() throws Exception {
		try {
			JSONUtils.consume(new GroupParser<PoiItem>(new PoiItemParser(), "placemarker"),
					"{\"status\":{\"code\":604},\"code\":\"ERROR\",\"placemarker\":[]}");
			// This line is reached only if the 604 status were accepted.
			fail();
		} catch (MapsException e) {
			// The exception message is the answer's top-level code string.
			assertEquals("ERROR", e.getMessage());
		}
	}

	@Test
	public void routesCarryTheirNodesAndDirectionRoutesTheirSteps() throws Exception {
		Group<?> routes = (Group<?>) JSONUtils.consume(new GroupParser<Route>(new RouteParser(), "routes"),
				ok("\"routes\":[{\"id\":\"r1\",\"name\":\"Line 1\",\"nodes\":[{\"id\":\"n1\",\"name\":\"Gate\","
						+ "\"geometry\":{\"x\":1,\"y\":2}},{\"id\":\"n2\",\"name\":\"Hall\"}]},{\"id\":\"r2\",\"nodes\":null},{\"id\":\"r3\",\"nodes\":\"null\"}]"));
		Route r = (Route) routes.get(0);
		assertEquals(2, r.getNodes().size());
		assertEquals("Hall", r.getNodes().get(1).getListTitle());
		// A JSON null and the string "null" for nodes both give null nodes.
		assertNull(((Route) routes.get(1)).getNodes());
		assertNull(((Route) routes.get(2)).getNodes());

		DirectionRoute d = (DirectionRoute) JSONUtils.consume(new DirectionRouteParser(),
				ok("\"route\":{\"name\":\"A-B\",\"distance\":1500,\"startLocation\":{\"x\":1,\"y\":2},"
						+ "\"endLocation\":{\"x\":3,\"y\":4},\"path\":[{\"x\":1,\"y\":2},{\"x\":3,\"y\":4}],"
						+ "\"steps\":[{\"text\":\"walk\",\"distance\":1500}]}"));
		assertEquals(2, d.getPath().size());
		assertEquals("walk", d.getSteps().get(0).getListTitle());
		// 1500 metres is labelled 1.50km.
		assertEquals("1.50km", d.getSteps().get(0).getDistanceLabel());
		assertEquals(3.0, d.getEndLocation().getX(), 0);
	}

	@Test
	public void classRoomLessonsNoticeTimesAndGpsOffsets() throws Exception {
		Group<?> rooms = (Group<?>) JSONUtils.consume(new GroupParser<ClassRoom>(new ClassRoomParser(), "classRoom"),
				ok("\"classRoom\":[{\"id\":\"c1\",\"code\":\"A101\",\"lessons\":[true,false,true]}]"));
		ClassRoom c = (ClassRoom) rooms.get(0);
		// The lessons array maps onto per-slot fields. True gives a non-empty lesson0 and false an
		// empty lesson1, and slot 12, past the end of the array, stays empty.
		assertFalse(c.getLesson0().isEmpty());
		assertTrue(c.getLesson1().isEmpty());
		assertTrue(c.getLesson12().isEmpty());

		Group<?> notices = (Group<?>) JSONUtils.consume(new GroupParser<NoticeItem>(new NoticeItemParser(), "notice"),
				ok("\"notice\":[{\"id\":\"1\",\"title\":\"Talk\",\"time\":\"2014-09-01 08:30:00\"}]"));
		assertEquals("Talk", ((NoticeItem) notices.get(0)).getListTitle());
		// The list description drops the seconds from the time.
		assertEquals("2014-09-01 08:30", ((NoticeItem) notices.get(0)).getListDesc());

		Group<?> offsets = (Group<?>) JSONUtils.consume(new GPSOffsetParser(),
				ok("\"data\":[\"118.7,32.0,0.001,-0.002\"]"));
		assertEquals(-0.002, ((GPSOffsetItem) offsets.get(0)).getOffsetY(), 1e-12);
	}
}
