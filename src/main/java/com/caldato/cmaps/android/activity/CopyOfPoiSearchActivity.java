/*
 * Runs a place search by name and shows its progress and outcome. onCreate binds the views, copies
 * an optional "title" extra into the search box, and then builds the handlers; doSearch depends on
 * searchHandler, so initHandlers must have run first. A search request is posted to searchHandler
 * with a delay. When it fires, the shared category in CMapsGlobals is reset and the name goes to
 * InterfaceUtils.threadSearch, which is given searchHandler as the target for its start, end and
 * error messages. On the end message, results are read from CMapsGlobals.mapPointObjects: a
 * non-empty list opens PoiSearchListActivity, and an empty or null one shows a no-result message.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.caldato.cmaps.android.CMapsConsts;
import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.network.InterfaceUtils;
import com.caldato.cmaps.android.utils.DialogUtils;
import com.caldato.cmaps.android.utils.Log;

import java.util.List;

public class CopyOfPoiSearchActivity extends Activity {
	private static final String TAG = CopyOfPoiSearchActivity.class.getName();
	/**
	 * Delay in milliseconds before a queued search runs; a newer request that arrives within this
	 * window replaces the pending one.
	 */
	private static final int MSG_DELAY_DO_SEARCH = 500;

	/**
	 * Each screen has its own handler, which lives no longer than the screen.
	 */
	protected Handler searchHandler = null;
	/**
	 * Handles a wider set of messages than searchHandler, including geo and building loads and
	 * advice upload results, but its own MSG_DO_SEARCH branch still sends search results to
	 * searchHandler.
	 */
	protected Handler threadQueryHandle = null;

	protected EditText edtSearch = null;
	protected ProgressBar progressBar = null;

	protected ListView listView = null;
	protected View contentContainer = null;
	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_poi_search);

		initControls();
		readIntentParam();
		listView.setOnItemClickListener(itemClickListener);
		initHandlers();
	}

	/** 执行地点搜索 */
	protected void doSearch(final String searchName) {
		// Null, empty or whitespace-only text, such as "   ", only shows a prompt, and nothing is
		// queued.
		if (searchName == null || searchName.trim().equals("")) {
			DialogUtils.showMessage(
					CopyOfPoiSearchActivity.this,
					getResources().getString(
							R.string.msg_undefine_search_text));

		} else {
			// Dropping the pending search means only the latest text is searched: with clicks at 0
			// ms and 300 ms, only the second search runs, at 800 ms.
			if (searchHandler.hasMessages(CMapsConsts.MSG_DO_SEARCH)) {
				searchHandler.removeMessages(CMapsConsts.MSG_DO_SEARCH);
			}

			Message msg = new Message();
			msg.what = CMapsConsts.MSG_DO_SEARCH;
			Bundle msgData = new Bundle();
			// This key must match the "searchName" reads in the handlers.
			msgData.putString("searchName", searchName);

			msg.setData(msgData);

			searchHandler.sendMessageDelayed(msg, MSG_DELAY_DO_SEARCH);

		}
	}

	public void btnSearch_OnClick(final View v) {
		final String searchName = edtSearch.getText().toString();
		Log.v("do search by dosearch button click searchName=" + searchName);
		doSearch(searchName);
	}

	public void btnBack_OnClick(final View v) {
		finish();
	}

	public void btnShowDetailInfo_OnClick(final View v) {

	}

	/** 搜索返回的处理 */
	protected void initHandlers() {
		// A Handler built with no arguments uses the looper of the thread that creates it, here
		// the main thread in onCreate, so handleMessage can touch views.
		searchHandler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				try {
					if (msg.what == CMapsConsts.MSG_DO_SEARCH) {
						String searchName = msg.getData().getString(
								"searchName");
						Log.v("call thread search by name=" + searchName);

						// Each name search first clears the shared category: the type becomes null
						// and the id "0", which later readers of CMapsGlobals will see.
						CMapsGlobals.categoryType = null;
						CMapsGlobals.categoryId = "0";

						InterfaceUtils.threadSearch(CopyOfPoiSearchActivity.this,
								searchName, searchHandler);

					} else if (msg.what == CMapsConsts.MSG_SEARCH_START) {
						progressBar.setVisibility(ProgressBar.VISIBLE);
					} else if (msg.what == CMapsConsts.MSG_SEARCH_END) {
						// Bundle.getString returns null if the end message carries no name, and
						// the no-result text is then formatted with null.
						String searchName = msg.getData().getString(
								"searchName");

						progressBar.setVisibility(ProgressBar.GONE);

						if (CMapsGlobals.mapPointObjects != null) {
							CMapsGlobals.mapPointObjects.size();
						}

						// This only navigates when the list is non-empty, so at most one of
						// navigation and the dialog below happens.
						searchResultToListView(CMapsGlobals.mapPointObjects);

						if (CMapsGlobals.mapPointObjects == null
								|| CMapsGlobals.mapPointObjects.size() == 0) {
							DialogUtils.showMessage(
									CopyOfPoiSearchActivity.this,
									String.format(
											getResources().getString(
													R.string.msg_search_no_result),
											searchName));
						}

					} else if (msg.what == CMapsConsts.MSG_QUERYDATA_ERROR) {
						DialogUtils.showMessage(
								CopyOfPoiSearchActivity.this,
								getResources().getString(
										R.string.msg_querydata_error));
					}

				} catch (Exception e) {
					// Any exception is logged and swallowed, so the handler keeps processing later
					// messages.
					Log.e(TAG, e.getMessage(), e);
				}
			}
		};//end.searchHandler

		threadQueryHandle = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				try {
					if (msg.what == CMapsConsts.MSG_DO_SEARCH) {
						String searchName = msg.getData().getString(
								"searchName");
						Log.v("call thread search by name=" + searchName);

						CMapsGlobals.categoryType = null;
						CMapsGlobals.categoryId = "0";

						InterfaceUtils.threadSearch(CopyOfPoiSearchActivity.this,
								searchName, searchHandler);

					} else if (msg.what == CMapsConsts.MSG_SEARCH_START
							|| msg.what == CMapsConsts.MSG_LOAD_GEO_START
							|| msg.what == CMapsConsts.MSG_LOAD_BUILDING_START
							|| msg.what == CMapsConsts.MSG_LOAD_BUILDING_DETAIL_START) {
						// Any of the four start messages shows the same progress bar.
						progressBar.setVisibility(ProgressBar.VISIBLE);
					} else if (msg.what == CMapsConsts.MSG_LOAD_GEO_END) {
						// A geo-load end does not open a list; it only reports an empty result.
						progressBar.setVisibility(ProgressBar.GONE);
						if (CMapsGlobals.mapPointObjects != null) {
							CMapsGlobals.mapPointObjects.size();
						}

						if (CMapsGlobals.mapPointObjects == null
								|| CMapsGlobals.mapPointObjects.size() == 0) {
							DialogUtils.showMessage(
									CopyOfPoiSearchActivity.this,
									("未找到解析数据信息"));
						}
					} else if (msg.what == CMapsConsts.MSG_SEARCH_END) {

						String searchName = msg.getData().getString(
								"searchName");

						progressBar.setVisibility(ProgressBar.GONE);

						if (CMapsGlobals.mapPointObjects != null) {
							CMapsGlobals.mapPointObjects.size();
						}

						if (CMapsGlobals.mapPointObjects == null
								|| CMapsGlobals.mapPointObjects.size() == 0) {
							DialogUtils.showMessage(
									CopyOfPoiSearchActivity.this,
									String.format(
											getResources().getString(
													R.string.msg_search_no_result),
											searchName));
						}

					} else if (msg.what == CMapsConsts.MSG_PUSH_ADVICE_END) {// 上传推荐评论返回
						// The outcome is read from the shared flag, not from the message.
						if (CMapsGlobals.pushUserAdviceResult) {
							DialogUtils.showMessage(CopyOfPoiSearchActivity.this,
									getResources().getString(
											R.string.msg_pushadvice_success));
						} else {
							DialogUtils.showMessage(CopyOfPoiSearchActivity.this,
									getResources().getString(
											R.string.msg_pushadvice_fault));
						}

					} else if (msg.what == CMapsConsts.MSG_QUERYDATA_ERROR) {
						DialogUtils.showMessage(
								CopyOfPoiSearchActivity.this,
								getResources().getString(
										R.string.msg_querydata_error));

						// 按建筑名称搜索解析数据
					} else if (msg.what == CMapsConsts.MSG_LOAD_BUILDING_END) {

						progressBar.setVisibility(ProgressBar.GONE);

						if (CMapsGlobals.mapPointObjects != null) {
							CMapsGlobals.mapPointObjects.size();
						}

						searchResultToListView(CMapsGlobals.mapPointObjects);
						// The building is marked as opened even when the result list is empty.
						CMapsGlobals.isBuildingOpened = true;

						if (CMapsGlobals.mapPointObjects == null
								|| CMapsGlobals.mapPointObjects.size() == 0) {
							DialogUtils.showMessage(
									CopyOfPoiSearchActivity.this,
									("未找到解析数据信息"));
						}
					}
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}// end.handleMessage
		};// end. Handle
	}

	protected void initControls() {
		listView = (ListView) findViewById(R.id.lv_poi_search_history);
		edtSearch = (EditText) findViewById(R.id.edittext_searchbox_search_input);
		progressBar = (ProgressBar) findViewById(R.id.progress_search_start);

		contentContainer = findViewById(R.id.ContentContainer);
	}

	protected void searchResultToListView(final List<?> list) {
		if (list != null && list.size() > 0) {
			Intent intent = new Intent();
			// The title is the search box text at the time the results arrive, which can differ
			// from the searched name if the user has edited the box since.
			intent.putExtra("title", edtSearch.getText().toString());
			intent.setClass(this, PoiSearchListActivity.class);

			startActivity(intent);
			Log.v(TAG, "startActivity.PoiSearchActivity");
		}
	}

	/**
	 * 读取传递过来的值
	 */
	protected void readIntentParam() {
		// getExtras is null when the intent has no extras; a missing "title" leaves the search box
		// unchanged.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			String title = b.getString("title");
			if (title != null) {
				edtSearch.setText(title);
			}
		}

	}
}
