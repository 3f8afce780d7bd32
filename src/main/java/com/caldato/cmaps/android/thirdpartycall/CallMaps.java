/*
 * Presents a Mapbox view and an optional AMap view behind one ICallMap by forwarding each call.
 * Lifecycle, zoom and follow calls go to every SDK present, while centre, marker and display calls
 * go only to the SDK named by mapSdkType. setMapType2 picks that SDK from a MapType and carries
 * the centre and zoom across a switch. It then shows the matching view through setMapType and
 * redraws the last data through resetShowDataToMap. That redraw relies on the lists and flags kept
 * by showPointsMap, showPathMap and showPathMapHighlight.
 */
package com.caldato.cmaps.android.thirdpartycall;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.model.BuildingItem;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.model.Node;
import com.caldato.cmaps.android.model.WifiItem;
import com.caldato.cmaps.android.util.MapPoint;
import com.caldato.cmaps.android.utils.DialogUtils;
import com.caldato.cmaps.android.utils.Log;
import com.caldato.cmaps.android.utils.ParamDataToMap;

import java.util.List;

/**
 * 通用地图调用类：根据type[2d、3d、satellite]的类型，再匹配选择合适sdk展现数据
 */

public class CallMaps implements ICallMap {
    final String TAG = getClass().getName();
    public enum MapSdkType {
        Mapbox,
        AMap
    }

    public enum MapType {
        Map3d,
        MapNormal,
        MapSatellite
    }

    /**
     * Starts as Mapbox with Map3d, so a first setMapType2(Map3d) returns early without switching
     * or redrawing; setMapType2 keeps mapTypeIndex in step with mapType.
     */
    private MapSdkType mapSdkType = MapSdkType.Mapbox;
    private MapType mapType = MapType.Map3d;
    private int mapTypeIndex = MAP_TYPE_MAPBOX_MY3D;
    private Activity activity;
    /**
     * vMapBox is required because the constructor throws without it; vAMap may be null, and then
     * aMap stays null and every AMap branch is skipped.
     */
    private View vMapBox = null, vAMap = null;
    private CallAMap aMap;
    private CallMapBox mapBox;
    /**
     * Chooses whether resetShowDataToMap replays a path or a point set.
     */
    private boolean isPath = false;
    // 当前展示的数据
    private List<? extends MapPointObject> pointObjects = null;
    private List<? extends MapPointObject> pathMarkers = null;
    /**
     * Replayed only while isPathHighlight is true; clear() and a new path reset that flag.
     */
    private List<? extends MapPointObject> pathHighlight = null;// 路线点击时高亮数据
    private ParamDataToMap paramDataToMap = null;
    private boolean isPathHighlight = false;// 路线 是否有高亮数据
    /**
     * Copied from the param in showPathMap.
     */
    protected boolean isOnlyShowStartEnd = false;

    /**
     * Static, so these path styles are shared by every instance.
     */
    public static float Path_width = 10.0f;
    public static int Path_color = 0xff0000ff;
    public static float Path_width_Highlight = 12.0f;
    public static int Path_color_Highlight = 0xffff0000;
    // 地图类型索引
    public static final int MAP_TYPE_MAPBOX_MY3D = 0;
    public static final int MAP_TYPE_AMAP_NORMAL = 1;
    public static final int MAP_TYPE_AMAP_SATELLITE = 2;
    public static final int MAP_TYPE_AMAP_NIGHT = 3;

    /**
     * Looks up both views in the activity's layout; a missing Mapbox view is fatal, while a
     * missing AMap view only disables the AMap side.
     */
    public CallMaps(Activity act, int resMapBoxId, int resAMapId) {
        activity = act;
        vMapBox = activity.findViewById(resMapBoxId);
        if(vMapBox == null){
            throw new RuntimeException("not find Mapbox Mapview!");
        }
        mapBox = new CallMapBox(vMapBox, activity);

        vAMap = activity.findViewById(resAMapId);
        if(vAMap != null){
            aMap = new CallAMap(vAMap, activity);
        }
    }

    @Override
    public void initMap(Bundle savedInstanceState) {
        // 3.设置地图
        if(mapBox != null){
            mapBox.initMap(savedInstanceState);
        }

        if(aMap != null){
            aMap.initMap(savedInstanceState);
            aMap.setLocationChangedListenerMapA(locationChangedListenerMapA);
        }
    }

