/*
 * Checks the coordinate conversions. Projection3D and MapboxCGisUtils must each undo their own
 * geo-to-3D mapping, at zooms 14 to 19 and at 16. PlaceUtil must shift a point at 32.058, 118.762
 * by about 0.0021 south and 0.0048 east, while a point at 48.85, 2.35 keeps its longitude.
 */
package com.caldato.cmaps.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.caldato.cmaps.android.mapbox.overlay.MapboxCGisUtils;
import com.caldato.cmaps.android.utils.PlaceUtil;
import com.caldato.cmaps.android.utils.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.junit.Test;

public class ProjectionTest {

	@Test
	public void geoTo3dAndBackIsTheSamePointAtEachZoom() {
		MapPoint geo = new MapPoint(118.762, 32.058);
		for (int zoom = 14; zoom <= 19; zoom++) {
			MapPoint back = Projection3D.geo3DToGeo(Projection3D.geoToGeo3D(geo, zoom), zoom);
			assertEquals(geo.getX(), back.getX(), 1e-5);
			assertEquals(geo.getY(), back.getY(), 1e-5);
		}
		LatLng map = MapboxCGisUtils.convertGeoToGeo3d(geo, 16);
		// The 3D latitude must differ from the geographic one by more than 1e-4, so the conversion
		// does more than pass the value through.
		assertNotEquals(geo.getY(), map.getLatitude(), 1e-4);
		MapPoint back = MapboxCGisUtils.convertGeo3dToGeo(map, 16);
		assertEquals(118.762, back.getX(), 1e-5);
		assertEquals(32.058, back.getY(), 1e-5);
	}

	@Test
	public void placeUtilShiftsGpsInsideChinaOnly() {
		Point p = PlaceUtil.transform(32.058, 118.762);
		assertEquals(32.058 - 0.0021, p.getLatitude(), 0.001);
		assertEquals(118.762 + 0.0048, p.getLongitude(), 0.001);
		Point q = PlaceUtil.encryPoint(32.058, 118.762);
		// encryPoint gives the same latitude as transform to within 1e-5.
		assertEquals(p.getLatitude(), q.getLatitude(), 1e-5);
		Point outside = PlaceUtil.transform(48.85, 2.35);
		assertEquals(2.35, outside.getLongitude(), 0);
	}
}
