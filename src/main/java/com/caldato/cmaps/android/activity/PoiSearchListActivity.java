/*
 * Lists the points in CMapsGlobals.mapPointObjects and hands a chosen point, or the first point of
 * the whole list, to CallUtils.showDataToMap. onCreate reads the intent extras first, then binds
 * the views, then fills the list, because initControls writes the title that readParam reads and
 * showData needs the list view that initControls finds. The row listener and the map button read
 * the global list and CMapsGlobals.categoryType again at click time, so a row position only
 * matches its point while that list is unchanged. Tech-building and meeting-room categories get
 * their own marker click handlers, and every other category gets the common detail handler.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.listener.MarkerInfoWindowClickClassRoom;
import com.caldato.cmaps.android.listener.MarkerInfoWindowClickComDetail;
import com.caldato.cmaps.android.listener.MarkerInfoWindowClickMeetingRoom;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.thirdpartycall.CallMaps;
import com.caldato.cmaps.android.util.CategoryType;
import com.caldato.cmaps.android.utils.CGisMapViewUtils;
import com.caldato.cmaps.android.utils.CallUtils;
import com.caldato.cmaps.android.utils.Log;
import com.caldato.cmaps.android.utils.ParamDataToMap;
import com.caldato.cmaps.android.widget.ObjectListAdapter;

import java.util.List;

/**
 * <p>
 * POI搜索结果页。
 * </p>
 * <p>
 * 如果是技术楼和会议室，则移交对应的页面处理。
 * </p>
 */
public class PoiSearchListActivity extends Activity {
    final String TAG = getClass().getName();

    protected ListView listView = null;
    protected TextView tvTitle = null;
    protected ImageView ivBack = null;
    protected TextView tvGotoMainMap = null;
    private String title = "";
    private View contentContainer = null;
    /**
     * Holds a CallMaps.MapType ordinal, not the enum; readParam always overwrites this default.
     */
    private int mapType = CallMaps.MapType.Map3d.ordinal();

