/*
 * Keeps app-wide state in public static fields that screens read and assign directly, and stores
 * the history lists with Java serialization. Each add method puts its entry first after dropping
 * older entries that match it. Every add, delete or clear then ends in saveHistory, which rewrites
 * history.dat as an array of four lists, and readHistoryAll rebuilds the lists from that array.
 * The last welcome student is saved to its own file through the same readObject and writeObject
 * pair. Both files are located by historyFile from appPackageName, so that field must be set
 * before any history is read or saved. A few small helpers format distances, test strings and
 * check installed packages.
 */
package com.caldato.cmaps.android;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.os.Environment;

import com.caldato.cmaps.android.model.AreaInfo;
import com.caldato.cmaps.android.model.BuildingItem;
import com.caldato.cmaps.android.model.Category;
import com.caldato.cmaps.android.model.ClassRoom;
import com.caldato.cmaps.android.model.DirectionRoute;
import com.caldato.cmaps.android.model.DirectionStep;
import com.caldato.cmaps.android.model.GPSOffsetItem;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.HistoryObject;
import com.caldato.cmaps.android.model.HistoryPoiSearch;
import com.caldato.cmaps.android.model.HistoryRoute;
import com.caldato.cmaps.android.model.ImageGroup;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.model.NoticeItem;
import com.caldato.cmaps.android.model.PM2_5;
import com.caldato.cmaps.android.model.ParamSensor;
import com.caldato.cmaps.android.model.ParamV3D;
import com.caldato.cmaps.android.model.ParamVersion;
import com.caldato.cmaps.android.model.PoiItem;
import com.caldato.cmaps.android.model.Route;
import com.caldato.cmaps.android.model.ServicePointItem;
import com.caldato.cmaps.android.model.UserAdvice;
import com.caldato.cmaps.android.model.WelcomeCollegeItem;
import com.caldato.cmaps.android.model.WelcomeStudent;
import com.caldato.cmaps.android.model.WifiItem;
import com.caldato.cmaps.android.util.CategoryType;
import com.caldato.cmaps.android.util.MapPoint;
import com.caldato.cmaps.android.util.ServiceType;
import com.caldato.cmaps.android.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings, the data the server sent last, the current selections and the history,
 * shared by every screen.
 */
public class CMapsGlobals {

	/**
	 * Log tag for the failures that readObject and writeObject report.
	 */
	private static final String TAG = CMapsGlobals.class.getSimpleName();

	/* Server settings: the campus map server, by default on this machine (system property cmaps.domain). */
	public static String DOMAIN = System.getProperty("cmaps.domain", "http://localhost:8091");
	/**
	 * Each cmaps.* property is read once, when the class loads; changing the property later has no
	 * effect unless these fields are assigned directly.
	 */
	public static String MAP_API_PATH = System.getProperty("cmaps.apiPath", "/mapi/mobile/v2.0");
	public static String CLIENT_VERSION = System.getProperty("cmaps.clientVersion", "1.0");
	/**
	 * Built from DOMAIN when the class loads, so assigning DOMAIN afterwards leaves this URL on
	 * the old domain.
	 */
	public static String APK_DOWNLOAD_URL = DOMAIN + "/download/cmaps.apk";
	public static String BAIDU_LOCATE_REGION = "南京";
	public static String USERADVICE_USERID = "android";

	/* Map start */
	public static MapPoint MAP_INIT_CENTER_POINT = new MapPoint(118.7620, 32.0580);
	public static int MAP_INIT_ZOOM_LEVEL = 15;

	/* Flags and fixed strings */
	public static boolean isOfflineDebug = false;
	public static boolean QUIT_PROMPT = true;
	public static boolean ROUTE_IN_SCHOOL = false;
	public static final String MY_LOCATION = "我的位置";
	public static boolean isRouteByWelcome = false;
	public static boolean isBuildingOpened = false;
	public static boolean mapIsPath = false;
	public static boolean pushUserAdviceResult = false;
	public static String appPackageName;