    /**
     * Feeds each AMap location fix into Mapbox so that Mapbox can show it; initMap registers it
     * only when aMap exists.
     */
    protected CallAMap.OnLocationChangedListenerMapA locationChangedListenerMapA = new CallAMap.OnLocationChangedListenerMapA() {
        @Override
        public void onLocationChanged(Location location) {
            mapBox.onLocationChanged(location);// 高德的定位回调，mapbox配合展示
        }
    };

    @Override
    public void zoomTo(int level) {
        if(mapBox != null){
            mapBox.zoomTo(level);
        }

        if(aMap != null){
            aMap.zoomTo(level);
        }
    }

    @Override
    public void zoomIn() {
        if(mapBox != null){
            mapBox.zoomIn();
        }

        if(aMap != null){
            aMap.zoomIn();
        }
    }

    @Override
    public void zoomOut() {
        if(mapBox != null){
            mapBox.zoomOut();
        }

        if(aMap != null){
            aMap.zoomOut();
        }
    }

    /**
     * If AMap is selected but absent, the call does nothing.
     */
    @Override
    public void setCenter(MapPoint center) {

        if(mapSdkType == MapSdkType.Mapbox){
            mapBox.setCenter(center);
        }else if(aMap != null){
            aMap.setCenter(center);
        }
    }

    @Override
    public void setCenter(MapPoint center, int zoom) {
        if(mapSdkType == MapSdkType.Mapbox){
            mapBox.setCenter(center, zoom);
        }else if(aMap != null){
            aMap.setCenter(center, zoom);
        }
    }

    /**
     * Returns null when AMap is selected but absent.
     */
    public MapPoint getCenter() {
        if(mapSdkType == MapSdkType.Mapbox){
            return mapBox.getCenter();
        }else if(aMap != null){
            return aMap.getCenter();
        }
        return null;
    }

    /**
     * 优先使用高德的定位，没有定位结果时使用mapbox的定位
     */
    @Override
    public MapPoint getMyLocation() {
        // A fix of exactly (0,0) counts as no fix. Mapbox is then tried, and its point is used
        // only if both coordinates are non-zero. For example, AMap (0,0) and Mapbox (30.2, 0)
        // still return (0,0). Without aMap, Mapbox is queried twice.
        MapPoint point = aMap != null ? aMap.getMyLocation() : mapBox.getMyLocation();
        double x = point.getX(), y = point.getY();
        if(x==0 && y==0){
            MapPoint p = mapBox.getMyLocation();
            x = p.getX(); y = p.getY();
            if(x!=0 && y!=0){
                point = p;
            }
        }
        return point;
    }

    @Override
    public void setMinZoomLevel(int minZoom) {
        // Only Mapbox receives zoom limits.
        if(mapBox != null){
            mapBox.setMinZoomLevel(minZoom);
        }
    }

    @Override
    public void setMaxZoomLevel(int maxZoom) {
        if(mapBox != null){
            mapBox.setMaxZoomLevel(maxZoom);
        }
    }

