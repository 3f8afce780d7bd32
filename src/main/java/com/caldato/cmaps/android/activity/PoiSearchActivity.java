/*
 * A keyword search screen. btnSearch_OnClick stores the box text in searchName, and doSearch
 * either rejects blank input with a message or runs SearchHandler with the progress bar. When the
 * list callback returns a non-empty result, the keyword is added to the global search history, the
 * history list is rebuilt, and PoiSearchListActivity opens with the box text as title and isSearch
 * set. History entries come from CMapsGlobals.historyPoiSearchs. Tapping one refills the box and
 * searches again, and its delete button removes it from the globals.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.handler.SearchHandler;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.HistoryPoiSearch;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.utils.DialogUtils;
import com.caldato.cmaps.android.utils.Log;
import com.caldato.cmaps.android.widget.ObjectListAdapter;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.List;

public class PoiSearchActivity extends Activity {

    private static final String TAG = PoiSearchActivity.class
            .getName();

    protected EditText edtSearch = null;

    protected ProgressBar progressBar = null;

    protected SwipeListView lvHistory = null;

    protected View contentContainer = null;

    // 点击历史搜索记录，用该关键字重新搜索
    protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HistoryPoiSearch obj = CMapsGlobals.historyPoiSearchs.get(position);
            edtSearch.setText(obj.getTitle());
            btnSearch_OnClick(null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initControls runs first because readIntentParam and showHistoryList both write to the
        // views it looks up.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_poi_search);

        // 初始化画面控件
        initControls();

        // 他Activity传入的参数
        readIntentParam();

        // 初始化历史搜索记录列表
        showHistoryList();

        // 初始化设定控件处理函数
        initHandlers();

    }

    /**
     * Passing null is fine, because btnSearch_OnClick never reads its view argument.
     */
    protected void clickHistory(HistoryPoiSearch obj) {
        edtSearch.setText(obj.getTitle());
        btnSearch_OnClick(null);
    }

    /**
     * The delete button removes the entry through CMapsGlobals.deleteHistoryPoiSearchs, and the
     * adapter is refreshed over the same global list it was built with. Of the swipe callbacks,
     * only the front-view click acts: it searches again with that entry.
     */
    protected void addHistoryDelete(final ObjectListAdapter adapter) {
        final ObjectListAdapter finalAdapter = adapter;
        // listitem内按钮点击事件
        adapter.addOnClickListener(R.id.tv_history_search_delete,
                new ObjectListAdapter.ClickListener() {

                    @Override
                    public void onClick(View v, Object data) {
                        if (data != null)

                        {
                            CMapsGlobals.deleteHistoryPoiSearchs(data);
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
                // Read at click time, so the position matches the list after any deletions.
                List<HistoryPoiSearch> data = CMapsGlobals.historyPoiSearchs;
                HistoryPoiSearch obj = data.get(position);
                clickHistory(obj);
            }

            @Override
            public void onClickBackView(int position) {
            }
        });
    }

    /**
     * Called from onCreate and again after every successful search, so each call builds a new
     * adapter and wires its listeners again. The container is only ever made visible here, never
     * hidden, so it stays shown once history exists.
     */
    protected void showHistoryList() {

        List<HistoryPoiSearch> data = CMapsGlobals.historyPoiSearchs;
        if (data.size() > 0) {
            contentContainer.setVisibility(View.VISIBLE);
        }


        ObjectListAdapter adapter = new ObjectListAdapter(this, data,
                R.layout.listitem_serarch_history, new String[]{"title"},
                new int[]{R.id.tv_listitem_multiline_title});

        addHistoryDelete(adapter);

        lvHistory.setAdapter(adapter);
    }

    protected void initHandlers() {

    }

    protected void doSearch(String searchName) {
        // Null, empty and whitespace-only input show a message and stop. For example, "  " trims
        // to "". Non-blank input is passed on untrimmed.
        if (searchName == null || searchName.trim().equals("")) {
            DialogUtils.showMessage(this,getResources().getString(R.string.msg_undefine_search_text));
            return;
        }
        //开启搜索
        SearchHandler.doSearch(searchName, this, progressBar,
                new SearchHandler.OnResultListener() {
                    @Override
                    public void onShowOverlayPoiList(Group<? extends MapPointObject> poiObjects) {

                    }

                    @Override
                    public void onShowSearchList(Group<? extends MapPointObject> poiObjects) {
                        searchResultToListView(poiObjects);
                    }
                });
    }

    /**
     * Kept so the history records the keyword that was actually searched, while the next screen's
     * title reads the box text when the result arrives.
     */
    private String searchName;

    public void btnSearch_OnClick(View v) {

        // 搜索关键字
        searchName =  edtSearch.getText().toString();

        Log.v("do search by dosearch button click searchName=" + searchName);
        //开启搜索
        doSearch( searchName);
    }

    public void btnBack_OnClick(View v) {
        finish();
    }

    public void btnShowDetailInfo_OnClick(View v) {

    }

    protected void initControls() {
        // 历史搜索记录列表控件
        lvHistory = (SwipeListView) findViewById(R.id.lv_poi_search_history);
        edtSearch = (EditText) findViewById(R.id.edittext_searchbox_search_input);
        progressBar = (ProgressBar) findViewById(R.id.progress_search_start);
        contentContainer = findViewById(R.id.ContentContainer);
    }

    /**
     * 把搜索的结果展示在列表控件中
     *
     */
    protected void searchResultToListView(List<?> result) {
        // A null or empty result does nothing: no history entry is added and no screen opens.
        if (result != null && result.size() > 0) {
            CMapsGlobals.addHistoryPoiSearchs(searchName);
            showHistoryList();

            // 进入搜索列表页面
            Intent intent = new Intent(this, PoiSearchListActivity.class);
            Bundle b = new Bundle();
            b.putString("title", edtSearch.getText().toString());
            b.putBoolean("isSearch", true);//确定为按名字搜索，返回按钮的动作
            intent.putExtras(b);
            startActivity(intent);
            Log.v(TAG, "startActivity.PoiSearchActivity");
        }
    }

    protected void readIntentParam() {
        Bundle b = this.getIntent().getExtras();
        // With no extras or no "title", the search box keeps its layout text.
        if (b != null) {
            String title = b.getString("title");
            if (title != null) {
                edtSearch.setText(title);
            }
        }
    }
}
