/*
 * Every query method builds a GET through get or getGroup, and each request then passes through
 * execute. createHttpGet drops parameters whose value is null and URL-encodes the rest. execute
 * adds the client-version header and, when enabled, a Basic auth header; it runs the request on a
 * new DefaultHttpClient and returns the body only for status 200. doHttpRequest then hands that
 * body to JSONUtils.consume with the chosen parser. search builds its URL by hand with a
 * caller-chosen encoding, while postUserAdvice sends JSON and reads a status code from the answer.
 * Credentials live in mutable fields and are sent only when the instance was built with useAuth.
 */
package com.caldato.cmaps.android.http;

import com.caldato.cmaps.android.error.MapsCredentialsException;
import com.caldato.cmaps.android.error.MapsException;
import com.caldato.cmaps.android.error.MapsParseException;
import com.caldato.cmaps.android.model.BuildingItem;
import com.caldato.cmaps.android.model.Category;
import com.caldato.cmaps.android.model.ClassRoom;
import com.caldato.cmaps.android.model.DirectionRoute;
import com.caldato.cmaps.android.model.GPSOffsetItem;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.ImageGroup;
import com.caldato.cmaps.android.model.MapsType;
import com.caldato.cmaps.android.model.MeetingRoom;
import com.caldato.cmaps.android.model.Node;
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
import com.caldato.cmaps.android.model.builder.UserAdviceBuilder;
import com.caldato.cmaps.android.parsers.AnniversaryNoticeItemParser;
import com.caldato.cmaps.android.parsers.BuildingItemParser;
import com.caldato.cmaps.android.parsers.CategoryParser;
import com.caldato.cmaps.android.parsers.ClassRoomParser;
import com.caldato.cmaps.android.parsers.DirectionRouteParser;
import com.caldato.cmaps.android.parsers.GPSOffsetParser;
import com.caldato.cmaps.android.parsers.GroupParser;
import com.caldato.cmaps.android.parsers.ImageGroupParser;
import com.caldato.cmaps.android.parsers.MeetingRoomParser;
import com.caldato.cmaps.android.parsers.NodeParser;
import com.caldato.cmaps.android.parsers.NoticeItemParser;
import com.caldato.cmaps.android.parsers.PM2_5Parser;
import com.caldato.cmaps.android.parsers.ParamSensorParser;
import com.caldato.cmaps.android.parsers.ParamV3DParser;
import com.caldato.cmaps.android.parsers.ParamVersionParser;
import com.caldato.cmaps.android.parsers.Parser;
import com.caldato.cmaps.android.parsers.PoiItemParser;
import com.caldato.cmaps.android.parsers.RouteParser;
import com.caldato.cmaps.android.parsers.ServicePointItemParser;
import com.caldato.cmaps.android.parsers.WelcomeCollegeItemParser;
import com.caldato.cmaps.android.parsers.WelcomeStudentParser;
import com.caldato.cmaps.android.parsers.WifiItemParser;
import com.caldato.cmaps.android.util.CategoryType;
import com.caldato.cmaps.android.util.GeoStatus;
import com.caldato.cmaps.android.util.JSONUtils;
import com.caldato.cmaps.android.util.MapPoint;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import android.util.Base64;

/**
 * The campus map server's API: each request goes to domain + apiPath + its path, and the answer
 * is read with the parser of its model through JSONUtils.
 */
@SuppressWarnings({ "deprecation", "unchecked" })
public class HttpApiV1 implements HttpApi {

	// Used for query strings, form and JSON bodies, and for decoding every response body.
	private static final String ENCODING = "UTF-8";

	private final String mApiBase;
	private final String mClientVersion;
	private final boolean mUseAuth;
	private String mUserName;
	private String mPassword;

	// useAuth is fixed here, so setCredentials alone cannot turn authentication on.
	public HttpApiV1(String domain, String apiPath, String clientVersion, boolean useAuth) {
		mApiBase = domain + apiPath;
		mClientVersion = clientVersion;
		mUseAuth = useAuth;
	}

	public void setCredentials(String userName, String password) {
		mUserName = userName;
		mPassword = password;
	}