	/* Parameters from the server */
	public static ParamVersion versionParam;
	public static ParamV3D v3dParam;
	public static ParamSensor sensorParam;
	public static List<GPSOffsetItem> gpsOffset;

	/* Data from the server */
	public static Group<? extends MapPointObject> mapPointObjects = new Group<MapPointObject>();
	public static List<? extends MapPointObject> mapPath;
	public static List<? extends MapPointObject> mapPathMarkers;
	public static List<? extends MapPointObject> mapPathHighlight;
	public static List<AreaInfo> areas = new ArrayList<AreaInfo>();
	public static Group<Category> categories = new Group<Category>();
	public static Group<Category> paramServiceTranTypes = new Group<Category>();
	public static Group<PoiItem> techpointlist = new Group<PoiItem>();
	public static Group<NoticeItem> notices = new Group<NoticeItem>();
	public static Group<WifiItem> wifiDetails = new Group<WifiItem>();
	public static Group<WelcomeCollegeItem> colleges = new Group<WelcomeCollegeItem>();
	public static Group<ServicePointItem> servicePoints = new Group<ServicePointItem>();
	public static Group<DirectionRoute> serviceRoutes = new Group<DirectionRoute>();
	public static Group<Route> serviceRoute2s = new Group<Route>();
	public static Group<Route> guideRoutes = new Group<Route>();
	public static DirectionRoute routeResult;
	public static List<DirectionStep> routeResultSteps;
	public static Group<PM2_5> pm2_5s = new Group<PM2_5>();
	public static List<ImageGroup> imageGroups = new ArrayList<ImageGroup>();
	public static Group<ClassRoom> classRooms = new Group<ClassRoom>();
	public static BuildingItem buildingDetail;
	public static Bitmap bmp;
	/**
	 * Read once in ImageZoomInOutActivity.onCreate, so a change made after that screen opens does
	 * not reach it.
	 */
	public static Bitmap currentBmp;

	/* Current selections */
	public static CategoryType categoryType;
	public static String categoryId;
	public static ServiceType serviceType;
	public static MapPointObject currentSelectedMapPointObject;
	public static WelcomeCollegeItem currentSelectedCollege;
	public static WelcomeStudent currentStudent;
	public static Route currentSelectTranRoute;
	public static Category currentSelectTranType;
	/**
	 * Starts at -1, which is not an index of areas.
	 */
	public static int locateAreaIndex = -1;
	public static UserAdvice userAdvice;
	public static String wayStartText;
	public static String wayEndText;
	public static String wayStartCampus;
	public static String wayEndCampus;
	public static MapPoint wayStartPoint;
	public static MapPoint wayEndPoint;

	/* History, kept in the app's files across starts */
	public static Group<MapPointObject> historyPois = new Group<MapPointObject>();
	public static List<HistoryPoiSearch> historyPoiSearchs = new ArrayList<HistoryPoiSearch>();
	public static List<HistoryRoute> historyRoutes = new ArrayList<HistoryRoute>();
	public static List<HistoryObject> historyServices = new ArrayList<HistoryObject>();
	public static WelcomeStudent historyWelcomeStudent;

	/**
	 * Stored under the app's files folder through historyFile; it holds the four history lists in
	 * the layout that saveHistory writes.
	 */
	private static final String HISTORY_FILE = "history.dat";
	/**
	 * A separate file from history.dat, so clearHistory leaves the saved student in place.
	 */
	private static final String WELCOME_FILE = "welcome_student.dat";

	/**
	 * Moves keyword to the front. Every older entry with the same title is dropped, scanning
	 * backward so that removals don't shift indexes not yet visited. For example, ["a","b"] plus
	 * "b" gives ["b","a"]. The whole history file is then rewritten.
	 */
	public static void addHistoryPoiSearchs(String keyword) {
		for (int i = historyPoiSearchs.size() - 1; i >= 0; i--) {
			if (historyPoiSearchs.get(i).getTitle().equals(keyword)) {
				historyPoiSearchs.remove(i);
			}
		}
		HistoryPoiSearch item = new HistoryPoiSearch();
		item.setTitle(keyword);
		historyPoiSearchs.add(0, item);
		saveHistory();
	}