    /**
     * 是否为搜索结果，影响列表项布局。
     */
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_search_list);
        readParam();
        initControls();
        showData();
    }

    protected void initControls() {
        tvTitle = (TextView) findViewById(R.id.tv_topbar_middle_detail);
        listView = (ListView) findViewById(R.id.lv_poi_search_result);
        ivBack = (ImageView) findViewById(R.id.iv_topbar_left_back);
        tvGotoMainMap = (TextView) findViewById(R.id.tv_topbar_right_map);
        contentContainer = findViewById(R.id.ContentContainer);

        if (tvTitle != null && title != null) {
            tvTitle.setText(title);
        }

        ivBack.setOnClickListener(new BackOnClick());
        tvGotoMainMap.setOnClickListener(new GotoMainMapOnClick());
    }

    protected void readParam() {
        Intent intent = getIntent();
        Bundle b = intent.getExtras();

        title = b.getString("title");
        // -1 marks a missing extra, and any negative value falls back to the map type now set on
        // the shared CallMaps instance, stored as its ordinal like the extra.
        mapType = b.getInt("MapType", -1);
        if (mapType < 0) {
            mapType = CGisMapViewUtils.callMaps.getMapType2().ordinal();
        }

        isSearch = b.getBoolean("isSearch", false);
    }

    protected void showData() {
        List<? extends MapPointObject> list = CMapsGlobals.mapPointObjects;
        // Distances are calculated on the same global list that the adapter reads below.
        CGisMapViewUtils.calcPoiDistance(list);

        if (list != null && list.size() > 0) {
            contentContainer.setVisibility(android.view.View.VISIBLE);

            // Search results use their own row layout, but both layouts receive the same three
            // properties.
            int resId = R.layout.common_listitem_multiline;
            if (isSearch) {
                resId = R.layout.search_listitem_multiline;
            }

            // Property names are matched to view ids by position: listTitle goes to the title
            // view, listDesc to the info view and DistanceLabel to the distance view.
            ObjectListAdapter sa = new ObjectListAdapter(this, list,
                    resId,
                    new String[]{"listTitle", "listDesc", "DistanceLabel"},
                    new int[]{R.id.tv_listitem_multiline_title, R.id.tv_listitem_multiline_info, R.id.tv_listitem_distance});
            listView.setAdapter(sa);
        } else {
            // A missing or empty list hides the content container; INVISIBLE keeps its space in
            // the layout.
            contentContainer.setVisibility(android.view.View.INVISIBLE);
        }

        // The listener is attached even when no adapter was set.
        listView.setOnItemClickListener(itemClickListener);
    }

    protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Group<? extends MapPointObject> list = CMapsGlobals.mapPointObjects;
            // The row position indexes the global list directly, not the adapter.
            MapPointObject obj = list.get(position);

            if (CMapsGlobals.categoryType == CategoryType.TECHBUILDING) {
                showClassRoom(obj);
            } else if (CMapsGlobals.categoryType == CategoryType.MEETINGROOM) {
                showMeetingRoom(obj);
            } else {
                // Only this general branch records the point in history and passes mapType and
                // isSearch on.
                CMapsGlobals.addHistoryPois(obj);
                ParamDataToMap param = new ParamDataToMap();
                param.poi = obj;
                param.title = title;
                param.mapType = mapType;
                param.isSearch = isSearch;
                param.markInfoClick = new MarkerInfoWindowClickComDetail();
                param.isSelected = true;
                CallUtils.showDataToMap(param, PoiSearchListActivity.this);
            }
        }
    };

    public void showClassRoom(MapPointObject obj) {
        // The selection is stored globally before the map is shown; unlike the general branch,
        // neither mapType nor isSearch is passed.
        CMapsGlobals.currentSelectedMapPointObject = obj;
        ParamDataToMap param = new ParamDataToMap();
        param.poi = obj;
        param.title = this.title;
        param.markInfoClick = new MarkerInfoWindowClickClassRoom();
        param.isSelected = true;
        CallUtils.showDataToMap(param, this);

        Log.v(TAG, "showClassRoom");
    }

    /**
     * Starts DetailInfoActivity with no extras.
     */
    public void btnShowDetailInfo_OnClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, DetailInfoActivity.class);

        startActivity(intent);

        Log.v(TAG, "startActivity.DetailInfo");
    }

    public void showMeetingRoom(MapPointObject obj) {
        // Same steps as showClassRoom, differing only in the marker click handler.
        CMapsGlobals.currentSelectedMapPointObject = obj;
        ParamDataToMap param = new ParamDataToMap();
        param.poi = obj;
        param.title = this.title;
        param.markInfoClick = new MarkerInfoWindowClickMeetingRoom();
        param.isSelected = true;
        CallUtils.showDataToMap(param, this);

        Log.v(TAG, "showMeetingRoom");
    }

    class BackOnClick implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Closes this screen and returns to the one below it.
            finish();
        }
    }

    class GotoMainMapOnClick implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            List<? extends MapPointObject> list = CMapsGlobals.mapPointObjects;
            ParamDataToMap param = new ParamDataToMap();

            if (list != null && list.size() > 0) {
                // With a missing or empty list, poi keeps whatever value new ParamDataToMap gave
                // it.
                param.poi = list.get(0);
            }

            // Takes the title from the title view, not from the title field.
            param.title = tvTitle.getText().toString();
            param.mapType = mapType;
            param.isSearch = isSearch;
            //显示Marker的事件处理。
            if (CMapsGlobals.categoryType == CategoryType.TECHBUILDING) {
                param.markInfoClick = new MarkerInfoWindowClickClassRoom();
            } else if (CMapsGlobals.categoryType == CategoryType.MEETINGROOM) {
                param.markInfoClick = new MarkerInfoWindowClickMeetingRoom();
            } else {
                param.markInfoClick = new MarkerInfoWindowClickComDetail();
            }
            param.isSelected = true;
            // Only this path sets poiSearchList, which sets it apart from a single row tap.
            param.poiSearchList = true;
            CallUtils.showDataToMap(param, PoiSearchListActivity.this);
        }
    }
}
