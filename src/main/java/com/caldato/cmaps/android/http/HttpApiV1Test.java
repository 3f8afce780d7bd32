/*
 * JUnit 3 tests that build an HttpApiV1 for DOMAIN and MAP_API_PATH and call its methods. setUp
 * runs before every test but creates the client only once. It keeps the client in a static field,
 * so all tests share one instance and its state. Several tests catch the checked exceptions, print
 * them and end without failing. Those tests fail only when a call returns without throwing and
 * yields null or false.
 */
package com.caldato.cmaps.android.http;

import com.caldato.cmaps.android.error.MapsCredentialsException;
import com.caldato.cmaps.android.error.MapsException;
import com.caldato.cmaps.android.model.Category;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.PoiItem;
import com.caldato.cmaps.android.model.Route;
import com.caldato.cmaps.android.model.UserAdvice;
import com.caldato.cmaps.android.util.CategoryType;
import com.caldato.cmaps.android.util.MapPoint;

import java.io.IOException;

import junit.framework.TestCase;

import org.apache.http.client.ClientProtocolException;

public class HttpApiV1Test extends TestCase {
	public static final boolean USE_AUTH = false;
	
	public static final String DOMAIN = "http://gis.campus.example";
	
	public static final String MAP_API_PATH = "/mapi/mobile/v2.0";
	
	public static final String CLIENT_VERSION = null;
	/**
	 * Credentials set by testSetCredentials stay on this shared instance for every test that runs
	 * after it.
	 */
	private static HttpApiV1 objHttpApiV1 = null;
	
	public static final String URL_DOMAIN = "http://http://gis.campus.example";
	
	public static final String SEARCH_ENCODE = "utf-8";
	
	protected static void setUpBeforeClass() throws Exception {
		
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		if(objHttpApiV1 == null){
			// CLIENT_VERSION is null and USE_AUTH is false, so testHasCredentials expects
			// hasCredentials to report false.
			objHttpApiV1 = new HttpApiV1(DOMAIN , MAP_API_PATH , CLIENT_VERSION , USE_AUTH);
		}
	}

	public void testHttpApiV1() {
		assertNotNull(objHttpApiV1);
	}

	public void testSetCredentials() {
		this.objHttpApiV1.setCredentials("test", "test");
	}

	public void testHasCredentials() {
		assertEquals(objHttpApiV1.hasCredentials() , USE_AUTH);
	}

	public void testCategories() {
		Group<Category> categories = null;
		try {
			categories = this.objHttpApiV1.categories(CategoryType.POI);
			assertNotNull(categories);
		} catch (MapsCredentialsException e) {
			e.printStackTrace();
		} catch (MapsException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void testSearch() {
		fail("Not yet implemented");
	}

	public void testNotices() {
		fail("Not yet implemented");
	}

	public void testGeoCoder() {
		fail("Not yet implemented");
	}

	public void testRoute() {
		fail("Not yet implemented");
	}

	public void testOrgs() {
		fail("Not yet implemented");
	}

	public void testV3dParam() {
		fail("Not yet implemented");
	}

	public void testSensorParam() {
		fail("Not yet implemented");
	}

	public void testGetData() {
		fail("Not yet implemented");
	}

	public void testPostUserAdvice() {
		UserAdvice userAdvice = new UserAdvice();
		userAdvice.setAdvice("建议内容, testAdvice");
		userAdvice.setContact("demo@mail.example");
		userAdvice.setUserName("demo");
		userAdvice.setUserId("demo");
		MapPoint geometry = new MapPoint(111.00 , 33.000);
		userAdvice.setGeometry(geometry);
		try {
			// The test passes only if postUserAdvice returns true. If an IOException is thrown, it
			// is printed and the assertion is skipped.
			boolean result = this.objHttpApiV1.postUserAdvice(userAdvice);
			assertTrue(result);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void testGetAttractions(){
		try {
			Group<PoiItem> attractions = this.objHttpApiV1.getAttractions();
			assertNotNull(attractions);
		} catch (MapsCredentialsException e) {
			e.printStackTrace();
		} catch (MapsException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	public void testGetGuideRoutes(){
		try {
			Group<Route> attractions = this.objHttpApiV1.getGuideRoutes("SERVICE" , "fac");
			assertNotNull(attractions);
		} catch (MapsCredentialsException e) {
			e.printStackTrace();
		} catch (MapsException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
