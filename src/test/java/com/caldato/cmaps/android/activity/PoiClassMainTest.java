/*
 * Drives the app in Robolectric from the main screen through the category screen to category
 * lists, place lists, the map, the campus information screens, the my-info screen and the advice
 * form, and checks what each screen shows. Each test starts from a fresh main screen made in
 * start, then walks screens with the shared AppTestSupport helpers. The private helpers here wrap
 * those steps: openClasses opens the class screen, open taps an entry and waits for the screen it
 * starts, and row and text read one list row. Place results are handed back to the main screen
 * with deliver, so marker counts on its MapView show what reached the map. Several checks read or
 * seed static CMapsGlobals lists, so history left by one step is what a later step in the same
 * test sees.
 */
package com.caldato.cmaps.android.activity;

import static com.caldato.cmaps.android.AppTestSupport.await;
import static com.caldato.cmaps.android.AppTestSupport.click;
import static com.caldato.cmaps.android.AppTestSupport.clickBubbleDetail;
import static com.caldato.cmaps.android.AppTestSupport.deliver;
import static com.caldato.cmaps.android.AppTestSupport.next;
import static com.caldato.cmaps.android.AppTestSupport.server;
import static com.caldato.cmaps.android.AppTestSupport.settle;
import static com.caldato.cmaps.android.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import campusserver.CampusServer;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.mapbox.mapboxsdk.views.MapView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Category browse, the campus information screens, my info and advice, from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiClassMainTest {

	/**
	 * Test server from AppTestSupport; the advice test reads the advice it received from its
	 * advice list.
	 */
	private CampusServer server;
	/**
	 * Controller of the main screen, kept so deliver can hand results from later screens back to
	 * it.
	 */
	private ActivityController<MainActivity> mainController;
	private MainActivity main;

	@Before
	public void start() throws Exception {
		server = server();
		// Runs before every test, so each test starts on a new main screen.
		mainController = startMain();
		main = mainController.get();
	}

	/**
	 * Taps the class entry on the main screen and returns the screen that tap started, typed by
	 * the caller's variable.
	 */
	private PoiClassMain openClasses() throws Exception {
		click(main, "分类");
		return next(main);
	}

	/** Clicks an entry of the class screen and opens the screen its answer starts. */
	private <T extends Activity> T open(Activity from, String entry) throws Exception {
		click(from, entry);
		// The started screen can appear after the click returns, so this waits for a pending start
		// before next takes it.
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from);
	}

	/**
	 * Reads a row's text by view id; the cast fails if that id is not a TextView in the row.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Builds the row view straight from the adapter with no recycled view, so it reflects the
	 * adapter's current data even if the list was never laid out.
	 */
	private static View row(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Walks one category type from its 11 categories to the places of the fourth category (index
	 * 3), then to the map and into the class screen's history.
	 */
	@Test
	public void aCategoryTypeListsItsCategoriesACategoryItsPlacesAndTheyReachTheMap() throws Exception {
		CategoryListActivity categories = open(openClasses(), "周边设施");
		ListView list = (ListView) categories.findViewById(R.id.lv_category_list);
		// The adapter is set once the category data arrives, so counting before this would hit a
		// null adapter.
		await(() -> list.getAdapter() != null);
		assertEquals(11, list.getAdapter().getCount());
		assertEquals("餐饮", text(row(categories, R.id.lv_category_list, 0), R.id.tv_listitem_singleline_text));
		ImageView icon = (ImageView) row(categories, R.id.lv_category_list, 0).findViewById(R.id.iv_listitem_singleline_left_image);
		// Row 0 and row 10 (the last of 11) are checked for their icon resources, since the icon
		// depends on the category.
		assertEquals(R.drawable.listitem_poi_restaurant, shadowOf(icon.getDrawable()).getCreatedFromResId());
		icon = (ImageView) row(categories, R.id.lv_category_list, 10).findViewById(R.id.iv_listitem_singleline_left_image);
		assertEquals(R.drawable.listitem_poi_other, shadowOf(icon.getDrawable()).getCreatedFromResId());

		shadowOf(list).performItemClick(3);
		await(() -> shadowOf(categories).peekNextStartedActivity() != null);
		PoiSearchListActivity places = next(categories);
		assertEquals(2, ((ListView) places.findViewById(R.id.lv_poi_search_result)).getAdapter().getCount());
		assertEquals("体育馆", text(row(places, R.id.lv_poi_search_result, 0), R.id.tv_listitem_multiline_title));
		shadowOf((ListView) places.findViewById(R.id.lv_poi_search_result)).performItemClick(0);
		deliver(mainController, places);
		// Both places of the list reach the map, so the first itemized overlay holds 2 markers.
		assertEquals(2, ((MapView) main.findViewById(R.id.mapview)).getItemizedOverlays().get(0).size());

		// the place is now in the history of the class screen: a tap shows it alone on the map, delete removes it
		PoiClassMain classes = openClasses();
		// Picking a place earlier in this test is what makes the history list visible here.
		ListView history = (ListView) classes.findViewById(R.id.lv_poi_class_history);
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals("体育馆", text(row(classes, R.id.lv_poi_class_history, 0), R.id.tv_listitem_multiline_title));
		shadowOf(history).performItemClick(0);
		deliver(mainController, classes);
		// A history tap puts only that one place on the map, so the count drops from 2 to 1.
		assertEquals(1, ((MapView) main.findViewById(R.id.mapview)).getItemizedOverlays().get(0).size());
		row(classes, R.id.lv_poi_class_history, 0).findViewById(R.id.tv_history_search_delete).performClick();
		// Deleting the row also empties the static history list, not just the adapter.
		assertTrue(CMapsGlobals.historyPois.isEmpty());
	}

	/**
	 * An organisation type uses a different icon: row 1 is checked against the organisation
	 * drawable.
	 */
	@Test
	public void organisationCategoriesShowTheOrganisationIcon() throws Exception {
		CategoryListActivity orgs = open(openClasses(), "院系部门");
		ListView list = (ListView) orgs.findViewById(R.id.lv_category_list);
		await(() -> list.getAdapter() != null);
		assertEquals("学院", text(row(orgs, R.id.lv_category_list, 0), R.id.tv_listitem_singleline_text));
		ImageView icon = (ImageView) row(orgs, R.id.lv_category_list, 1).findViewById(R.id.iv_listitem_singleline_left_image);
		assertEquals(R.drawable.listitem_org, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void noticesAttractionsWifiAndTechPointsListWhatTheServerHolds() throws Exception {
		// Each entry holds the class-screen label, then the expected title and info text of the
		// first row of its list.
		String[][] entries = { { "校园景点", "湖心亭", "本部" }, { "通知公告", "新生报到须知", "2014-09-01 08:00" },
				{ "学术活动", "学术讲座", "2014-09-10 14:30" }, { "历史古迹", "老校门", "本部" }, { "无线网络", "图书馆无线网", "图书馆各层" },
				{ "科技展点", "水利展厅", "本部" } };
		// List of the screen opened in the previous round, null in the first round.
		ListView before = null;
		for (String[] entry : entries) {
			// Row count of the previous list taken before the next screen opens, so the check
			// below can tell whether opening it changed that list.
			int rows = before == null ? 0 : before.getAdapter().getCount();
			PoiSearchListActivity list = open(openClasses(), entry[0]);
			View first = row(list, R.id.lv_poi_search_result, 0);
			assertEquals(entry[0], entry[1], text(first, R.id.tv_listitem_multiline_title));
			assertEquals(entry[0], entry[2], text(first, R.id.tv_listitem_multiline_info));
			// Entries whose info starts with a date are the two dated ones; for these the previous
			// screen's list must still hold the same number of rows.
			if (entry[2].startsWith("2014")) {
				// a notice query leaves the list of the screen opened before it as it was
				assertEquals(entry[0], rows, before.getAdapter().getCount());
			}
			before = (ListView) list.findViewById(R.id.lv_poi_search_result);
		}
	}

	/**
	 * A meeting room's detail is reached from the map bubble, not from the list, so the place is
	 * first delivered to the main screen.
	 */
	@Test
	public void aMeetingRoomShowsItsDetailFromItsBubble() throws Exception {
		PoiSearchListActivity rooms = open(openClasses(), "会议室");
		shadowOf((ListView) rooms.findViewById(R.id.lv_poi_search_result)).performItemClick(0);
		deliver(mainController, rooms);
		clickBubbleDetail(main);
		MeetingRoomDetailActivity detail = next(main);
		assertEquals("LIB-301", ((TextView) detail.findViewById(R.id.tv_meeting_room_code)).getText().toString());
		assertEquals("40", ((TextView) detail.findViewById(R.id.tv_meeting_room_capability)).getText().toString());
		assertEquals("12.5", ((TextView) detail.findViewById(R.id.tv_meeting_room_length)).getText().toString());
		assertEquals("图书馆", ((TextView) detail.findViewById(R.id.tv_meeting_room_buildName)).getText().toString());
	}

	@Test
	public void aTechBuildingsClassroomsShowTheirLessonsByWeekday() throws Exception {
		// The study-room entry lists buildings; the first is checked before it is opened.
		PoiSearchListActivity buildings = open(openClasses(), "自习教室");
		assertEquals("科技楼", text(row(buildings, R.id.lv_poi_search_result, 0), R.id.tv_listitem_multiline_title));
		shadowOf((ListView) buildings.findViewById(R.id.lv_poi_search_result)).performItemClick(0);
		deliver(mainController, buildings);
		clickBubbleDetail(main);
		ClassRoomActivity classrooms = next(main);
		assertEquals("自习教室(科技楼)", ((TextView) classrooms.findViewById(R.id.tv_topbar_middle_detail)).getText().toString());
		ListView list = (ListView) classrooms.findViewById(R.id.list_classroom);
		await(() -> list.getAdapter() != null);
		// Lets pending work on the classroom screen finish before a weekday is chosen.
		settle();
		// Monday of K-101 is 0011001100000 and Tuesday 1100000011000; pick the one that is not today
		boolean monday = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) != java.util.Calendar.MONDAY;
		classrooms.findViewById(monday ? R.id.rb_classroom_week1 : R.id.rb_classroom_week2).performClick();
		// Waits for a mark in a slot that is set only on the chosen day: slot 2 for Monday's
		// 0011001100000, slot 0 for Tuesday's 1100000011000, so stale rows of the default day
		// cannot pass.
		await(() -> list.getAdapter().getCount() > 0 && "●".equals(text(list.getAdapter().getView(0, null, list), monday ? R.id.txt_classroom_lesson_2 : R.id.txt_classroom_lesson_0)));
		View room = list.getAdapter().getView(0, null, list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("K-101", text(room, R.id.txt_classroom_name));
		// A 1 in the day string shows as ● and a 0 as empty text; for Monday slots 0, 6, 8, 12
		// give empty, ●, empty, empty, and for Tuesday ●, empty, ●, empty.
		assertEquals(monday ? "" : "●", text(room, R.id.txt_classroom_lesson_0));
		assertEquals(monday ? "●" : "", text(room, R.id.txt_classroom_lesson_6));
		assertEquals(monday ? "" : "●", text(room, R.id.txt_classroom_lesson_8));
		assertEquals("", text(room, R.id.txt_classroom_lesson_12));
	}

	@Test
	public void pm25ShowsTheReadings() throws Exception {
		Pm2_5DetailActivity pm = open(openClasses(), "PM2.5");
		// The readings fill in after the screen opens, so this waits for text before reading it.
		await(() -> ((TextView) pm.findViewById(R.id.tv_pm_2_5_aqi)).length() > 0);
		assertEquals("82", ((TextView) pm.findViewById(R.id.tv_pm_2_5_aqi)).getText().toString());
		assertEquals("60", ((TextView) pm.findViewById(R.id.tv_pm_2_5_pm2_5)).getText().toString());
		assertEquals("良", ((TextView) pm.findViewById(R.id.tv_pm_2_5_quality)).getText().toString());
	}

	@Test
	public void clearHistoryEmptiesTheListsForGoodAndAdviceReachesTheServer() throws Exception {
		// Seeds one search term and one route so clearing history has something to remove.
		CMapsGlobals.addHistoryPoiSearchs("体育");
		CMapsGlobals.addHistoryRoute("南门", null, "体育馆", null);
		click(main, "我的");
		MyInfoActivity myInfo = next(main);
		ListView items = (ListView) myInfo.findViewById(R.id.lv_my_info);
		// Item 1 of the my-info list clears history; it asks first, so the positive button of the
		// latest dialog confirms it.
		shadowOf(items).performItemClick(1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("清除历史缓存数据成功！", ShadowToast.getTextOfLatestToast());
		// The lists are loaded again before the checks, so emptiness is judged on what
		// readHistoryAll gives back after the clear.
		CMapsGlobals.readHistoryAll();
		assertTrue(CMapsGlobals.historyPoiSearchs.isEmpty());
		assertTrue(CMapsGlobals.historyRoutes.isEmpty());

		// Item 0 clears the map cache behind the same kind of confirm dialog.
		shadowOf(items).performItemClick(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("清除地图缓存数据成功！", ShadowToast.getTextOfLatestToast());

		// Item 2 opens the advice form.
		shadowOf(items).performItemClick(2);
		UserAdviceActivity advice = next(myInfo);
		((EditText) advice.findViewById(R.id.edtUserAdvice_UserName)).setText("李明");
		((EditText) advice.findViewById(R.id.edtUserAdvice_Tel)).setText("13800000000");
		((EditText) advice.findViewById(R.id.edtUserAdvice_Contact)).setText("li@mail.example");
		((EditText) advice.findViewById(R.id.edtUserAdvice_Advice)).setText("图书馆多开一个门");
		// The index of the advice about to be posted equals the list size before the post.
		int before = server.advice.size();
		advice.findViewById(R.id.btnPushAdvice).performClick();
		// The advice screen finishes once the post is answered, so waiting on that orders the
		// toast and server checks after it.
		await(advice::isFinishing);
		assertEquals("个人建议提交成功！", ShadowToast.getTextOfLatestToast());
		JSONObject posted = server.advice.get(before);
		assertEquals("李明", posted.getString("userName"));
		// The phone and contact fields are joined into one contact value with a single backslash
		// between them.
		assertEquals("13800000000\\li@mail.example", posted.getString("contact"));
		assertEquals("图书馆多开一个门", posted.getString("advice"));
		// The posted user id is the app's fixed constant, not a value typed in the form.
		assertEquals(CMapsGlobals.USERADVICE_USERID, posted.getString("userId"));
	}
}
