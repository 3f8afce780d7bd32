/*
 * Lets the user pick a campus or a techpoint from one list and moves the shared map to it. The
 * radio group switches the list between CMapsGlobals.areas and CMapsGlobals.techpointlist, and the
 * list field keeps whichever was shown last so the row listener can look up the tapped element. A
 * tap stores its position in CMapsGlobals.locateAreaIndex and turns the element into a
 * MapPointObject. It then sets the map type, center and marker on CGisMapViewUtils.callMaps, shows
 * the point's title in a message and closes the screen.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.listener.ComBackOnClick;
import com.caldato.cmaps.android.model.AreaInfo;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.thirdpartycall.CallMaps;
import com.caldato.cmaps.android.util.MapPoint;
import com.caldato.cmaps.android.utils.CGisMapViewUtils;
import com.caldato.cmaps.android.utils.DialogUtils;
import com.caldato.cmaps.android.utils.Log;
import com.caldato.cmaps.android.widget.ObjectListAdapter;

import java.util.List;

/**
 * <p>
 * 校区切换。
 * </p>
 */
public class RegionSwitchActivity extends Activity {
    final String TAG = getClass().getName();

    private ListView listView = null;
    private View iv_topbar_left_back = null;
    private RadioGroup rg_selector = null;

    /**
     * Shared between the two show methods and the row listener; its elements are either AreaInfo
     * or MapPointObject.
     */
    private List<?> list = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_switch);

        initControls();

        showCampusData();
    }

    protected void initControls() {
        listView = (ListView) findViewById(R.id.lv_campus);
        iv_topbar_left_back = findViewById(R.id.iv_topbar_left_back);
        rg_selector = (RadioGroup) findViewById(R.id.rg_selector);

        iv_topbar_left_back.setOnClickListener(new ComBackOnClick(this));

        addSwitchOnClick();
    }

    protected void addSwitchOnClick() {
        rg_selector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup reports -1 when no button is checked.
                if (checkedId == -1){
                    group.clearCheck();
                } else if (checkedId == R.id.rb_techpoint) {
                    showTechpointData();
                } else {
                    showCampusData();
                }
            }
        });
    }

    /**
     * 显示校区列表。
     */
    protected void showCampusData() {
        list = CMapsGlobals.areas;

        // A tab with no data shows no rows, not the previous tab's.
        listView.setAdapter(null);
        if (list != null && list.size() > 0) {
            ObjectListAdapter sa = new ObjectListAdapter(this, list,
                    R.layout.common_listitem_singleline,
                    new String[]{"areaName"},
                    new int[]{R.id.tv_listitem_singleline_text});
            listView.setAdapter(sa);
        }

        // Both tabs use one listener, which reads the list field rather than the adapter.
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 显示技术点列表。
     */
    protected void showTechpointData() {
        list = CMapsGlobals.techpointlist;

        listView.setAdapter(null);
        if (list != null && list.size() > 0) {
            ObjectListAdapter sa = new ObjectListAdapter(this, list,
                    R.layout.common_listitem_singleline,
                    new String[]{"listTitle"},
                    new int[]{R.id.tv_listitem_singleline_text});
            listView.setAdapter(sa);
        }

        listView.setOnItemClickListener(itemClickListener);
    }

    protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is stored before the list is checked, so it is set even if nothing else
            // happens.
            CMapsGlobals.locateAreaIndex = position;
            MapPointObject mpo;
            CallMaps.MapType mapType = CallMaps.MapType.Map3d;
            if (list != null && list.size() > 0) {
                Object obj = list.get(position);
                // Techpoint elements are already MapPointObjects and switch the map to MapNormal;
                // campus rows keep Map3d. For example, a tap on the third techpoint row passes
                // that object with MapNormal.
                if (obj instanceof MapPointObject) {
                    mpo = (MapPointObject) obj;
                    mapType = CallMaps.MapType.MapNormal;
                } else {
                    // Any element that is not a MapPointObject is cast to AreaInfo.
                    AreaInfo af = (AreaInfo) obj;

                    // 构建相同类型的观测点。
                    MapPoint mp = new MapPoint(af.getLongitude(), af.getLatitude());
                    mpo = new MapPointObject();
                    mpo.setGeometry(mp);

                    mpo.setListTitle(af.getAreaName());
                    mpo.setPopupTitle(af.getAreaName());
                    // The area name serves as both list and popup title, so the message shown
                    // later is the area name.
                    mpo.setObjectType("campus");

                    Log.v("AreaInfo.name=" + af.getAreaName() + "(" + mp.toString() + ")");
                }

                regionSwitch(mpo, mapType);
                // The screen closes only after the map has been updated.
                finish();
            }
        }
    };

    /**
     * 根据观测点定位到对应区域。
     *
     * @param poi 要定位到的观测点。
     */
    protected void regionSwitch(MapPointObject poi, CallMaps.MapType mapType) {
        //设置校区切换的初始地图类型
        CGisMapViewUtils.callMaps.setMapType2(mapType);
        // The map type is set before centering and adding the marker; poi must carry a geometry.
        CGisMapViewUtils.callMaps.setCenter(poi.getGeometry());
        CGisMapViewUtils.callMaps.addMarker(poi, true);
        DialogUtils.showMessage(this, poi.getPopupTitle());
    }
}