	/**
	 * List.remove(Object) drops only the first element equal to data; if data is absent, the list
	 * is unchanged but the file is still rewritten.
	 */
	public static void deleteHistoryPoiSearchs(Object data) {
		historyPoiSearchs.remove(data);
		saveHistory();
	}

	/**
	 * Same move-to-front as for searches, but places are matched by id through removeById instead
	 * of by title.
	 */
	public static void addHistoryPois(MapPointObject poi) {
		removeById(historyPois, poi.getId());
		historyPois.add(0, poi);
		saveHistory();
	}

	public static void deletehistoryPois(Object data) {
		historyPois.remove(data);
		saveHistory();
	}

	/**
	 * A place of the history to show on the map: it becomes the map's data and moves to the top of
	 * the history.
	 */
	public static void poiHistoryShowToMap(MapPointObject poi) {
		Group<MapPointObject> group = new Group<MapPointObject>();
		group.add(poi);
		// A new group replaces the field and the old group object is left unchanged, so code still
		// holding it keeps seeing its places.
		mapPointObjects = group;
		addHistoryPois(poi);
	}

	public static void addHistoryRoute(String startText, MapPoint startPoint, String endText, MapPoint endPoint) {
		HistoryRoute route = new HistoryRoute();
		route.setStartText(startText);
		route.setStartPoint(startPoint);
		route.setEndText(endText);
		route.setEndPoint(endPoint);
		// The title compared here is read from the new route after its four fields are set; every
		// entry with an equal title is removed before the new route goes first.
		for (int i = historyRoutes.size() - 1; i >= 0; i--) {
			if (historyRoutes.get(i).getTitle().equals(route.getTitle())) {
				historyRoutes.remove(i);
			}
		}
		historyRoutes.add(0, route);
		saveHistory();
	}

	public static void deleteHistoryRoute(Object data) {
		historyRoutes.remove(data);
		saveHistory();
	}

	public static void addHistoryServices(String id, String title, String subTitle, Object obj) {
		// Matched on id, so a service saved again with a new title replaces its old entry.
		for (int i = historyServices.size() - 1; i >= 0; i--) {
			if (historyServices.get(i).getId().equals(id)) {
				historyServices.remove(i);
			}
		}
		HistoryObject item = new HistoryObject();
		item.setId(id);
		item.setTitle(title);
		item.setSubTitle(subTitle);
		item.setObject(obj);
		historyServices.add(0, item);
		saveHistory();
	}

	public static void deleteHistoryServices(Object data) {
		historyServices.remove(data);
		saveHistory();
	}

	/**
	 * Only the four lists are cleared; historyWelcomeStudent and its file stay.
	 */
	public static void clearHistory() {
		historyPois.clear();
		historyPoiSearchs.clear();
		historyRoutes.clear();
		historyServices.clear();
		saveHistory();
	}

	/**
	 * Removes every match, scanning from the end; a null id matches only entries whose id is also
	 * null.
	 */
	private static void removeById(List<? extends MapPointObject> list, String id) {
		for (int i = list.size() - 1; i >= 0; i--) {
			String itemId = list.get(i).getId();
			if (itemId == null ? id == null : itemId.equals(id)) {
				list.remove(i);
			}
		}
	}

