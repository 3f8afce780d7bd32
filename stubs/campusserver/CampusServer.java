/*
 * Stand-in for the campus map server, which can't be had here. A small HTTP server on this
 * machine that answers every request of http.HttpApiV1 from the campus data file beside it
 * (campus.json), computing each answer from the request: searches, selections, nearest places and
 * routes over the campus path graph. Images and map tiles are plain placeholders drawn on request.
 */
package campusserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampusServer implements HttpHandler {

	/** The path every request of the app starts with, after the domain. */
	public static final String API_PATH = "/mapi/mobile/v2.0";

	private static final int OK = 200;
	private static final int ZERO_RESULTS = 601;
	private static final int INVALID_REQUEST = 603;

	private final JSONObject data;
	private final HttpServer server;
	/** Every advice posted, in order. */
	public final List<JSONObject> advice = Collections.synchronizedList(new ArrayList<JSONObject>());

	private CampusServer(int port) throws IOException, JSONException {
		InputStream in = CampusServer.class.getResourceAsStream("campus.json");
		data = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		in.close();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
		for (String list : new String[] { "places", "buildings", "techBuildings", "imageGroups" }) {
			JSONArray items = data.getJSONArray(list);
			for (int i = 0; i < items.length(); i++) {
				items.getJSONObject(i).put("imageURI", domain() + "/images");
			}
		}
	}

	/** Starts a server on the loopback interface; port 0 takes any free port. */
	public static CampusServer start(int port) throws IOException, JSONException {
		return new CampusServer(port);
	}

	/** The domain to hand the app: http://localhost:port. */
	public String domain() {
		return "http://localhost:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		CampusServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
		System.out.println("campus server stand-in at " + s.domain() + API_PATH);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=UTF-8";
		int http = 200;
		try {
			if (path.contains("/images/") || path.startsWith("/tiles/")) {
				body = placeholder(path);
				type = "image/png";
			} else if (!path.startsWith(API_PATH)) {
				http = 404;
				body = "not found".getBytes("UTF-8");
			} else {
				Map<String, String> q = query(ex.getRequestURI().getRawQuery());
				String endpoint = path.substring(API_PATH.length());
				if ("POST".equals(ex.getRequestMethod())) {
					q.put("body", new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
				}
				body = answer(endpoint, q).toString().getBytes("UTF-8");
			}
		} catch (Exception e) {
			http = 500;
			body = String.valueOf(e).getBytes("UTF-8");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(http, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
				}
			}
		}
		return q;
	}

	private static JSONObject ok(String key, Object payload) throws JSONException {
		return status(OK).put(key, payload);
	}

	private static JSONObject status(int code) throws JSONException {
		JSONObject answer = new JSONObject().put("status", new JSONObject().put("code", code));
		if (code == ZERO_RESULTS) {
			answer.put("code", "ZERO_RESULTS");
		} else if (code == INVALID_REQUEST) {
			answer.put("code", "INVALID_REQUEST");
		}
		return answer;
	}

	private JSONObject answer(String endpoint, Map<String, String> q) throws JSONException {
		JSONObject anniversary = data.getJSONObject("anniversary");
		switch (endpoint) {
		case "/params/version":
			return ok("params", data.getJSONObject("version"));
		case "/params/v3d":
			return ok("params", data.getJSONObject("v3d"));
		case "/params/sensor":
			return ok("params", data.getJSONObject("sensor"));
		case "/params/gpsOffset":
			return ok("data", data.getJSONArray("gpsOffset"));
		case "/campus":
			return ok("placemarker", data.getJSONArray("campuses"));
		case "/categories":
			JSONObject categories = data.getJSONObject("categories");
			return ok("category", categories.has(q.get("type")) ? categories.getJSONArray(q.get("type")) : new JSONArray());
		case "/search":
			return ok("placemarker", select(data.getJSONArray("places"), "name", q.get("name"), true));
		case "/data":
			JSONArray places = select(data.getJSONArray("places"), "type", q.get("type"), false);
			return ok("placemarker", q.containsKey("categoryId") ? select(places, "categoryId", q.get("categoryId"), false) : places);
		case "/attractions":
			return ok("placemarker", select(data.getJSONArray("places"), "type", "scenery", false));
		case "/geoCoder":
			return ok("placemarker", nearest(data.getJSONArray("places"), point(q.get("location")), 5));
		case "/notices":
			return ok("notice", select(data.getJSONArray("notices"), "type", q.get("type"), false));
		case "/wifi":
			return ok("wifiAPs", select(data.getJSONArray("wifi"), "ownerId", q.get("ownerId"), false));
		case "/buildings":
			return ok("data", data.getJSONArray("buildings"));
		case "/techBuildings":
			return ok("data", data.getJSONArray("techBuildings"));
		case "/building":
			JSONArray all = concat(data.getJSONArray("buildings"), data.getJSONArray("techBuildings"));
			JSONArray building = select(all, "id", q.get("id"), false);
			return building.length() == 0 ? status(ZERO_RESULTS) : ok("data", building.get(0));
		case "/meetingRooms":
			return ok("meetingRoom", data.getJSONArray("meetingRooms"));
		case "/classRooms":
			return ok("classRoom", classRooms(q.get("buildId"), Integer.parseInt(q.get("week"))));
		case "/pm25":
			return ok("data", data.getJSONArray("pm25"));
		case "/imageGroups":
			return ok("data", select(select(data.getJSONArray("imageGroups"), "ownerType", q.get("ownerType"), false), "ownerId", q.get("ownerId"), false));
		case "/guideRoutes":
			JSONArray guides = select(data.getJSONArray("guideRoutes"), "ownerType", q.get("ownerType"), false);
			return ok("routes", select(guides, "ownerId", q.get("ownerId"), false));
		case "/routeNodes":
			JSONArray route = select(data.getJSONArray("guideRoutes"), "id", q.get("routeId"), false);
			return ok("nodes", route.length() == 0 ? new JSONArray() : route.getJSONObject(0).getJSONArray("nodes"));
		case "/route":
			JSONObject direction = route(point(q.get("start")), point(q.get("end")));
			return direction == null ? status(ZERO_RESULTS) : ok("route", direction);
		case "/userAdvice":
			advice.add(new JSONObject(q.get("body")));
			return status(OK);
		case "/welcome/colleges":
			return ok("colleges", data.getJSONArray("colleges"));
		case "/welcome/student":
			JSONArray student = select(data.getJSONArray("students"), "stuNo", q.get("stuNo"), false);
			return student.length() == 0 ? status(ZERO_RESULTS) : ok("data", student.get(0));
		case "/welcome/servicePoints":
			return ok("placemarker", select(data.getJSONArray("welcomeServicePoints"), "ownerId", collegeOf(q), false));
		case "/welcome/routes":
			return ok("route", welcomeRoutes(collegeOf(q)));
		case "/anniversary/notices":
			return ok("notice", anniversary.getJSONArray("notices"));
		case "/anniversary/servicePoints":
			return ok("placemarker", anniversary.getJSONArray("servicePoints"));
		case "/anniversary/routes":
			return ok("routes", anniversaryRoutes());
		case "/anniversary/route":
			JSONArray tour = select(anniversary.getJSONArray("routes"), "id", q.get("id"), false);
			return tour.length() == 0 ? status(ZERO_RESULTS) : ok("route", legs(tour.getJSONObject(0)));
		default:
			return status(INVALID_REQUEST);
		}
	}

	/** The items whose field equals value, case aside (or, with contains, holds it); a null value selects all. */
	private static JSONArray select(JSONArray items, String field, String value, boolean contains) throws JSONException {
		JSONArray result = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			String v = item.optString(field, null);
			if (value == null || (v != null && (contains ? v.toLowerCase().contains(value.toLowerCase()) : v.equalsIgnoreCase(value)))) {
				result.put(item);
			}
		}
		return result;
	}

	private static JSONArray concat(JSONArray a, JSONArray b) throws JSONException {
		JSONArray result = new JSONArray();
		for (int i = 0; i < a.length(); i++) {
			result.put(a.get(i));
		}
		for (int i = 0; i < b.length(); i++) {
			result.put(b.get(i));
		}
		return result;
	}

	/** "x,y" as a point {x, y}. */
	private static double[] point(String xy) {
		String[] parts = xy.split(",");
		return new double[] { Double.parseDouble(parts[0]), Double.parseDouble(parts[1]) };
	}

	private static double[] point(JSONObject geometry) throws JSONException {
		return new double[] { geometry.getDouble("x"), geometry.getDouble("y") };
	}

	private static JSONObject geometry(double[] p) throws JSONException {
		return new JSONObject().put("x", p[0]).put("y", p[1]);
	}

	/** Metres between two points of longitude and latitude, close enough for a campus. */
	private static double metres(double[] a, double[] b) {
		double dx = (b[0] - a[0]) * Math.cos(Math.toRadians((a[1] + b[1]) / 2)) * 111320;
		double dy = (b[1] - a[1]) * 110540;
		return Math.sqrt(dx * dx + dy * dy);
	}

	/** The count items nearest to p, nearest first. */
	private static JSONArray nearest(JSONArray items, final double[] p, int count) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < items.length(); i++) {
			list.add(items.getJSONObject(i));
		}
		final Map<JSONObject, Double> distance = new HashMap<JSONObject, Double>();
		for (JSONObject item : list) {
			distance.put(item, metres(p, point(item.getJSONObject("geometry"))));
		}
		list.sort((a, b) -> Double.compare(distance.get(a), distance.get(b)));
		return new JSONArray(list.subList(0, Math.min(count, list.size())));
	}

	private JSONArray classRooms(String buildId, int week) throws JSONException {
		JSONArray rooms = select(data.getJSONArray("classRooms"), "buildId", buildId, false);
		JSONArray result = new JSONArray();
		for (int i = 0; i < rooms.length(); i++) {
			JSONObject room = new JSONObject(rooms.getJSONObject(i).toString());
			String day = room.getJSONArray("week").getString(week);
			JSONArray lessons = new JSONArray();
			for (char c : day.toCharArray()) {
				lessons.put(c == '1');
			}
			room.remove("week");
			result.put(room.put("lessons", lessons));
		}
		return result;
	}

	/** A placeholder image: one solid colour, picked by the file's name; map tiles are plain and light. */
	private static byte[] placeholder(String path) throws IOException {
		boolean tile = path.startsWith("/tiles/");
		BufferedImage image = tile ? new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB) : new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Color color = tile ? new Color(0xEE, 0xF2, 0xE6) : Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private String collegeOf(Map<String, String> q) throws JSONException {
		if (q.containsKey("stuNo")) {
			JSONArray student = select(data.getJSONArray("students"), "stuNo", q.get("stuNo"), false);
			if (student.length() > 0) {
				return student.getJSONObject(0).getString("orgId");
			}
		}
		return q.get("ownerId");
	}

	/** For each service point of the college, the route to it from its campus's gate. */
	private JSONArray welcomeRoutes(String collegeId) throws JSONException {
		JSONArray points = select(data.getJSONArray("welcomeServicePoints"), "ownerId", collegeId, false);
		JSONArray result = new JSONArray();
		for (int i = 0; i < points.length(); i++) {
			JSONObject sp = points.getJSONObject(i);
			JSONObject campus = select(data.getJSONArray("campuses"), "campus", sp.getString("campus"), false).getJSONObject(0);
			JSONObject route = route(nodePoint(campus.getString("gate")), point(sp.getJSONObject("geometry")));
			if (route != null) {
				result.put(route.put("name", sp.getString("name")));
			}
		}
		return result;
	}

	/** The anniversary routes, each with its stops as nodes. */
	private JSONArray anniversaryRoutes() throws JSONException {
		JSONArray routes = data.getJSONObject("anniversary").getJSONArray("routes");
		JSONArray result = new JSONArray();
		for (int i = 0; i < routes.length(); i++) {
			JSONObject r = routes.getJSONObject(i);
			JSONArray stops = r.getJSONArray("stops");
			JSONArray nodes = new JSONArray();
			for (int j = 0; j < stops.length(); j++) {
				JSONObject n = node(stops.getString(j));
				nodes.put(new JSONObject().put("id", n.getString("id")).put("name", n.getString("name"))
						.put("orderNo", String.valueOf(j + 1)).put("routeId", r.getString("id")).put("geometry", geometry(nodePoint(n.getString("id")))));
			}
			result.put(new JSONObject().put("id", r.getString("id")).put("name", r.getString("name")).put("descr", r.getString("descr"))
					.put("ownerType", "ANNIVERSARY").put("nodes", nodes));
		}
		return result;
	}

	/** The legs of an anniversary route, from stop to stop, each named by the stop it leads to. */
	private JSONArray legs(JSONObject r) throws JSONException {
		JSONArray stops = r.getJSONArray("stops");
		JSONArray legs = new JSONArray();
		for (int i = 1; i < stops.length(); i++) {
			JSONObject leg = route(nodePoint(stops.getString(i - 1)), nodePoint(stops.getString(i)));
			legs.put(leg.put("name", node(stops.getString(i)).getString("name")).put("startAddress", node(stops.getString(i - 1)).getString("name")));
		}
		return legs;
	}

	/** Walking speed, metres a second. */
	private static final double WALK = 1.2;

	private JSONObject node(String id) throws JSONException {
		return select(data.getJSONObject("paths").getJSONArray("nodes"), "id", id, false).getJSONObject(0);
	}

	private double[] nodePoint(String id) throws JSONException {
		JSONObject n = node(id);
		return new double[] { n.getDouble("x"), n.getDouble("y") };
	}

	/**
	 * The walking route from a to b over the campus paths: from a to its nearest path node, the
	 * shortest way along the paths to the node nearest b, then to b; one step a leg. Null when the
	 * two nodes are not joined by any path.
	 */
	private JSONObject route(double[] a, double[] b) throws JSONException {
		JSONArray nodes = data.getJSONObject("paths").getJSONArray("nodes");
		JSONArray edges = data.getJSONObject("paths").getJSONArray("edges");
		int n = nodes.length();
		double[][] p = new double[n][];
		Map<String, Integer> index = new HashMap<String, Integer>();
		for (int i = 0; i < n; i++) {
			p[i] = new double[] { nodes.getJSONObject(i).getDouble("x"), nodes.getJSONObject(i).getDouble("y") };
			index.put(nodes.getJSONObject(i).getString("id"), i);
		}
		int from = closest(p, a);
		int to = closest(p, b);
		double[] dist = new double[n];
		int[] prev = new int[n];
		boolean[] done = new boolean[n];
		java.util.Arrays.fill(dist, Double.MAX_VALUE);
		java.util.Arrays.fill(prev, -1);
		dist[from] = 0;
		for (int k = 0; k < n; k++) {
			int u = -1;
			for (int i = 0; i < n; i++) {
				if (!done[i] && dist[i] < Double.MAX_VALUE && (u < 0 || dist[i] < dist[u])) {
					u = i;
				}
			}
			if (u < 0) {
				break;
			}
			done[u] = true;
			for (int e = 0; e < edges.length(); e++) {
				int x = index.get(edges.getJSONArray(e).getString(0));
				int y = index.get(edges.getJSONArray(e).getString(1));
				int v = x == u ? y : y == u ? x : -1;
				if (v >= 0 && dist[u] + metres(p[u], p[v]) < dist[v]) {
					dist[v] = dist[u] + metres(p[u], p[v]);
					prev[v] = u;
				}
			}
		}
		if (dist[to] == Double.MAX_VALUE) {
			return null;
		}
		List<Integer> way = new ArrayList<Integer>();
		for (int v = to; v >= 0; v = prev[v]) {
			way.add(0, v);
		}
		List<double[]> points = new ArrayList<double[]>();
		List<String> names = new ArrayList<String>();
		points.add(a);
		names.add("起点");
		for (int v : way) {
			points.add(p[v]);
			names.add(nodes.getJSONObject(v).getString("name"));
		}
		points.add(b);
		names.add("终点");
		JSONArray path = new JSONArray();
		JSONArray steps = new JSONArray();
		double total = 0;
		for (int i = 0; i < points.size(); i++) {
			path.put(geometry(points.get(i)));
			if (i > 0) {
				double d = metres(points.get(i - 1), points.get(i));
				if (d < 1) {
					continue;
				}
				total += d;
				steps.put(new JSONObject().put("startLocation", geometry(points.get(i - 1))).put("endLocation", geometry(points.get(i)))
						.put("distance", Math.round(d)).put("duration", Math.round(d / WALK))
						.put("text", "从" + names.get(i - 1) + "步行到" + names.get(i)));
			}
		}
		return new JSONObject().put("name", names.get(1) + " - " + names.get(names.size() - 2))
				.put("startLocation", geometry(a)).put("endLocation", geometry(b))
				.put("distance", Math.round(total)).put("duration", Math.round(total / WALK)).put("path", path).put("steps", steps);
	}

	private static int closest(double[][] p, double[] x) {
		int best = 0;
		for (int i = 1; i < p.length; i++) {
			if (metres(p[i], x) < metres(p[best], x)) {
				best = i;
			}
		}
		return best;
	}
}
