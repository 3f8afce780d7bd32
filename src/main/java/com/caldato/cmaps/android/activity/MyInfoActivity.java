/*
 * Builds the "my" settings screen: a fixed list of four entries, each an id plus a display title,
 * shown through ObjectListAdapter. onCreate binds the views, initShowData fills myInfos, and
 * showData then attaches the adapter and the click listener. A tap dispatches on the entry's id.
 * Each of the two clear entries asks for confirmation in a dialog before clearing the map cache or
 * the history. The advice entry opens UserAdviceActivity, and the version entry only displays the
 * app version.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.listener.ComBackOnClick;
import com.caldato.cmaps.android.model.MyInfo;
import com.caldato.cmaps.android.utils.CGisMapViewUtils;
import com.caldato.cmaps.android.utils.DialogUtils;
import com.caldato.cmaps.android.utils.Log;
import com.caldato.cmaps.android.utils.SystemUtils;
import com.caldato.cmaps.android.widget.ObjectListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class MyInfoActivity extends Activity {
	final String TAG = getClass().getName();

	protected ListView listView = null;
	/**
	 * Backing list for the ListView; a row position in the list view is used directly as an index
	 * here by the click listener.
	 */
	protected List<MyInfo> myInfos = new ArrayList<MyInfo>();
	protected ImageView iv_topbar_left_back = null;
	protected TextView tvTitle = null;
	protected View tv_topbar_right_map = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);

		// Order matters: the controls must be bound before showData uses listView, and
		// initShowData must fill myInfos before showData builds the adapter from it.
		this.initControls();
		this.initShowData();
		this.showData();

	}

	protected void initControls() {
		listView = (ListView) findViewById(R.id.lv_my_info);
		iv_topbar_left_back = (ImageView) findViewById(R.id.iv_topbar_left_back);
		tvTitle = (TextView) findViewById(R.id.tv_topbar_middle_detail);
		tv_topbar_right_map = findViewById(R.id.tv_topbar_right_map);

		iv_topbar_left_back.setOnClickListener(new ComBackOnClick(MyInfoActivity.this));
		// INVISIBLE hides the map button but still keeps its space in the top bar layout.
		tv_topbar_right_map.setVisibility(View.INVISIBLE);

		// 页面标题
		String titleText = this.getResources().getString(R.string.title_activity_my_info);
		tvTitle.setText(titleText);
	}

	/**
	 * Builds one entry: the click listener matches on the id, and the row shows the title through
	 * the adapter's "title" property.
	 */
	protected MyInfo addMyInfo(String id, String title) {
		MyInfo obj = new MyInfo();
		obj.setId(id);
		obj.setTitle(title);
		return obj;
	}
	protected void initShowData() {
		String apkVersion = SystemUtils.getAppVersionName(MyInfoActivity.this);
		
		myInfos.add(addMyInfo("clearCache", "清除地图缓存"));
		myInfos.add(addMyInfo("clearHistory", "清除历史缓存"));
		myInfos.add(addMyInfo("userAdvice", "我的建议"));
		// The version row title is "当前版本V" followed by the app's version name, e.g. a version name
		// of 1.2 shows as "当前版本V1.2".
		myInfos.add(addMyInfo("version", "当前版本V" + apkVersion));
	}

	protected void showData() {
		List<MyInfo> list = myInfos;
		// With an empty list, neither an adapter nor a click listener is installed.
		if (list != null && list.size() > 0) {
			// The adapter copies each item's "title" property into the row's tv_listitem_title
			// view.
			ObjectListAdapter adapter = new ObjectListAdapter(this, list,
					R.layout.my_info_listitem, new String[] { "title" },
					new int[] { R.id.tv_listitem_title });
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
		}
	}
	
	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			MyInfo obj = myInfos.get(position);
			// Ids are compared case-insensitively; the "version" entry matches no branch, so
			// tapping it does nothing.
			if ("clearCache".equalsIgnoreCase(obj.getId())) {
				clearCache();
			} else if ("userAdvice".equalsIgnoreCase(obj.getId())) {
				openUserAdvice();
			} else if ("clearHistory".equalsIgnoreCase(obj.getId())) {
				clearHistory();
			}
		}
	};

	protected void openUserAdvice() {
		Intent intent = new Intent();
		intent.setClass(this, UserAdviceActivity.class);
		Log.v(TAG, "startActivity.UserAdviceActivity");
		startActivity(intent);
	}
	
	protected void clearCache() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MyInfoActivity.this);
		builder.setMessage("您确定要清除地图缓存数据吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						// The map cache is cleared through the shared CGisMapViewUtils.callMaps
						// instance, after the dialog has been dismissed.
						CGisMapViewUtils.callMaps.clearCache();
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				});
		builder.create().show();
	}
	
	protected void clearHistory() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MyInfoActivity.this);
		builder.setMessage("您确定要清除历史缓存数据吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Only the confirm button clears the history and then reports success; the
						// cancel button just dismisses the dialog.
						CMapsGlobals.clearHistory();
						DialogUtils.showMessage(MyInfoActivity.this, "清除历史缓存数据成功！");
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				});
		builder.create().show();
	}
}