    @Override
    public void setMapType(int mapType) {
        // mapSdkType, not the argument, decides which view is visible; the index goes only to the
        // selected SDK.
        if(mapSdkType == MapSdkType.AMap){
            vMapBox.setVisibility(View.GONE);
            if(vAMap != null){
                vAMap.setVisibility(View.VISIBLE);
            }
            if(aMap != null){
                aMap.setMapType(mapType);
            }
        }else{
            mapBox.setMapType(mapType);
            if(vAMap != null){
                vAMap.setVisibility(View.GONE);
            }
            vMapBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置地图类型
     */
    public void setMapType2(MapType type) {
        // Compares against the stored type, so an unchanged type also skips the redraw.
        if(this.mapType == type){
            Log.v(TAG, "mapType类型一样，无需切换！");
            return;
        }
        this.mapType = type;
        MapSdkType oldSdk = mapSdkType;
        // this.mapType already equals type here.
        if(mapType == MapType.MapNormal){
            mapSdkType = MapSdkType.AMap;
            mapTypeIndex = MAP_TYPE_AMAP_NORMAL;
        }else if(type == MapType.MapSatellite){
            mapSdkType = MapSdkType.AMap;
            mapTypeIndex = MAP_TYPE_AMAP_SATELLITE;
        }else{
            mapSdkType = MapSdkType.Mapbox;
            mapTypeIndex = MAP_TYPE_MAPBOX_MY3D;
        }

        // 切换sdk时保持中心点，并换算两种sdk之间的缩放级别
        // Without an AMap view only Mapbox holds a centre, so there is nothing to carry over.
        if(oldSdk != mapSdkType && aMap != null){
            // AMap levels are taken as Mapbox levels plus 3. For example, Mapbox 14 becomes AMap
            // 17, and AMap 17 becomes Mapbox 14 on the way back.
            MapPoint center;
            int zoom;
            if(oldSdk == MapSdkType.Mapbox){
                center = mapBox.getCenter();
                zoom = mapBox.getZoomLevel()+3;
            }else{
                center = aMap.getCenter();
                zoom = aMap.getZoomLevel()-3;
            }

            Log.e(TAG, "center="+center);
            // mapSdkType already holds the new SDK, so the centre and converted zoom go to the
            // target map.
            this.setCenter(center, zoom);
        }

        // The view switch must come before the redraw so that the data goes to the newly selected
        // SDK.
        this.setMapType(this.mapTypeIndex);
        resetShowDataToMap();
    }

    public MapType getMapType2(){
        return mapType;
    }

    @Override
    public void onResume() {
        if(mapBox != null){
            mapBox.onResume();
        }

        if(aMap != null){
            aMap.onResume();
        }
    }

    @Override
    public void onPause() {
        if(mapBox != null){
            mapBox.onPause();
        }

        if(aMap != null){
            aMap.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(mapBox != null){
            mapBox.onSaveInstanceState(outState);
        }

        if(aMap != null){
            aMap.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        if(mapBox != null){
            mapBox.onDestroy();
        }

        if(aMap != null){
            aMap.onDestroy();
        }
    }

    /** 打开定位 */
    @Override
    public boolean enableMyLocation() {
        // Prefers AMap whenever it exists, whatever SDK is selected, because the AMap fixes also
        // reach Mapbox through the location listener.
        if(aMap != null){
            return aMap.enableMyLocation();
        }

        return mapBox.enableMyLocation();
    }

    /** 关闭定位 */
    @Override
    public boolean disableMyLocation() {
        if(aMap != null){
            return aMap.disableMyLocation();
        }

        return mapBox.disableMyLocation();
    }

    @Override
    public boolean goToMyPosition(boolean userMyZoom) {
        if(mapSdkType == MapSdkType.AMap){
            if(aMap != null){
                aMap.goToMyPosition(userMyZoom);
            }
        }else{
            if(mapBox != null){
                mapBox.goToMyPosition(userMyZoom);
            }
        }
        // Returns true even when no SDK handled the call.
        return true;
    }

    public int getZoomLevel() {
        if(mapSdkType == MapSdkType.AMap){
            if(aMap != null){
                return aMap.getZoomLevel();
            }
        }

        // Falls back to Mapbox when AMap is selected but absent.
        return mapBox.getZoomLevel();
    }

    @Override
    public void selectMarker(MapPointObject poiObject) {
        if(mapSdkType == MapSdkType.AMap){
            if(aMap != null){
                aMap.selectMarker(poiObject);
            }
        }else{
            mapBox.selectMarker(poiObject);
        }
    }

    @Override
    public void clear() {
        // The stored points and path stay, so a later resetShowDataToMap redraws them, though
        // without the highlight.
        isPathHighlight = false;
        if(aMap != null){
            aMap.clear();
        }
        mapBox.clear();
    }

    @Override
    public void enableFollowLocation() {
        mapBox.enableFollowLocation();

        if(aMap != null){
            aMap.enableFollowLocation();
        }
    }

    @Override
    public void disableFollowLocation() {
        mapBox.disableFollowLocation();

        if(aMap != null){
            aMap.disableFollowLocation();
        }
    }

    @Override
    public void clearCache() {
        // If Mapbox throws, AMap is not cleared and no message is shown; the exception is only
        // logged.
        try {
            mapBox.clearCache();
            if(aMap != null){
                aMap.clearCache();
            }
            DialogUtils.showMessage(activity, "清除地图缓存数据成功！");
        } catch (Exception e) {
            Log.e("清除缓存失败", e);
        }
    }

    /**
     * WifiItem and BuildingItem take precedence over numberIcon. A Node, or any object with
     * numberIcon set, gets a sequence icon, and the default icon is used when that lookup yields
     * 0.
     */
    public static int getMarkerIconResId(Activity activity, MapPointObject poiObject, int orderSeqNo, boolean numberIcon) {
        int resId = 0;
        if (poiObject instanceof WifiItem) {
            resId = R.drawable.marker_wireless;
        } else if (poiObject instanceof BuildingItem) {
            resId = R.drawable.marker_building;
        } else if (poiObject instanceof Node || numberIcon) {
            resId = getMarkerIconSeqResId(activity, orderSeqNo);
            if (resId <= 0) {
                resId = R.drawable.marker_default;
            }
        } else {
            resId = R.drawable.marker_default;
        }
        return resId;
    }

    public static int getMarkerIconSeqResId(Activity activity, int orderSeqNo) {
        String strIndex = "";
        // orderSeqNo is zero-based: 0 gives b_poi_1_hl and 9 gives b_poi_10_hl. Values outside
        // that range give "b_poi__hl". getIdentifier returns 0 when no drawable has that name.
        int index = orderSeqNo + 1;
        // 序号图标 b_poi_1_hl ~ b_poi_10_hl
        if (index > 0 && index <= 10) {
            strIndex += index;
        }
        String dName = "b_poi_" + strIndex + "_hl";
        int resID = activity.getResources().getIdentifier(dName, "drawable", activity.getPackageName());
        return resID;
    }

    /**
     * 判断提示框是否显示详细内容
     */
    public static boolean isShowTooltipDeatil(MapPointObject poiObject) {
        // Writing "campus".equals tolerates a null object type, but poiObject itself must be
        // non-null.
        if (poiObject instanceof Node || "campus".equals(poiObject.getObjectType())) {
            return false;
        }
        return true;
    }

    @Override
    public void addMarker(MapPointObject poiObject, boolean isAnchor) {
        if(mapSdkType == MapSdkType.AMap){
            if(aMap != null){
                aMap.addMarker(poiObject, isAnchor);
            }
        }else{
            mapBox.addMarker(poiObject, isAnchor);
        }
    }

    /**
     * 在地图上展示点集合
     */
    @Override
    public void showPointsMap(List<? extends MapPointObject> poiObjects, ParamDataToMap param) {
        // Stores the list and param for replay; the old path lists stay but are ignored while
        // isPath is false.
        isPath = false;
        this.pointObjects = poiObjects;
        this.paramDataToMap = param;
        if(mapSdkType == MapSdkType.AMap){
            if(aMap != null){
                aMap.showPointsMap(poiObjects, param);
            }
        }else{
            mapBox.showPointsMap(poiObjects, param);
        }
    }

    /**
     * 展示线路
     */
    @Override
    public void showPathMap(List<? extends MapPointObject> poiObjects, List<? extends MapPointObject> pathMarkers, ParamDataToMap param) {
        isPath = true;
        // A new path drops the highlight of the one before; replaying the same path keeps it.
        if(poiObjects != this.pointObjects){
            isPathHighlight = false;
        }
        this.pointObjects = poiObjects;
        this.pathMarkers = pathMarkers;
        // param is dereferenced here, so it must be non-null, unlike in showPointsMap.
        this.isOnlyShowStartEnd = param.isOnlyShowStartEnd;
        this.paramDataToMap = param;
        if(mapSdkType == MapSdkType.AMap){
            if(aMap != null){
                aMap.showPathMap(poiObjects, pathMarkers, param);
            }
        }else{
            mapBox.showPathMap(poiObjects, pathMarkers, param);
        }
    }

    // 重新展示当前的数据（如切换地图类型后）
    public void resetShowDataToMap(){
        // Before any show call, isPath is false and both fields are null, so showPointsMap(null,
        // null) is forwarded to the SDK.
        if(isPath){
            showPathMap(pointObjects, pathMarkers, paramDataToMap);
            if(isPathHighlight){
                showPathMapHighlight(pathHighlight);
            }
        }else{
            showPointsMap(pointObjects, paramDataToMap);
        }
    }

    @Override
    public void showPathMapHighlight(List<? extends MapPointObject> poiObjects){
        // Ignored unless a path is showing and the list is non-null.
        if(isPath && poiObjects != null){
            isPathHighlight = true;
            this.pathHighlight = poiObjects;
            if(mapSdkType == MapSdkType.AMap){
                if(aMap != null){
                    aMap.showPathMapHighlight(poiObjects);
                }
            }else{
                mapBox.showPathMapHighlight(poiObjects);
            }
        }
    }

}