	/**
	 * Reads the history saved by an earlier start; every list is empty, never null, without one.
	 */
	@SuppressWarnings("unchecked")
	public static void readHistoryAll() {
		// New objects replace the fields instead of clearing them, so lists obtained earlier keep
		// their old contents.
		historyPois = new Group<MapPointObject>();
		historyPoiSearchs = new ArrayList<HistoryPoiSearch>();
		historyRoutes = new ArrayList<HistoryRoute>();
		historyServices = new ArrayList<HistoryObject>();
		// Null both when the file does not exist and when reading it failed, which readObject
		// logs.
		Object[] saved = (Object[]) readObject(HISTORY_FILE);
		if (saved == null) {
			return;
		}
		// Indexes 0 to 3 follow the order that saveHistory writes, and these casts rely on that
		// layout.
		historyPois.addAll((List<MapPointObject>) saved[0]);
		historyPoiSearchs.addAll((List<HistoryPoiSearch>) saved[1]);
		// Each route is stored as an Object[] of start text, start point, end text and end point,
		// and is rebuilt here into a HistoryRoute.
		for (Object[] r : (List<Object[]>) saved[2]) {
			HistoryRoute route = new HistoryRoute();
			route.setStartText((String) r[0]);
			route.setStartPoint((MapPoint) r[1]);
			route.setEndText((String) r[2]);
			route.setEndPoint((MapPoint) r[3]);
			historyRoutes.add(route);
		}
		historyServices.addAll((List<HistoryObject>) saved[3]);
	}

	/**
	 * Runs after every change, so each add, delete or clear rewrites the whole file on the
	 * caller's thread.
	 */
	private static void saveHistory() {
		ArrayList<Object[]> routes = new ArrayList<Object[]>();
		for (HistoryRoute r : historyRoutes) {
			// Routes are written as their four fields, not as HistoryRoute objects; readHistoryAll
			// reverses this step.
			routes.add(new Object[] { r.getStartText(), r.getStartPoint(), r.getEndText(), r.getEndPoint() });
		}
		writeObject(HISTORY_FILE, new Object[] { new ArrayList<MapPointObject>(historyPois),
				new ArrayList<HistoryPoiSearch>(historyPoiSearchs), routes,
				new ArrayList<HistoryObject>(historyServices) });
	}

	public static void readHistoryWelcomeStudent() {
		// Null when no student was saved or when the file could not be read.
		historyWelcomeStudent = (WelcomeStudent) readObject(WELCOME_FILE);
	}

	public static void saveHistoryWelcomeStudent(WelcomeStudent student) {
		// The field is set before the write, so it holds the student even if writing fails.
		historyWelcomeStudent = student;
		writeObject(WELCOME_FILE, student);
	}

	/**
	 * The app's files folder, from the package name MainActivity stores at its start.
	 */
	private static File historyFile(String name) {
		// For example, package p and name history.dat give /data/data/p/files/history.dat when the
		// data directory is /data.
		return new File(Environment.getDataDirectory(), "data/" + appPackageName + "/files/" + name);
	}

	private static Object readObject(String name) {
		File file = historyFile(name);
		if (!file.exists()) {
			return null;
		}
		try {
			// The stream is closed in finally whether readObject returns or throws. Any exception,
			// including an unknown class in the file, is logged and turns into null.
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "read " + file, e);
			return null;
		}
	}

	private static void writeObject(String name, Serializable obj) {
		File file = historyFile(name);
		try {
			// Creates the files folder when it is missing; without it, opening the
			// FileOutputStream would fail.
			file.getParentFile().mkdirs();
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try {
				out.writeObject(obj);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// Failures are only logged, so callers see no error and keep their in-memory lists.
			Log.e(TAG, "write " + file, e);
		}
	}

	/**
	 * Metres below 1000, kilometres above, as MapPointObject.getDistanceLabel gives them.
	 */
	public static String distanceLabel(double distance) {
		// The object is used only to carry the distance to getDistanceLabel.
		MapPointObject obj = new MapPointObject();
		obj.setDistance(distance);
		return obj.getDistanceLabel();
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Flag 0 asks for no extra data, since only existence matters; the lookup throws
			// NameNotFoundException for a package that is not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isNullOrEmpty(String s) {
		// A string of spaces counts as not empty.
		return s == null || s.length() == 0;
	}
}
