/*
 * Lists the map operations that CallMaps carries out on its SDK wrappers. These are lifecycle
 * hooks tied to the host activity, zoom and centre control, own-location handling, markers, and
 * display of point sets, paths and path highlights.
 */
package com.caldato.cmaps.android.thirdpartycall;

import android.os.Bundle;

import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.util.MapPoint;
import com.caldato.cmaps.android.utils.ParamDataToMap;

import java.util.List;

public interface ICallMap {
    void initMap(Bundle savedInstanceState);
    void zoomIn();
    void zoomOut();

    void zoomTo(int mapLevel);
    void setCenter(MapPoint mapPoint);
    void setCenter(MapPoint mapPoint, int mapLevel);
    MapPoint getCenter();
    MapPoint getMyLocation();
    void setMinZoomLevel(int minZoom);
    void setMaxZoomLevel(int maxZoom);
    /**
     * mapType is an integer index; CallMaps passes its MAP_TYPE_* constants.
     */
    void setMapType(int mapType);

    void onResume();
    void onPause();
    void onSaveInstanceState(Bundle outState);
    void onDestroy();
    boolean enableMyLocation();
    boolean disableMyLocation();
    /**
     * CallMaps returns true in every case.
     */
    boolean goToMyPosition(boolean userMyZoom);
    void clear();
    int getZoomLevel();

    void selectMarker(MapPointObject poiObject);
    void addMarker(MapPointObject poiObject, boolean isAnchor);
    void enableFollowLocation();
    void disableFollowLocation();
    void clearCache();

    /**
     * CallMaps keeps these arguments so that it can redraw them after a map type switch.
     */
    void showPointsMap(List<? extends MapPointObject> poiObjects, ParamDataToMap param);
    void showPathMap(List<? extends MapPointObject> poiObjects, List<? extends MapPointObject> pathMarkers, ParamDataToMap param);

    void showPathMapHighlight(List<? extends MapPointObject> poiObjects);
}
