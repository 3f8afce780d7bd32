/*
 * Distance, area and sorting helpers for map points, plus image-URL parsing that is delegated to
 * ObjPropUtils. calcPoiDistance reads the user's location from the static callMaps, so that field
 * must be set first. It writes each point's distance, which calcPoiDistanceSort then uses to order
 * the list nearest first.
 */
package com.caldato.cmaps.android.utils;

import com.caldato.cmaps.android.activity.MainActivity;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.thirdpartycall.CallMaps;
import com.caldato.cmaps.android.util.MapPoint;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CGisMapViewUtils{

    static final String TAG = CGisMapViewUtils.class.getName();
    public static CallMaps callMaps = null;
    public static MainActivity mainActivity = null;
    
	public static String parsePoiMainImageUrl(String strImages, String imageBaseUri, String imagesResizePath) {
		return ObjPropUtils.parsePoiMainImageUrl(strImages, imageBaseUri, imagesResizePath);
	}
	
	public static String[] parsePoiImagesUrl(String strImages, String imageBaseUri, String imagesResizePath){
		return ObjPropUtils.parsePoiImagesUrl(strImages, imageBaseUri, imagesResizePath);
	}
	
	/**
     * 计算两点之间的距离
     * @param startLatlng 起始点X，Y
     * @param endLatlng 结束点X，Y
     * @return
     */
    public static float calculateLineDistance(MapPoint startLatlng, MapPoint endLatlng) {
        double d1 = startLatlng.getX();
        double d2 = startLatlng.getY();
        double d3 = endLatlng.getX();
        double d4 = endLatlng.getY();

        // Converts degrees to radians; X is treated as longitude and Y as latitude.
        d1 *= 0.01745329251994329D;
        d2 *= 0.01745329251994329D;
        d3 *= 0.01745329251994329D;
        d4 *= 0.01745329251994329D;

        double d5 = Math.sin(d1);
        double d6 = Math.sin(d2);
        double d7 = Math.cos(d1);
        double d8 = Math.cos(d2);

        double d9 = Math.sin(d3);
        double d10 = Math.sin(d4);
        double d11 = Math.cos(d3);
        double d12 = Math.cos(d4);

        double[] ad = new double[3];
        double[] ad1 = new double[3];

        // Each point becomes a unit vector (cos lat·cos lng, cos lat·sin lng, sin lat), and the
        // distance between the two vectors is the chord.
        ad[0] = d8 * d7;
        ad[1] = d8 * d5;
        ad[2] = d6;
        ad1[0] = d12 * d11;
        ad1[1] = d12 * d9;
        ad1[2] = d10;
        // For a chord c, asin(c/2) is half the central angle, and the constant is twice a radius
        // of about 6,371,000 m, so the result is the arc length in metres.
        return (float)(Math.asin(Math.sqrt((ad[0] - ad1[0]) * (ad[0] - ad1[0])
                + (ad[1] - ad1[1]) * (ad[1] - ad1[1]) + (ad[2] - ad1[2]) * (ad[2] - ad1[2])) / 2D) * 1.2742001579854401E+007D);
    }
    /**
     * 计算矩形区域的大小
     * @param leftTopLatlng 左上角经纬度坐标
     * @param rightBottomLatlng 右下角经纬度坐标
     * @return
     */
    public static float calculateArea(MapPoint leftTopLatlng, MapPoint rightBottomLatlng) {
        double dr = 6378137.0;
        // Sphere area between two latitudes and two longitudes: 2πR²·(sin top − sin
        // bottom)·(Δlng/360); a one-degree square at the equator gives about 1.24e10 m².
        double latPart = Math.sin(leftTopLatlng.getY() * Math.PI / 180.0)
                - Math.sin(rightBottomLatlng.getY() * Math.PI / 180.0);
        double lngPart = (rightBottomLatlng.getX() - leftTopLatlng.getX()) / 360.0;
        // 跨越180度经线时补一整圈
        if (lngPart < 0.0) {
            // E.g. left 179 and right -179 give -358/360, which becomes 2/360.
            lngPart += 1.0;
        }
        double area = 2 * Math.PI * dr * dr * latPart * lngPart;

        return (float) (area);
    }
	/***
	 * @功能描述:计算兴趣点与我的距离 
	 * @param list
	 */
	public static void calcPoiDistance(List<? extends MapPointObject> list){
		if(list != null){
			// A null location skips the whole list; points without geometry keep their old
			// distance.
			MapPoint startMp = callMaps.getMyLocation();
			if(startMp != null){
				for(int i = 0; i < list.size(); i++){
					MapPointObject obj = list.get(i);
					MapPoint mp = obj.getGeometry();
					if(mp != null){
						double dis = calculateLineDistance(startMp, mp);
						obj.setDistance(dis);
					}
				}
			}
		}
		
	}
	public static void calcPoiDistanceSort(List<? extends MapPointObject> list){
		if(list != null){
			// Sorts in place in ascending order; Collections.sort is stable, so equal distances
			// keep their order.
			Collections.sort(list, new Comparator<MapPointObject>() {

				@Override
				public int compare(MapPointObject lhs, MapPointObject rhs) {
					return Double.compare(lhs.getDistance(), rhs.getDistance());
				}
			});
		}
	}
	

}