	public boolean hasCredentials() {
		// True only when useAuth was set and both values are non-null; empty strings count as set.
		return mUseAuth && mUserName != null && mPassword != null;
	}

	private String url(String path) {
		return mApiBase + path;
	}

	// The value may be null; createHttpGet then leaves the pair out, which makes such parameters
	// optional.
	private static NameValuePair p(String name, String value) {
		return new BasicNameValuePair(name, value);
	}

	private static String xy(MapPoint point) {
		// Gives "x,y"; for example, a point at 118.762, 32.058 gives "118.762,32.058".
		return point.getX() + "," + point.getY();
	}

	/**
	 * A GET of path, its answer read by parser.
	 */
	private MapsType get(Parser<? extends MapsType> parser, String path, NameValuePair... params)
			throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return doHttpRequest(createHttpGet(url(path), params), parser);
	}

	/**
	 * A GET whose answer is a group of the parser's models, under the parser's key.
	 */
	private MapsType getGroup(Parser<? extends MapsType> parser, String path, NameValuePair... params)
			throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		// Wraps the model parser so the answer is read as a list of that model, found under the
		// key the parser itself reports.
		return get(new GroupParser<MapsType>(parser, parser.getKey()), path, params);
	}

	public Group<Category> categories(CategoryType type) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		// The enum's toString is what the server receives as type.
		return categories2(type.toString());
	}

	public Group<Category> categories2(String type) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<Category>) getGroup(new CategoryParser(), "/categories", p("type", type));
	}

	public Group<PoiItem> search(String name, String encode) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		// Skips createHttpGet, so the caller's encoding is used instead of ENCODING; the list is
		// read under the fixed key "placemarker" rather than the parser's key.
		HttpGet get = new HttpGet(url("/search") + "?" + URLEncodedUtils.format(Arrays.asList(p("name", name)), encode));
		return (Group<PoiItem>) doHttpRequest(get, new GroupParser<PoiItem>(new PoiItemParser(), "placemarker"));
	}

	public Group<PoiItem> geoCoder(MapPoint point) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<PoiItem>) getGroup(new PoiItemParser(), "/geoCoder", p("location", xy(point)));
	}

	public DirectionRoute route(MapPoint start, MapPoint end) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		// A single route, so get is used rather than getGroup.
		return (DirectionRoute) get(new DirectionRouteParser(), "/route", p("start", xy(start)), p("end", xy(end)));
	}

	public Group<PoiItem> getCampus() throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<PoiItem>) getGroup(new PoiItemParser(), "/campus");
	}

	public Group<PoiItem> getData(String type) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<PoiItem>) getGroup(new PoiItemParser(), "/data", p("type", type));
	}

	public Group<PoiItem> getData(String type, String categoryId) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		// Same path as getData(type); a null categoryId is dropped and produces the identical
		// request.
		return (Group<PoiItem>) getGroup(new PoiItemParser(), "/data", p("type", type), p("categoryId", categoryId));
	}

	public Group<PoiItem> getAttractions() throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<PoiItem>) getGroup(new PoiItemParser(), "/attractions");
	}

	public Group<NoticeItem> notices(String type) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<NoticeItem>) getGroup(new NoticeItemParser(), "/notices", p("type", type));
	}

	public Group<WifiItem> getWifiItems() throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<WifiItem>) getGroup(new WifiItemParser(), "/wifi");
	}

	public Group<WifiItem> getWifiItems(String ownerId) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<WifiItem>) getGroup(new WifiItemParser(), "/wifi", p("ownerId", ownerId));
	}

	public Group<BuildingItem> getBuildingItems() throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<BuildingItem>) getGroup(new BuildingItemParser(), "/buildings");
	}

	public Group<BuildingItem> getTechBuildingItems() throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<BuildingItem>) getGroup(new BuildingItemParser(), "/techBuildings");
	}

	public BuildingItem getBuildingDetail(String id) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		// One building, read with the same parser as the building lists but without a GroupParser.
		return (BuildingItem) get(new BuildingItemParser(), "/building", p("id", id));
	}

	public Group<MeetingRoom> getMeetingRooms() throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<MeetingRoom>) getGroup(new MeetingRoomParser(), "/meetingRooms");
	}

	public Group<ClassRoom> getClassRooms(String week, String buildId) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<ClassRoom>) getGroup(new ClassRoomParser(), "/classRooms", p("week", week), p("buildId", buildId));
	}

	public Group<PM2_5> getPM2_5s() throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<PM2_5>) getGroup(new PM2_5Parser(), "/pm25");
	}

	public Group<ImageGroup> getImageGroups(String ownerType, String ownerId) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<ImageGroup>) getGroup(new ImageGroupParser(), "/imageGroups", p("ownerType", ownerType), p("ownerId", ownerId));
	}

	public Group<Route> getGuideRoutes(String ownerType, String ownerId) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<Route>) getGroup(new RouteParser(), "/guideRoutes", p("ownerType", ownerType), p("ownerId", ownerId));
	}

	public Group<Node> getRouteNodes(String routeId) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		// Uses get rather than getGroup, so the cast relies on NodeParser itself yielding a Group;
		// the same holds for GPSOffsetParser below.
		return (Group<Node>) get(new NodeParser(), "/routeNodes", p("routeId", routeId));
	}

	public Group<GPSOffsetItem> getGPSOffset() throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<GPSOffsetItem>) get(new GPSOffsetParser(), "/params/gpsOffset");
	}

	public ParamV3D v3dParam() throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (ParamV3D) get(new ParamV3DParser(), "/params/v3d");
	}

	public ParamSensor sensorParam() throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (ParamSensor) get(new ParamSensorParser(), "/params/sensor");
	}

	public ParamVersion versionParam() throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (ParamVersion) get(new ParamVersionParser(), "/params/version");
	}

	public Group<WelcomeCollegeItem> getWelcomeColleges() throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<WelcomeCollegeItem>) getGroup(new WelcomeCollegeItemParser(), "/welcome/colleges");
	}

	public WelcomeStudent getWelcomeStudent(String stuNo) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (WelcomeStudent) get(new WelcomeStudentParser(), "/welcome/student", p("stuNo", stuNo));
	}

	public Group<ServicePointItem> getWelcomeServicePoints(String ownerId) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<ServicePointItem>) getGroup(new ServicePointItemParser(), "/welcome/servicePoints", p("ownerId", ownerId));
	}

	public Group<ServicePointItem> getWelcomeServicePoints(String ownerId, String stuNo) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<ServicePointItem>) getGroup(new ServicePointItemParser(), "/welcome/servicePoints", p("ownerId", ownerId), p("stuNo", stuNo));
	}

	public Group<DirectionRoute> getWelcomeRoute(String ownerId) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<DirectionRoute>) getGroup(new DirectionRouteParser(), "/welcome/routes", p("ownerId", ownerId));
	}

	public Group<DirectionRoute> getWelcomeRoute(String ownerId, String stuNo) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<DirectionRoute>) getGroup(new DirectionRouteParser(), "/welcome/routes", p("ownerId", ownerId), p("stuNo", stuNo));
	}

	public Group<NoticeItem> getAnniversaryNotices() throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<NoticeItem>) getGroup(new AnniversaryNoticeItemParser(), "/anniversary/notices");
	}

	public Group<ServicePointItem> getAnniversaryServicePoints() throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<ServicePointItem>) getGroup(new ServicePointItemParser(), "/anniversary/servicePoints");
	}

	public Group<Route> getAnniversaryRoute2() throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		return (Group<Route>) getGroup(new RouteParser(), "/anniversary/routes");
	}

	public Group<DirectionRoute> getAnniversaryMyRoute(String routeId) throws MapsCredentialsException, MapsParseException, MapsException, IOException {
		// Returns a list although one route id is sent, under the parameter name id.
		return (Group<DirectionRoute>) getGroup(new DirectionRouteParser(), "/anniversary/route", p("id", routeId));
	}

	/**
	 * Posts the advice as JSON; true when the server answers with an OK status.
	 */
	public boolean postUserAdvice(UserAdvice userAdvice) throws ClientProtocolException, IOException {
		// execute throws IOException for any non-200 answer, so false is returned only for a 200
		// answer.
		String body = doHttpPostJSONObject(url("/userAdvice"), new UserAdviceBuilder().build(userAdvice).toString());
		try {
			// JSONException, thrown for a body that is not JSON or that lacks status or code, also
			// gives false.
			return new JSONObject(body).getJSONObject("status").getInt("code") == GeoStatus.OK;
		} catch (JSONException e) {
			return false;
		}
	}

	private void addHeaders(HttpRequestBase method) {
		// When the version is null, the header is left out.
		if (mClientVersion != null) {
			method.addHeader("X-Client-Version", mClientVersion);
		}
		if (hasCredentials()) {
			String auth = mUserName + ":" + mPassword;
			// getBytes uses the platform default charset. NO_WRAP keeps the encoded value on one
			// line, since a trailing newline would break the header.
			method.addHeader("Authorization", "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));
		}
	}

	@Override
	public HttpGet createHttpGet(String url, NameValuePair... nameValuePairs) {
		// For example, p("type","x") and p("categoryId",null) give url?type=x. When every value is
		// null, no "?" is added.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (NameValuePair pair : nameValuePairs) {
			if (pair.getValue() != null) {
				params.add(pair);
			}
		}
		return new HttpGet(params.isEmpty() ? url : url + "?" + URLEncodedUtils.format(params, ENCODING));
	}

	@Override
	public HttpPost createHttpPost(String url, NameValuePair... nameValuePairs) {
		HttpPost post = new HttpPost(url);
		try {
			post.setEntity(new UrlEncodedFormEntity(Arrays.asList(nameValuePairs), ENCODING));
		} catch (IOException e) {
			// The entity throws UnsupportedEncodingException only for an unknown charset; it is
			// rethrown unchecked because this method declares none.
			throw new IllegalArgumentException(e);
		}
		return post;
	}

	@Override
	public HttpURLConnection createHttpURLConnectionPost(URL url, String context) throws IOException {
		// The body is written and the stream closed right away, and the caller reads the answer
		// from the returned connection. This path adds no version or Authorization header, unlike
		// requests sent through execute.
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/json; charset=" + ENCODING);
		OutputStream out = conn.getOutputStream();
		out.write(context.getBytes(ENCODING));
		out.close();
		return conn;
	}

	private String execute(HttpRequestBase method) throws IOException {
		// Headers are added here, so each request that runs through execute carries them.
		addHeaders(method);
		// A new client is created for each call, so no connection or cookie is shared between
		// requests.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(method);
			int code = response.getStatusLine().getStatusCode();
			// The body is read before the status check so the entity is consumed. Any status other
			// than 200, including other 2xx codes, discards the body and throws, e.g. "HTTP 404
			// from <uri>".
			String body = EntityUtils.toString(response.getEntity(), ENCODING);
			if (code != 200) {
				throw new IOException("HTTP " + code + " from " + method.getURI());
			}
			return body;
		} finally {
			// Shutting down the connection manager in finally closes this one-off client's
			// connections whether execute returns or throws.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public String doHttpPost(String url, NameValuePair... nameValuePairs) throws MapsParseException, MapsException, IOException {
		// Returns the raw body with no parsing.
		return execute(createHttpPost(url, nameValuePairs));
	}

	@Override
	public MapsType doHttpRequest(HttpRequestBase method, Parser<? extends MapsType> parser) throws MapsParseException,
			MapsException, IOException {
		// Parse errors come from JSONUtils.consume and the parser; transport and status errors
		// come from execute.
		return JSONUtils.consume(parser, execute(method));
	}

	@Override
	public String doHttpPostJSONObject(String url, String content) throws ClientProtocolException, IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new StringEntity(content, ENCODING));
		// Set explicitly because StringEntity alone would label the body text/plain; a header
		// already on the request takes precedence over the entity's content type.
		post.setHeader("Content-Type", "application/json; charset=" + ENCODING);
		return execute(post);
	}
}
