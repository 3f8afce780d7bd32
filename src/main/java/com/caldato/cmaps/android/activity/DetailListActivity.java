/*
 * Shows a list of six fixed placeholder strings. Tapping any row starts DetailInfoActivity with an
 * intent that carries no extras.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.caldato.cmaps.android.R;

import java.util.ArrayList;
import java.util.List;

public class DetailListActivity extends Activity {

	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			// The position is ignored, so every row opens the same screen.
			btnShowDetailInfo_OnClick(view);
		}

	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_detail_list);

		final ListView list = (ListView) findViewById(R.id.bus_preferences_listview);

		List<String> data = new ArrayList<String>();
		data.add("详细列表1");
		data.add("详细列表2");
		data.add("详细列表3");
		data.add("详细列表4");
		data.add("详细列表5");
		data.add("详细列表6");

		// Each string is shown in the tvItemTitle view of one inflated poi_list_item_place row.
		list.setAdapter(new ArrayAdapter(DetailListActivity.this, R.layout.poi_list_item_place, R.id.tvItemTitle, data));

		list.setOnItemClickListener(itemClickListener);

	}

	public void btnShowDetailInfo_OnClick(final View v) {
		final Intent intent = new Intent();
		intent.setClass(this, DetailInfoActivity.class);

		startActivity(intent);
		Log.i("test-BaiduUI2", "startActivity.DetailInfo");
	}

}
