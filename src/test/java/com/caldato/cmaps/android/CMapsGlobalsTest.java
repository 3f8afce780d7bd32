/*
 * Checks that CMapsGlobals keeps each kind of history through a reread from storage and that
 * clearing removes it, and checks the metre and kilometre forms of distance labels.
 */
package com.caldato.cmaps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caldato.cmaps.android.model.PoiItem;
import com.caldato.cmaps.android.model.Route;
import com.caldato.cmaps.android.model.WelcomeStudent;
import com.caldato.cmaps.android.util.MapPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CMapsGlobalsTest {

	@Test
	public void historyIsKeptAcrossARead() {
		// Sets the package name, then reads and clears all history, so the test starts from empty
		// stored history.
		CMapsGlobals.appPackageName = "com.caldato.cmaps.android.hhu";
		CMapsGlobals.readHistoryAll();
		CMapsGlobals.clearHistory();
		PoiItem poi = new PoiItem();
		poi.setId("p1");
		poi.setName("Library");
		CMapsGlobals.addHistoryPois(poi);
		CMapsGlobals.addHistoryPoiSearchs("gym");
		CMapsGlobals.addHistoryPoiSearchs("library");
		// "gym" is added twice; the assertions below expect two entries with "gym" first, so a
		// repeat is kept once, at the front.
		CMapsGlobals.addHistoryPoiSearchs("gym");
		CMapsGlobals.addHistoryRoute("Gate", new MapPoint(1, 2), "Hall", new MapPoint(3, 4));
		Route route = new Route();
		route.setId("r1");
		CMapsGlobals.addHistoryServices("r1", "Line 1", "", route);
		WelcomeStudent s = new WelcomeStudent();
		s.setStuNo("2014001");
		CMapsGlobals.saveHistoryWelcomeStudent(s);

		// Rereads the stored history, so the assertions check values after a read rather than only
		// what was added in memory.
		CMapsGlobals.readHistoryAll();
		CMapsGlobals.readHistoryWelcomeStudent();
		assertEquals("Library", CMapsGlobals.historyPois.get(0).getListTitle());
		assertEquals(2, CMapsGlobals.historyPoiSearchs.size());
		assertEquals("gym", CMapsGlobals.historyPoiSearchs.get(0).getTitle());
		// The route title joins the start and end names with " -> ".
		assertEquals("Gate -> Hall", CMapsGlobals.historyRoutes.get(0).getTitle());
		assertEquals(3.0, CMapsGlobals.historyRoutes.get(0).getEndPoint().getX(), 0);
		assertEquals("r1", ((Route) CMapsGlobals.historyServices.get(0).getObject()).getId());
		assertEquals("2014001", CMapsGlobals.historyWelcomeStudent.getStuNo());

		// Deletes one search, then clears everything; after a reread the poi and route lists must
		// both be empty.
		CMapsGlobals.deleteHistoryPoiSearchs(CMapsGlobals.historyPoiSearchs.get(0));
		CMapsGlobals.clearHistory();
		CMapsGlobals.readHistoryAll();
		assertTrue(CMapsGlobals.historyPois.isEmpty());
		assertTrue(CMapsGlobals.historyRoutes.isEmpty());
	}

	@Test
	public void distanceLabelInMetresThenKilometres() {
		// 999 stays in metres with two decimals; 1200 switches to kilometres, giving 1.20km.
		assertEquals("999.00m", CMapsGlobals.distanceLabel(999));
		assertEquals("1.20km", CMapsGlobals.distanceLabel(1200));
	}
}
