/*
 * Checks route search and the shuttle screens in Robolectric. In-school routes pick start and end
 * through PickPoiListActivity and, when a route exists, reach the main map as one path plus two
 * markers and a steps list. In the default mode, and on RouteSearchInSchoolActivity, a search
 * starts a VIEW intent whose origin and destination query parameters come from the GPS fix or the
 * typed text. The shuttle test goes from service type to line to stops, puts the line on the map
 * and checks its service history. Route screens are built directly with Robolectric.buildActivity,
 * so their started intents are read from their own shadows while place and route results go back
 * to the main screen through deliver.
 */
package com.caldato.cmaps.android.activity;

import static com.caldato.cmaps.android.AppTestSupport.await;
import static com.caldato.cmaps.android.AppTestSupport.click;
import static com.caldato.cmaps.android.AppTestSupport.deliver;
import static com.caldato.cmaps.android.AppTestSupport.next;
import static com.caldato.cmaps.android.AppTestSupport.settle;
import static com.caldato.cmaps.android.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.util.MapPoint;
import com.mapbox.mapboxsdk.overlay.PathOverlay;
import com.mapbox.mapboxsdk.views.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Route search (in school and handed to the map app's web page) and the shuttle buses.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteAndShuttleTest {

	/**
	 * Controller of the main screen, used by deliver to hand route and stop results back to it.
	 */
	private ActivityController<MainActivity> mainController;
	private MainActivity main;

	@Before
	public void start() throws Exception {
		mainController = startMain();
		main = mainController.get();
		// The route ends are static, so they are cleared before every test to keep one test's text
		// out of the next.
		CMapsGlobals.wayStartText = null;
		CMapsGlobals.wayEndText = null;
	}

	/** A GPS fix at the south gate, as the device reports it. */
	private void fixAtTheGate() throws Exception {
		// The fix goes through the shadow LocationManager as a GPS report; settle then lets the
		// app take it in before a route screen reads it.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(118.7621);
		fix.setLatitude(32.0548);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		settle();
	}

	private RouteSearchActivity routeSearch(boolean inSchool) {
		// The boolean extra selects in-school search (true) or the default mode (false) of the
		// same screen.
		Intent intent = new Intent(main, RouteSearchActivity.class).putExtra("INTENT_PARAM_ROUTE_IN_SCHOOL", inSchool);
		return Robolectric.buildActivity(RouteSearchActivity.class, intent).setup().get();
	}

	private static EditText edit(Activity a, int id) {
		return (EditText) a.findViewById(id);
	}

	/** Answers the place pick the route screen asked for with the first place found. */
	private void pick(RouteSearchActivity route) throws Exception {
		// A pick is started for a result; the same start is also recorded as a plain start, so
		// that one is taken too and later checks on peekNextStartedActivity do not see the pick.
		Intent request = shadowOf(route).getNextStartedActivityForResult().intent;
		shadowOf(route).getNextStartedActivity();
		// The picker is built from the exact request intent, so it searches what the route screen
		// asked for.
		PickPoiListActivity picker = Robolectric.buildActivity(PickPoiListActivity.class, request).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.lv_poi_search_result);
		// Waits until the picker's results are in before tapping the first one.
		await(() -> list.getAdapter() != null);
		shadowOf(list).performItemClick(0);
		// Hands the picker's result code and intent back to the route screen as the answer to the
		// request.
		shadowOf(route).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/**
	 * Start and end are typed, then picked one after the other, two picks in all, before the route
	 * is searched and shown.
	 */
	@Test
	public void anInSchoolRouteReachesTheMapAsAPathAndItsStepsList() throws Exception {
		RouteSearchActivity route = routeSearch(true);
		edit(route, R.id.edt_navsearch_start).setText("第一食堂");
		edit(route, R.id.edt_navsearch_end).setText("体育馆");
		route.findViewById(R.id.iv_topbar_right_search).performClick();
		pick(route);
		pick(route);
		// A route found in school starts a screen, which deliver then passes to the main screen.
		await(() -> shadowOf(route).peekNextStartedActivity() != null);
		deliver(mainController, route);
		MapView map = (MapView) main.findViewById(R.id.mapview);
		int paths = 0;
		// Counts path overlays among all overlays; a route must draw exactly one.
		for (Object overlay : map.getOverlays()) {
			paths += overlay instanceof PathOverlay ? 1 : 0;
		}
		assertEquals(1, paths);
		// The route's start and end are the 2 markers.
		assertEquals(2, map.getItemizedOverlays().get(0).size());
		// Route history titles join start and end with " -> ".
		assertEquals("第一食堂 -> 体育馆", CMapsGlobals.historyRoutes.get(0).getTitle());

		click(main, "列表");
		PickPoiListActivity steps = next(main);
		ListView list = (ListView) steps.findViewById(R.id.lv_poi_search_result);
		int n = list.getAdapter().getCount();
		// The steps list holds every route step plus one row for the start and one for the end, so
		// its count is steps + 2.
		assertEquals(CMapsGlobals.routeResult.getSteps().size() + 2, n);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("起点：第一食堂", ((TextView) first.findViewById(R.id.tv_listitem_multiline_title)).getText().toString());
		View last = list.getAdapter().getView(n - 1, null, list);
		assertEquals("终点：体育馆", ((TextView) last.findViewById(R.id.tv_listitem_multiline_title)).getText().toString());
	}

	/**
	 * The two ends lie on different campuses, so no route is found and an error text is shown in
	 * place of a started screen.
	 */
	@Test
	public void noRouteJoinsTheTwoCampuses() throws Exception {
		RouteSearchActivity route = routeSearch(true);
		edit(route, R.id.edt_navsearch_start).setText("第一食堂");
		edit(route, R.id.edt_navsearch_end).setText("江宁食堂");
		route.findViewById(R.id.iv_topbar_right_search).performClick();
		pick(route);
		pick(route);
		// The error view is itself the TextView holding the not-found message.
		View error = route.findViewById(R.id.rl_route_error);
		await(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(route.getString(R.string.msg_routedate_notfound), ((TextView) error).getText().toString());
		assertTrue(shadowOf(route).peekNextStartedActivity() == null);

		// the two picked places swap ends and are searched again without a new pick
		route.findViewById(R.id.iv_navsearch_switch).performClick();
		// After the swap the search reuses the two picked places, so no pick starts; with still no
		// route nothing starts at all.
		route.findViewById(R.id.iv_topbar_right_search).performClick();
		settle();
		assertTrue(shadowOf(route).peekNextStartedActivity() == null);
	}

	@Test
	public void theDefaultModeOpensTheWebRouteFromMyLocationAndKeepsItInHistory() throws Exception {
		fixAtTheGate();
		RouteSearchActivity route = routeSearch(false);
		// With a fix present, the start field is filled with the my-location text.
		assertEquals(CMapsGlobals.MY_LOCATION, edit(route, R.id.edt_navsearch_start).getText().toString());
		ShadowToast.reset();
		route.findViewById(R.id.iv_topbar_right_search).performClick();
		// An empty end is refused with a toast and nothing is started.
		assertEquals("终点不能为空！", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(route).getNextStartedActivity() == null);

		// With an end typed the search leaves the app as a VIEW intent.
		edit(route, R.id.edt_navsearch_end).setText("体育馆");
		route.findViewById(R.id.iv_topbar_right_search).performClick();
		Intent web = shadowOf(route).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// The origin is given as latitude then longitude of the fix, followed by the my-location
		// name: 32.0548,118.7621 for the gate fix.
		assertEquals("latlng:32.0548,118.7621|name:" + CMapsGlobals.MY_LOCATION, web.getData().getQueryParameter("origin"));
		// The destination goes as the typed text, since no point was picked for it.
		assertEquals("体育馆", web.getData().getQueryParameter("destination"));
		// back on the same screen, the route is already listed
		assertEquals(1, ((ListView) route.findViewById(R.id.lv_route_history)).getCount());

		// the route is kept: a tap searches it again, delete removes it
		RouteSearchActivity again = routeSearch(false);
		// A new screen of the same kind reads the kept history, whose title is start and end
		// joined by " -> ".
		ListView history = (ListView) again.findViewById(R.id.lv_route_history);
		assertEquals(CMapsGlobals.MY_LOCATION + " -> 体育馆", CMapsGlobals.historyRoutes.get(0).getTitle());
		// A tap on the kept route fills the end field and starts the same web route again.
		shadowOf(history).performItemClick(0);
		assertEquals("体育馆", edit(again, R.id.edt_navsearch_end).getText().toString());
		assertEquals("体育馆", shadowOf(again).getNextStartedActivity().getData().getQueryParameter("destination"));
		// The delete control inside the row removes the route from the static history list.
		history.getAdapter().getView(0, null, history).findViewById(R.id.tv_history_search_delete).performClick();
		assertTrue(CMapsGlobals.historyRoutes.isEmpty());
	}

	/**
	 * The older screen opened with isGotoPoi uses the global end text and point, so the
	 * destination comes from coordinates.
	 */
	@Test
	public void theOlderRouteScreenOpensTheWebRouteToo() throws Exception {
		fixAtTheGate();
		CMapsGlobals.wayEndText = "体育馆";
		// The point is built as longitude, latitude; the URL below gives it back as latitude,
		// longitude, 32.0571,118.7633.
		CMapsGlobals.wayEndPoint = new MapPoint(118.7633, 32.0571);
		Intent intent = new Intent(main, RouteSearchInSchoolActivity.class).putExtra("isGotoPoi", true);
		RouteSearchInSchoolActivity route = Robolectric.buildActivity(RouteSearchInSchoolActivity.class, intent).setup().get();
		route.findViewById(R.id.iv_topbar_right_search).performClick();
		Uri web = shadowOf(route).getNextStartedActivity().getData();
		assertEquals("latlng:32.0548,118.7621|name:" + CMapsGlobals.MY_LOCATION, web.getQueryParameter("origin"));
		assertEquals("latlng:32.0571,118.7633|name:体育馆", web.getQueryParameter("destination"));

		// an end typed over on the screen keyboard goes by its text, not the old point
		edit(route, R.id.edt_navsearch_end).setText("图书馆");
		// After the end text changes, the destination is the new text rather than the stored
		// point.
		route.findViewById(R.id.iv_topbar_right_search).performClick();
		assertEquals("图书馆", shadowOf(route).getNextStartedActivity().getData().getQueryParameter("destination"));
	}

	@Test
	public void swapMyLocationAndAnEndToPick() throws Exception {
		fixAtTheGate();
		RouteSearchActivity route = routeSearch(true);
		edit(route, R.id.edt_navsearch_end).setText("体育馆");
		// A switch swaps the two fields: the typed end becomes the start and the my-location text
		// becomes the end.
		route.findViewById(R.id.iv_navsearch_switch).performClick();
		assertEquals("体育馆", edit(route, R.id.edt_navsearch_start).getText().toString());
		assertEquals(CMapsGlobals.MY_LOCATION, edit(route, R.id.edt_navsearch_end).getText().toString());
		// Switching again restores the original order for the rest of the test.
		route.findViewById(R.id.iv_navsearch_switch).performClick();

		ShadowToast.reset();
		// An empty end in in-school mode gets its own toast, different from the default mode's.
		edit(route, R.id.edt_navsearch_end).setText("");
		route.findViewById(R.id.iv_topbar_right_search).performClick();
		assertEquals("请选择或输入终点位置！", ShadowToast.getTextOfLatestToast());

		edit(route, R.id.edt_navsearch_end).setText("图书");
		route.findViewById(R.id.iv_topbar_right_search).performClick();
		// A partial end text starts a place pick carrying that text as SEARCH_TEXT.
		Intent pick = shadowOf(route).getNextStartedActivityForResult().intent;
		assertEquals(PickPoiListActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("图书", pick.getStringExtra("SEARCH_TEXT"));
		// The start was my location, so the start point's X is the fix's longitude, 118.7621.
		assertEquals(118.7621, CMapsGlobals.wayStartPoint.getX(), 1e-9);
	}

	@Test
	public void aShuttleTypeListsItsLinesALineItsStopsAndThePathReachesTheMap() throws Exception {
		// The shuttle entry is opened only after the 2 service types have loaded into the global
		// list.
		await(() -> CMapsGlobals.paramServiceTranTypes.size() == 2);
		click(main, "班车");
		ServiceClassMain services = next(main);
		click(services, "校车班车");
		ServiceTranActivity tran = next(services);
		Spinner types = (Spinner) tran.findViewById(R.id.sp_tran_type);
		// The type spinner offers those 2 types.
		assertEquals(2, types.getAdapter().getCount());
		ListView lines = (ListView) tran.findViewById(R.id.lv_tran);
		// Lines for the selected type arrive after the screen opens; the test waits for the single
		// line.
		await(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
		assertEquals("1路 校内环线", ((TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.tv_listitem_multiline_title)).getText().toString());
		shadowOf(lines).performItemClick(0);
		ServiceTranDetailActivity stops = next(tran);
		ListView list = (ListView) stops.findViewById(R.id.lv_tran_detail);
		// The chosen line has 3 stops, the first being the one checked next.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("南门站", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_listitem_multiline_title)).getText().toString());
		stops.findViewById(R.id.tv_topbar_right_map).performClick();
		deliver(mainController, stops);
		// Showing the line on the map stores its 3 stops as the global path, and one path overlay
		// with 3 points must be drawn.
		assertEquals(3, CMapsGlobals.mapPath.size());
		boolean path = false;
		for (Object overlay : ((MapView) main.findViewById(R.id.mapview)).getOverlays()) {
			path |= overlay instanceof PathOverlay && ((PathOverlay) overlay).getNumberOfPoints() == 3;
		}
		assertTrue(path);

		// the line is kept in the service history: a tap opens it again, delete removes it
		ServiceClassMain again = Robolectric.buildActivity(ServiceClassMain.class).setup().get();
		// A fresh service class screen built directly shows the line kept by the steps above.
		ListView history = (ListView) again.findViewById(R.id.lv_service_history);
		assertEquals("1路 校内环线", ((TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.tv_listitem_multiline_title)).getText().toString());
		// A tap on the kept line opens the stops screen again; the delete control then empties the
		// static service history.
		shadowOf(history).performItemClick(0);
		assertEquals(ServiceTranDetailActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		history.getAdapter().getView(0, null, history).findViewById(R.id.tv_history_search_delete).performClick();
		assertTrue(CMapsGlobals.historyServices.isEmpty());
	}
}
