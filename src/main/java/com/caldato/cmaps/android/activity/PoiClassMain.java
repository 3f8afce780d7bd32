/*
 * A category menu screen. Most button handlers read a category key from the clicked view's tag and
 * store the matching CategoryType in CMapsGlobals. They take the view's content description as the
 * next screen's title, then either open CategoryListActivity directly or first run a data handler
 * query with the progress bar and open PoiSearchListActivity from its result callback. onCreate
 * reads the "title" and "poiClassMainType" extras before inflating, because the type picks the
 * layout and decides whether the shared POI history list is shown. Tapping a history row puts that
 * POI on the map; its delete button removes the entry from CMapsGlobals.historyPois. paramType and
 * paramTitle are written on each click and read later by the async callbacks.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.handler.MeetingRoomDataHandler;
import com.caldato.cmaps.android.handler.NoticeDataHandler;
import com.caldato.cmaps.android.handler.PoiDataHandler;
import com.caldato.cmaps.android.handler.SceneryDataHandler;
import com.caldato.cmaps.android.handler.TechBuildingDataHandler;
import com.caldato.cmaps.android.handler.WifiDataHandler;
import com.caldato.cmaps.android.listener.ComBackOnClick;
import com.caldato.cmaps.android.listener.MarkerInfoWindowClickComDetail;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.thirdpartycall.CallMaps;
import com.caldato.cmaps.android.util.CategoryType;
import com.caldato.cmaps.android.util.ServiceType;
import com.caldato.cmaps.android.utils.CallUtils;
import com.caldato.cmaps.android.utils.Log;
import com.caldato.cmaps.android.utils.ParamDataToMap;
import com.caldato.cmaps.android.widget.ObjectListAdapter;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.List;

public class PoiClassMain extends Activity {
    /**
     * Log tag built from the runtime class name, so a subclass logs under its own name.
     */
    final String TAG = getClass().getName();

    private ImageView title_btn_left = null;

    private SwipeListView lvHistory = null;

    /**
     * Handed to every data handler query as its loading indicator.
     */
    private ProgressBar progress_search_start = null;

    // 弹出窗口的分类名称
    private String paramType = "";
    /**
     * Read inside the query callbacks when they fire, not when the button is pressed, so a second
     * click before the first result arrives changes the title of the first list too.
     */
    private String paramTitle = "";

    /**
     * Points at CMapsGlobals.historyPois once showHistory runs; the delete handler in
     * addHistoryDelete2 removes entries from it.
     */
    private Group<? extends MapPointObject> list = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载xml
        readParam();
        // readParam must run before this check, because poiClassMainType picks the layout. 1 gives
        // the anniversary group layout; 0 or any other value gives the normal layout.
        if (poiClassMainType == 1) {
            setContentView(R.layout.activity_anniversary_group);
        } else {
            setContentView(R.layout.activity_poi_class_main);
        }

        // 初始化界面各个部分
        initControls();
        //如果不是校庆分组跳转到该页面，则进行历史记录展示
        if (poiClassMainType == 0) {
            // 搜索历史
            showHistory();
        }

    }

    // 获取Intent传过来的参数
    protected void readParam() {
        Intent intent = this.getIntent();
        Bundle b = intent.getExtras();

        title = b.getString("title");
        // A missing key defaults to 0, the normal category page with search history.
        poiClassMainType = b.getInt("poiClassMainType", 0);
    }

    /**
     * Touch X positions for one press and release, written by the touch listener in
     * addHistoryDelete2.
     */
    private int downX;
    private int upX;
    /**
     * Horizontal travel, in MotionEvent.getX units, beyond which a press and release counts as a
     * swipe rather than a tap.
     */
    final int MAX_X_DISTANCE = 10;
    private TextView tvTitle = null;
    private String title = "";
    /**
     * 0 means the normal page with history; 1 means the anniversary group page, where no history
     * is shown.
     */
    private int poiClassMainType = 0;

    /**
     * Adds gesture handling to each history row by comparing the X position at press and at
     * release. A leftward move of more than MAX_X_DISTANCE shows the row's delete button, and a
     * rightward move of more than that hides it. Only a release at exactly the press X counts as a
     * tap and opens the item on the map. For example, down at 100 and up at 85 gives 15 > 10, so
     * the delete button is shown. Up at 95 changes nothing, but the move is still consumed and is
     * not taken as a tap.
     */
    protected void addHistoryDelete2(final ObjectListAdapter adapter) {
        // 根据histroy滑动显示切换按钮
        adapter.setOnTouchListener(new ObjectListAdapter.TouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event, Object data) {
                boolean result = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = (int) event.getX();
                    // Every press is reported as handled; whether the gesture was a tap is decided
                    // only on release.
                    result = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    upX = (int) event.getX();
                    if (upX - downX > MAX_X_DISTANCE) {
                        v.findViewById(R.id.tv_history_search_delete).setVisibility(
                                View.GONE);
                    } else if (downX - upX > MAX_X_DISTANCE) {
                        v.findViewById(R.id.tv_history_search_delete)
                                .setVisibility(View.VISIBLE);
                    }

                    // Any nonzero movement, even below the swipe threshold, marks the event
                    // handled, so small drags neither toggle the button nor open the item.
                    if (Math.abs(upX - downX) > 0) {
                        result = true;
                    }

                    if (!result) {
                        // 点击列表项
                        if (data != null && data instanceof MapPointObject) {
                            clickHistory((MapPointObject) data);
                        }
                    }
                }
                return result;
            }
        });

        // listitem内按钮点击事件
        final ObjectListAdapter finalAdapter = adapter;
        // The delete button removes the row's object from the field list, hides itself, and
        // refreshes the adapter.
        adapter.addOnClickListener(R.id.tv_history_search_delete,
                new ObjectListAdapter.ClickListener() {

                    @Override
                    public void onClick(View v, Object data) {
                        if (data != null) {
                            list.remove(data);
                            v.setVisibility(View.GONE);
                            finalAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Wires the history list used by showHistory. The row's delete button removes the entry
     * through CMapsGlobals.deletehistoryPois and refreshes the adapter. Of the swipe callbacks,
     * only the front-view click does anything: it opens that history entry on the map. The other
     * callbacks are empty.
     */
    protected void addHistoryDelete(final ObjectListAdapter adapter) {
        // listitem内按钮点击事件
        final ObjectListAdapter finalAdapter = adapter;
        adapter.addOnClickListener(R.id.tv_history_search_delete,
                new ObjectListAdapter.ClickListener() {
                    @Override
                    public void onClick(View v, Object data) {
                        if (data != null) {
                            CMapsGlobals.deletehistoryPois(data);
                            finalAdapter.notifyDataSetChanged();
                        }
                    }
                });

        lvHistory.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onOpened(int position, boolean toRight) {
            }

            @Override
            public void onClosed(int position, boolean fromRight) {
            }

            @Override
            public void onListChanged() {
            }

            @Override
            public void onMove(int position, float x) {
            }

            @Override
            public void onStartOpen(int position, int action, boolean right) {
            }

            @Override
            public void onStartClose(int position, boolean right) {
            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {
            }

            @Override
            public void onClickFrontView(int position) {
                // Read from the globals at click time, so the position indexes the history list as
                // it stands after any deletions.
                Group<? extends MapPointObject> list = CMapsGlobals.historyPois;
                MapPointObject obj = list.get(position);
                clickHistory(obj);
            }

            @Override
            public void onClickBackView(int position) {
            }
        });
    }

    /**
     * Binds CMapsGlobals.historyPois to the swipe list. When the list is empty, no adapter is set
     * and the list stays hidden. Otherwise each row shows the item's "listTitle" and "campus"
     * values in the title and info text views, in that order.
     */
    protected void showHistory() {

        list = CMapsGlobals.historyPois;

        if (list.size() <= 0) {
            lvHistory.setVisibility(View.GONE);
        } else {
            lvHistory.setVisibility(View.VISIBLE);
            ObjectListAdapter adapter = new ObjectListAdapter(this, list, R.layout.listitem_serarch_history,
                    new String[]{"listTitle", "campus"}, new int[]{R.id.tv_listitem_multiline_title,
                    R.id.tv_listitem_multiline_info});
            addHistoryDelete(adapter);
            lvHistory.setAdapter(adapter);
        }
    }

    /**
     * Registers the POI with the global history display, then builds a non-search, preselected
     * request. It carries the item's list title and a MarkerInfoWindowClickComDetail handler for
     * the marker's info window, and CallUtils.showDataToMap shows it.
     */
    protected void clickHistory(MapPointObject obj) {
        CMapsGlobals.poiHistoryShowToMap(obj);

        // 组织参数
        ParamDataToMap param = new ParamDataToMap();
        param.poi = obj;
        param.title = obj.getListTitle();
        param.isSearch = false;
        param.markInfoClick = new MarkerInfoWindowClickComDetail();
        param.isSelected = true;

        // 显示在地图上
        CallUtils.showDataToMap(param, this);
    }

    /**
     * 跳转到CategoryListActivity
     */
    public void btnShowCategoryList_OnClick(View v) {
        // 列表类型
        paramType = (String) v.getTag();
        // Views without a tag do nothing. The tag must exactly match a CategoryType constant name,
        // otherwise valueOf throws IllegalArgumentException.
        if (paramType != null) {
            CategoryType categoryType = CategoryType.valueOf(paramType);
            CMapsGlobals.categoryType = categoryType;
            // 列表标题
            paramTitle = v.getContentDescription().toString();
            // 无需加载数据，直接跳转
            Intent intent = new Intent(this, CategoryListActivity.class);
            Bundle b = new Bundle();
            b.putString("title", paramTitle);
            intent.putExtras(b);
            startActivity(intent);
        }

    }

    /**
     * Looks up views in whichever layout onCreate inflated, so it must run after setContentView.
     * The history list starts hidden, and showHistory makes it visible only when entries exist.
     * The title text is replaced only when the "title" extra is non-null and non-empty; otherwise
     * the layout's own text stays.
     */
    protected void initControls() {
        // 返回
        title_btn_left = (ImageView) findViewById(R.id.title_btn_left);
        // 列表
        lvHistory = (SwipeListView) findViewById(R.id.lv_poi_class_history);
        // 加载动画
        progress_search_start = (ProgressBar) findViewById(R.id.progress_search_start);
        // 抬头
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // 返回上一页
        title_btn_left.setOnClickListener(new ComBackOnClick(PoiClassMain.this));

        // 默认不显示历史
        lvHistory.setVisibility(View.GONE);

        if (title != null && !"".equals(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * 学校风光
     */
    public void btnShowSceneryList_OnClick(View v) {
        // 列表类型
        paramType = (String) v.getTag();
        // Same tag rule as the other category buttons: no tag means no action, and an unknown tag
        // makes valueOf throw.
        if (paramType != null) {
            CategoryType categoryType = CategoryType.valueOf(paramType);
            CMapsGlobals.categoryType = categoryType;
            // 列表标题
            paramTitle = v.getContentDescription().toString();
            // 查询数据
            SceneryDataHandler.sendQuerySceneryData(this, progress_search_start,
                    new SceneryDataHandler.OnResultListener() {
                        @Override
                        public void onResult(List<? extends MapPointObject> list) {
                            // 显示列表
                            Intent intent = new Intent(PoiClassMain.this, PoiSearchListActivity.class);
                            Bundle b = new Bundle();
                            b.putString("title", paramTitle);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * Wifi列表
     */
    public void btnShowWifiList_OnClick(View v) {
        // 列表类型
        paramType = (String) v.getTag();
        // The category is stored in CMapsGlobals before the query, so it is already set when the
        // result callback opens the list screen.
        if (paramType != null) {
            CategoryType categoryType = CategoryType.valueOf(paramType);
            CMapsGlobals.categoryType = categoryType;
            // 列表标题
            paramTitle = v.getContentDescription().toString();
            // 查询数据
            WifiDataHandler.sendQueryWifiData(this, progress_search_start,
                    new WifiDataHandler.OnResultListener() {
                        @Override
                        public void onResult(List<? extends MapPointObject> list) {
                            // 显示列表
                            Intent intent = new Intent(PoiClassMain.this, PoiSearchListActivity.class);
                            Bundle b = new Bundle();
                            b.putString("title", paramTitle);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });
        }

    }

    /**
     * 维护点
     */
    public void btnShowTechpoint_OnClick(View v) {
        // 列表类型
        paramType = (String) v.getTag();
        if (paramType != null) {
            CategoryType categoryType = CategoryType.valueOf(paramType);
            CMapsGlobals.categoryType = categoryType;
            // 列表标题
            paramTitle = v.getContentDescription().toString();
            // 查询数据
            PoiDataHandler.sendQueryPoiData(this, progress_search_start,
                    new PoiDataHandler.OnResultListener() {
                        @Override
                        public void onResult(List<? extends MapPointObject> list) {
                            // 显示列表
                            Intent intent = new Intent(PoiClassMain.this, PoiSearchListActivity.class);
                            Bundle b = new Bundle();
                            b.putString("title", paramTitle);
                            // The map type travels as an enum ordinal int, so the receiver must
                            // map it back using the same CallMaps.MapType order.
                            int mapType = CallMaps.MapType.MapNormal.ordinal();
                            b.putInt("MapType", mapType);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * 普通poi列表，lv跳转的activity不一样
     */
    public void btnShowPoiList_OnClick(View v) {
        // 列表类型
        paramType = (String) v.getTag();

        // Same flow as btnShowCategoryList_OnClick, but the title goes into a local variable and
        // paramTitle is left unchanged.
        if (paramType != null) {
            // 跳转目标画面
            Intent intent = new Intent(this, CategoryListActivity.class);
            Bundle b = new Bundle();
            //设置分类类型
            CategoryType categoryType = CategoryType.valueOf(paramType);
            CMapsGlobals.categoryType = categoryType;
            String t = v.getContentDescription().toString();
            b.putString("title", t);
            intent.putExtras(b);
            // 显示列表
            startActivity(intent);
        }
    }

    /**
     * 欢迎新同学
     */
    public void btnWelcomeStudent_OnClick(View v) {
        // Opens the welcome screen with no extras and no category set.
        Intent intent = new Intent();
        intent.setClass(this, WelcomeStudentActivity.class);
        Log.v(TAG, "startActivity.WelcomeStudentActivity");
        startActivity(intent);
    }

    /**
     * 欢迎新老乡
     */
    public void btnWelcomeCollege_OnClick(View v) {
        // 列表标题
        paramTitle = v.getContentDescription().toString();
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("title", paramTitle);
        intent.putExtras(b);
        intent.setClass(this, WelcomeCollegeListActivity.class);
        Log.v(TAG, "startActivity.WelcomeCollegeListActivity");
        startActivity(intent);
    }

    /**
     * 告示单
     */
    public void btnShowNoticeList_OnClick(View v) {
        // 列表类型
        paramType = (String) v.getTag();
        if (paramType != null) {
            CategoryType categoryType = CategoryType.valueOf(paramType);
            CMapsGlobals.categoryType = categoryType;
            // 列表标题
            paramTitle = v.getContentDescription().toString();
            // 查询数据
            NoticeDataHandler.sendQueryNoticeData(this, categoryType.name()
                    , progress_search_start, new NoticeDataHandler.OnResultListener() {
                        @Override
                        public void onResult(List<? extends MapPointObject> list) {
                            // 显示列表
                            Intent intent = new Intent(PoiClassMain.this, PoiSearchListActivity.class);
                            Bundle b = new Bundle();
                            b.putString("title", paramTitle);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * 小白楼
     */
    public void btnShowTechBuildingList_OnClick(View v) {
        // 列表类型
        paramType = (String) v.getTag();
        if (paramType != null) {
            CategoryType categoryType = CategoryType.valueOf(paramType);
            CMapsGlobals.categoryType = categoryType;
            // 列表标题
            paramTitle = v.getContentDescription().toString();
            // 查询数据
            TechBuildingDataHandler.sendQueryPoiData(this,
                    progress_search_start,
                    new TechBuildingDataHandler.OnResultListener() {
                        @Override
                        public void onResult(List<? extends MapPointObject> list) {
                            // 显示列表
                            Intent intent = new Intent(PoiClassMain.this, PoiSearchListActivity.class);
                            Bundle b = new Bundle();
                            b.putString("title", paramTitle);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });

        }
    }

    /**
     * 校庆活动专题分组
     */
    public void btnShowAnniversaryService_OnClick(View v) {
        // 列表标题
        paramTitle = v.getContentDescription().toString();
        // The service type is set globally before launch, and the target screen gets only the
        // title through the Intent.
        CMapsGlobals.serviceType = ServiceType.ANNIVERSARY;
        Intent intent = new Intent(this, AnniversaryServiceActivity.class);
        Bundle b = new Bundle();
        b.putString("title", paramTitle);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * 服务分类页
     */
    public void btnShowServiceClass_OnClick(View v) {
        // Opens the service category page with no extras.
        Intent intent = new Intent();
        intent.setClass(this, ServiceClassMain.class);
        Log.v(TAG, "startActivity.ServiceClassMain");
        startActivity(intent);
    }

    /**
     * 建筑物
     */
    public void btnShowHistoricalScenery_OnClick(View v) {
        // 列表类型
        paramType = (String) v.getTag();
        if (paramType != null) {
            CategoryType categoryType = CategoryType.valueOf(paramType);
            CMapsGlobals.categoryType = categoryType;
            // 列表标题
            paramTitle = v.getContentDescription().toString();
            // 查询数据
            PoiDataHandler.sendQueryPoiData(this
                    , progress_search_start
                    , new PoiDataHandler.OnResultListener() {
                        @Override
                        public void onResult(List<? extends MapPointObject> list) {
                            // 显示列表
                            Intent intent = new Intent(PoiClassMain.this, PoiSearchListActivity.class);
                            Bundle b = new Bundle();
                            b.putString("title", paramTitle);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });
        }

    }

    /**
     * 会议室
     */
    public void btnShowMeetingRoomList_OnClick(View v) {
        // 列表类型
        paramType = (String) v.getTag();
        if (paramType != null) {
            CategoryType categoryType = CategoryType.valueOf(paramType);
            CMapsGlobals.categoryType = categoryType;
            // 列表标题
            paramTitle = v.getContentDescription().toString();
            // 查询数据
            MeetingRoomDataHandler.sendQueryData(this, progress_search_start,
                    new MeetingRoomDataHandler.OnResultListener() {
                        @Override
                        public void onResult(List<? extends MapPointObject> list) {
                            Intent intent = new Intent(PoiClassMain.this, PoiSearchListActivity.class);
                            Bundle b = new Bundle();
                            b.putString("title", paramTitle);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * PM2.5
     */
    public void btnShowPm2_5_OnClick(View v) {
        // Opens the PM2.5 detail screen with no extras.
        Intent intent = new Intent();
        intent.setClass(this, Pm2_5DetailActivity.class);
        Log.v(TAG, "startActivity.btnShowPm2_5_OnClick");
        startActivity(intent);
    }

}
