/*
 * Drives the welcome and anniversary screens by clicks from the main activity, then checks list
 * rows, toasts, the activities each click starts and what the main map shows afterwards. Each test
 * starts the main activity in start() and moves from screen to screen, taking each new screen from
 * the one before it with next. When a screen finishes with a choice, deliver is called with the
 * main controller and that screen before the map is read. Several checks read CMapsGlobals fields
 * that the screens set: the student history, the route and path lists, and the highlighted leg.
 */
package com.caldato.cmaps.android.activity;

import static com.caldato.cmaps.android.AppTestSupport.await;
import static com.caldato.cmaps.android.AppTestSupport.click;
import static com.caldato.cmaps.android.AppTestSupport.clickBubbleDetail;
import static com.caldato.cmaps.android.AppTestSupport.deliver;
import static com.caldato.cmaps.android.AppTestSupport.next;
import static com.caldato.cmaps.android.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.mapbox.mapboxsdk.overlay.PathOverlay;
import com.mapbox.mapboxsdk.views.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The new-student welcome and the anniversary service, from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeAndAnniversaryTest {

	/**
	 * The main activity's controller is kept so each test can pass it to deliver along with the
	 * screen that produced a result.
	 */
	private ActivityController<MainActivity> mainController;
	private MainActivity main;

	@Before
	public void start() throws Exception {
		mainController = startMain();
		main = mainController.get();
	}

	/**
	 * Builds the adapter's view for one position with no recycled view and reads the TextView with
	 * the given id. Rows can be checked this way without a laid-out list.
	 */
	private static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/**
	 * The wait requires a non-null adapter with at least one row before the list is returned.
	 * Callers that read or click row 0 right away never see a missing or empty adapter.
	 */
	private static ListView list(Activity screen, int id) throws Exception {
		ListView list = (ListView) screen.findViewById(id);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/**
	 * Goes from the main screen to the 分类 category screen and then to its 新生报到 entry; the screen
	 * opened last is returned.
	 */
	private WelcomeStudentActivity openWelcome() throws Exception {
		click(main, "分类");
		PoiClassMain classes = next(main);
		click(classes, "新生报到");
		return next(classes);
	}

	/**
	 * The toast record is reset first so a toast from an earlier query can't end this wait. The
	 * wait ends either on a new toast or on a started activity, which are the two outcomes the
	 * tests expect.
	 */
	private void query(WelcomeStudentActivity welcome, String stuNo) throws Exception {
		ShadowToast.reset();
		((EditText) welcome.findViewById(R.id.edtWelcomeStudent_StuNo)).setText(stuNo);
		welcome.findViewById(R.id.btnWelcomeStudentSearch).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(welcome).peekNextStartedActivity() != null);
	}

	@Test
	public void aStudentNumberFoundIsRememberedAndOneNotFoundSaysSo() throws Exception {
		WelcomeStudentActivity welcome = openWelcome();
		// A blank number gets the prompt toast, and the unknown 0000000 gets the not-found
		// message. Neither starts a screen.
		query(welcome, " ");
		assertEquals(welcome.getString(R.string.lbl_welcome_student_stuno_prompt), ShadowToast.getTextOfLatestToast());
		query(welcome, "0000000");
		assertEquals(welcome.getString(R.string.msg_student_not_found), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(welcome).peekNextStartedActivity());

		query(welcome, "2014001");
		WelcomeStudentDetailActivity detail = next(welcome);
		assertEquals("李明同学，欢迎来到计算机学院！", ((TextView) detail.findViewById(R.id.txt_welcome_student_info)).getText().toString());
		assertEquals("计算机学院报到处", row(list(detail, R.id.lv_student), 0, R.id.tv_listitem_singleline_text));

		// With CMapsGlobals.historyWelcomeStudent cleared, the reopened screen still shows
		// 2014001. The last number found is therefore kept somewhere other than that field.
		CMapsGlobals.historyWelcomeStudent = null;
		assertEquals("2014001", ((EditText) openWelcome().findViewById(R.id.edtWelcomeStudent_StuNo)).getText().toString());
	}

	@Test
	public void aCollegesServicePointsAndLinesReachTheMainMap() throws Exception {
		click(main, "分类");
		PoiClassMain classes = next(main);
		click(classes, "迎新学院");
		WelcomeCollegeListActivity colleges = next(classes);
		ListView list = list(colleges, R.id.lv_poi_search_result);
		// The list holds two colleges; row 1 is checked by its title and row 0 is clicked.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("水文学院", row(list, 1, R.id.tv_listitem_multiline_title));
		shadowOf(list).performItemClick(0);
		WelcomeStudentDetailActivity detail = next(colleges);
		ListView points = list(detail, R.id.lv_student);
		assertEquals(2, points.getAdapter().getCount());
		// Clicking the second service point and delivering the result puts two markers in the
		// first itemized overlay and opens the tooltip on 绿色通道.
		shadowOf(points).performItemClick(1);
		deliver(mainController, detail);
		MapView map = (MapView) main.findViewById(R.id.mapview);
		assertEquals(2, map.getItemizedOverlays().get(0).size());
		assertEquals("绿色通道", ((TextView) map.getCurrentTooltip().getView().findViewById(R.id.tooltip_title)).getText().toString());

		// the result bar brings the college's screen back; its service lines draw a route on the map
		click(main, "列表");
		WelcomeStudentDetailActivity again = next(main);
		list(again, R.id.lv_student);
		// The service-line list is looked up again under the same lv_student id after the radio
		// button switches the content.
		again.findViewById(R.id.rb_welcome_student_service_line_list).performClick();
		ListView lines = (ListView) again.findViewById(R.id.lv_student);
		assertEquals("计算机学院报到处", row(lines, 0, R.id.tv_listitem_singleline_text));
		shadowOf(lines).performItemClick(0);
		deliver(mainController, again);
		// A chosen service line is drawn as a path. mapPath gets one point for each point of
		// routeResult's path, and the marker count stays at 2.
		assertTrue(CMapsGlobals.mapIsPath);
		assertEquals(CMapsGlobals.routeResult.getPath().size(), CMapsGlobals.mapPath.size());
		assertEquals(2, map.getItemizedOverlays().get(0).size());
	}

	@Test
	public void anAnniversaryRoutesStepsHighlightALegOnTheMap() throws Exception {
		click(main, "校庆");
		PoiClassMain anniversary = next(main);
		click(anniversary, "校庆服务");
		AnniversaryServiceActivity service = next(anniversary);
		assertEquals("校友接待处", row(list(service, R.id.lv_student), 0, R.id.tv_listitem_singleline_text));
		service.findViewById(R.id.rb_service_line_list).performClick();
		ListView lines = (ListView) service.findViewById(R.id.lv_student);
		assertEquals("校庆参观路线", row(lines, 0, R.id.tv_listitem_multiline_title));
		// a route of one stop has no leg to draw
		ShadowToast.reset();
		// The toast text must match exactly and no activity may be started, so this click has to
		// stop before any screen opens.
		shadowOf(lines).performItemClick(1);
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("无线路点数据！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(service).peekNextStartedActivity());

		shadowOf(lines).performItemClick(0);
		await(() -> shadowOf(service).peekNextStartedActivity() != null);
		deliver(mainController, service);
		MapView map = (MapView) main.findViewById(R.id.mapview);
		// The full route puts four markers into the first itemized overlay.
		assertEquals(4, map.getItemizedOverlays().get(0).size());

		clickBubbleDetail(main);
		AnniversaryRouteDetailListActivity legs = next(main);
		ListView steps = (ListView) legs.findViewById(R.id.listView);
		assertEquals(3, steps.getAdapter().getCount());
		// The first argument is only the failure message. The title of row 2, the last of three
		// legs, must be 北区东路口.
		assertEquals("体育馆", "北区东路口", row(steps, 2, R.id.tv_listitem_multiline_title));
		// Clicking leg 1 closes the leg list and sets mapPathHighlight from serviceRoutes.get(1).
		// Row 1 matches index 1, and the 3D map then holds a highlight overlay with that many
		// points.
		shadowOf(steps).performItemClick(1);
		assertTrue(legs.isFinishing());
		assertEquals(CMapsGlobals.serviceRoutes.get(1).getPath().size(), CMapsGlobals.mapPathHighlight.size());
		assertEquals(CMapsGlobals.mapPathHighlight.size(), highlighted(map));

		// the route shown anew has no leg highlighted, also after the map type changes
		shadowOf(lines).performItemClick(0);
		await(() -> shadowOf(service).peekNextStartedActivity() != null);
		deliver(mainController, service);
		main.findViewById(R.id.ib_map_layers).performClick();
		// The layer buttons live in the application's latest popup window. 2D and then 3D are
		// clicked in turn before the overlays are counted.
		PopupWindow layers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		layers.getContentView().findViewById(R.id.layer_2d).performClick();
		layers.getContentView().findViewById(R.id.layer_3d).performClick();
		assertEquals(0, highlighted(map));
	}

	/** The points of the highlighted leg on the 3D map, 0 with none. */
	private static int highlighted(MapView map) {
		int highlighted = 0;
		for (Object overlay : map.getOverlays()) {
			// Only path overlays painted in CallMaps.Path_color_Highlight count. If several match,
			// the point count of the last one in the overlay list is returned.
			if (overlay instanceof PathOverlay && ((PathOverlay) overlay).getPaint().getColor() == com.caldato.cmaps.android.thirdpartycall.CallMaps.Path_color_Highlight) {
				highlighted = ((PathOverlay) overlay).getNumberOfPoints();
			}
		}
		return highlighted;
	}
}
