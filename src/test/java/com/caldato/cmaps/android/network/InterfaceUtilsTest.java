/*
 * Calls InterfaceUtils and the request handlers directly with the application context, against the
 * CampusServer from AppTestSupport.server(). The tests check what comes back through the
 * callbacks, the toasts shown and the CMapsGlobals fields that get set. Every callback appends to
 * the shared results list, and each test waits for that list to fill, or for a toast or a view
 * change, before asserting. The last test points CMapsGlobals.DOMAIN at a server that has been
 * stopped, so the request fails.
 */
package com.caldato.cmaps.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.caldato.cmaps.android.AppTestSupport.await;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import campusserver.CampusServer;

import com.caldato.cmaps.android.AppTestSupport;
import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.handler.CategoryHandler;
import com.caldato.cmaps.android.handler.CategoryPoiDataHandler;
import com.caldato.cmaps.android.handler.InSchoolRouteDataHandler;
import com.caldato.cmaps.android.handler.SearchHandler;
import com.caldato.cmaps.android.handler.UserAdviceHandler;
import com.caldato.cmaps.android.model.Category;
import com.caldato.cmaps.android.model.DirectionRoute;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.model.UserAdvice;
import com.caldato.cmaps.android.util.CategoryType;
import com.caldato.cmaps.android.util.MapPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Each request family through InterfaceUtils and its handler, as the screens call them, against
 * the campus server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InterfaceUtilsTest {

	private CampusServer server;
	private Application app;
	/**
	 * Shared sink for every callback. It is cleared between the steps of a test so each wait sees
	 * only the newer result.
	 */
	private final List<Object> results = new ArrayList<Object>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = AppTestSupport.server();
	}

	/**
	 * Resets the toast record, runs a search whose list callback records the group, and returns
	 * once there is a result or a toast. The overlay callback is left empty.
	 */
	private void search(String name) throws Exception {
		ShadowToast.reset();
		SearchHandler.doSearch(name, app, new ProgressBar(app), new SearchHandler.OnResultListener() {
			public void onShowSearchList(Group<? extends MapPointObject> groups) {
				results.add(groups);
			}

			public void onShowOverlayPoiList(Group<? extends MapPointObject> groups) {
			}
		});
		await(() -> !results.isEmpty() || ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void aDownloadedImageIsSetOnTheMainThread() throws Exception {
		// A set-up activity hosts the views, and each overridden setter records the thread it is
		// called on before doing its normal work.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		List<Thread> threads = new ArrayList<Thread>();
		ImageView image = new ImageView(screen) {
			@Override
			public void setImageBitmap(Bitmap bm) {
				threads.add(Thread.currentThread());
				super.setImageBitmap(bm);
			}
		};
		ImageSwitcher switcher = new ImageSwitcher(screen) {
			@Override
			public void setImageDrawable(Drawable drawable) {
				threads.add(Thread.currentThread());
				super.setImageDrawable(drawable);
			}
		};
		// An ImageSwitcher needs a factory for its child views before setImageDrawable can be used
		// on it.
		switcher.setFactory(() -> new ImageView(screen));
		LinearLayout root = new LinearLayout(screen);
		root.addView(image);
		root.addView(switcher);
		screen.setContentView(root);
		// The path contains /images/, which CampusServer answers with a generated PNG.
		String url = CMapsGlobals.DOMAIN + "/images/gate.jpg";
		InterfaceUtils.threadSetImageBitmap(image, url, R.drawable.poi_result_list_icon_wutu);
		InterfaceUtils.threadSetImageSwitcherBitmap(switcher, url, R.drawable.poi_result_list_icon_wutu);
		// Both setters must have run, each on the main looper's thread.
		await(() -> threads.size() == 2);
		assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
		assertEquals(Looper.getMainLooper().getThread(), threads.get(1));
	}

	@Test
	public void searchFindsPlacesByNameAndSaysWhenNoneMatch() throws Exception {
		// CampusServer matches the search name as a case-insensitive substring. Two places come
		// back, and the first one lies at x 118.7605.
		search("食堂");
		Group<?> found = (Group<?>) results.get(0);
		assertEquals(2, found.size());
		assertEquals("第一食堂", ((MapPointObject) found.get(0)).getListTitle());
		assertEquals(118.7605, ((MapPointObject) found.get(0)).getGeometry().getX(), 1e-9);

		results.clear();
		// When nothing matches, the list callback is never called and the toast quotes the name
		// that was searched.
		search("不存在");
		assertTrue(results.isEmpty());
		assertEquals("没有找到与“不存在”相关的结果", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void categoriesOfATypeThenThePlacesOfACategory() throws Exception {
		// categoryType chooses which category list is asked for. For POI the list has 11 entries,
		// and the first has the id restaurant.
		CMapsGlobals.categoryType = CategoryType.POI;
		CategoryHandler.sendQueryCategory(app, null, list -> results.add(list));
		await(() -> !results.isEmpty());
		assertEquals(11, CMapsGlobals.categories.size());
		Category restaurant = CMapsGlobals.categories.get(0);
		assertEquals("restaurant", restaurant.getId());

		results.clear();
		// The second request takes its category from CMapsGlobals.categoryId, so that field is set
		// before the call.
		CMapsGlobals.categoryId = restaurant.getId();
		CategoryPoiDataHandler.sendQueryCategoryData(app, null, list -> results.add(list));
		await(() -> !results.isEmpty());
		List<?> places = (List<?>) results.get(0);
		assertEquals(2, places.size());
		assertEquals("江宁食堂", ((MapPointObject) places.get(1)).getListTitle());
	}

	@Test
	public void aRouteRunsOverTheCampusPathsAndNoneJoinsTheTwoCampuses() throws Exception {
		ProgressBar error = new ProgressBar(app);
		InSchoolRouteDataHandler.sendQueryData(app, new MapPoint(118.7621, 32.0548), new MapPoint(118.7648, 32.0608),
				null, error, data -> results.add(data));
		await(() -> !results.isEmpty());
		DirectionRoute route = (DirectionRoute) results.get(0);
		assertEquals("南门 - 北区东路口", route.getName());
		// to the gate, to the centre, to a crossing, to the north-east crossing, to the end
		assertEquals(5, route.getSteps().size());
		// CampusServer rounds each step and the total separately, so the sum of five rounded steps
		// can drift from the rounded total. The check allows 2 metres.
		assertEquals(route.getDistance(), sumOfSteps(route), 2);
		assertTrue(route.getDistance() > 880 && route.getDistance() < 940);

		results.clear();
		// When no path joins the nodes nearest the two ends, CampusServer answers ZERO_RESULTS.
		// The error bar becomes visible, the callback is not called and routeResult stays null.
		InSchoolRouteDataHandler.sendQueryData(app, new MapPoint(118.7621, 32.0548), new MapPoint(118.7902, 31.9152),
				null, error, data -> results.add(data));
		await(() -> error.getVisibility() == android.view.View.VISIBLE);
		assertTrue(results.isEmpty());
		assertNull(CMapsGlobals.routeResult);
	}

	/**
	 * Adds up the distances of the route's steps in order; a route with no steps gives 0.
	 */
	private static double sumOfSteps(DirectionRoute route) {
		double sum = 0;
		for (int i = 0; i < route.getSteps().size(); i++) {
			sum += route.getSteps().get(i).getDistance();
		}
		return sum;
	}

	@Test
	public void adviceReachesTheServerWithItsFields() throws Exception {
		UserAdvice advice = new UserAdvice();
		advice.setUserName("demo");
		advice.setContact("demo@mail.example");
		advice.setAdvice("more benches");
		advice.setUserId("android");
		advice.setGeometry(new MapPoint(118.76, 32.05));
		CMapsGlobals.userAdvice = advice;
		// The flag is reset first so the later assertTrue shows that this push set it.
		CMapsGlobals.pushUserAdviceResult = false;
		UserAdviceHandler.sendPushAdvice(app, null, obj -> results.add("done"));
		await(() -> !results.isEmpty());
		assertTrue(CMapsGlobals.pushUserAdviceResult);
		// CampusServer keeps every posted body in order, so the last entry is this advice, with
		// its fields and geometry y of 32.05.
		JSONObject posted = server.advice.get(server.advice.size() - 1);
		assertEquals("more benches", posted.getString("advice"));
		assertEquals("demo@mail.example", posted.getString("contact"));
		assertEquals(32.05, posted.getJSONObject("geometry").getDouble("y"), 1e-9);
	}

	@Test
	public void aFailedStatusLeavesNoResultAndADownServerShowsTheErrorMessage() throws Exception {
		final List<Integer> what = new ArrayList<Integer>();
		// Records the what code of each message that arrives on the main looper.
		Handler recorder = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				what.add(msg.what);
			}
		};
		// The unknown number must bring a message with what 108 and leave currentStudent null. The
		// known number then fills it with the college 计算机学院.
		InterfaceUtils.threadQueryWelcomeStudent(app, "0000000", recorder);
		await(() -> what.contains(108));
		assertNull(CMapsGlobals.currentStudent);
		InterfaceUtils.threadQueryWelcomeStudent(app, "2014001", recorder);
		await(() -> CMapsGlobals.currentStudent != null);
		assertEquals("计算机学院", CMapsGlobals.currentStudent.getOrgName());

		// A server started on a free port and stopped at once gives a domain that nothing listens
		// on. The search then fails with the query-error toast and records no result.
		CampusServer down = CampusServer.start(0);
		down.stop();
		CMapsGlobals.DOMAIN = down.domain();
		search("食堂");
		assertTrue(results.isEmpty());
		assertEquals(app.getString(R.string.msg_querydata_error), ShadowToast.getTextOfLatestToast());
		assertNotNull(CMapsGlobals.mapPointObjects);
	}
}
