/*
 * Lists search categories and, on a tap, loads that category's points and opens
 * PoiSearchListActivity. onCreate reads the title extra, binds views and starts CategoryHandler's
 * query, whose callback fills the list. Row icons depend on CMapsGlobals.categoryType. A tap
 * stores the chosen category id in CMapsGlobals.categoryId and its name in paramTitle before
 * CategoryDataHandler runs, and the data callback passes that name on as the next screen's title.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.handler.CategoryDataHandler;
import com.caldato.cmaps.android.handler.CategoryHandler;
import com.caldato.cmaps.android.model.Category;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.util.CategoryType;
import com.caldato.cmaps.android.utils.Log;
import com.caldato.cmaps.android.widget.ObjectListAdapter;

import java.util.List;

/**
 * POI搜索分类列表界面
 * 
 * */
public class CategoryListActivity extends Activity {
	
	final String TAG=getClass().getName();
	private ListView lv_category_list=null;
	private TextView tv_category_list_title=null;
	private ImageView iv_topbar_left_back=null;
	private String title="";
	private ProgressBar progress_search_start=null;
	/**
	 * Name of the tapped category, carried from the click to the asynchronous data callback.
	 */
	private String paramTitle="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_list);
		readParam();
		initControls();
		initData();
	}
	
	protected void initControls(){
		lv_category_list=(ListView)findViewById(R.id.lv_category_list);
		tv_category_list_title=(TextView)findViewById(R.id.tv_category_list_title);
		
		iv_topbar_left_back=(ImageView)findViewById(R.id.iv_topbar_left_back);
		
		progress_search_start=(ProgressBar)findViewById(R.id.progress_search_start);
		
		iv_topbar_left_back.setOnClickListener(new BackOnClick());
	}
	
	protected void initData(){
		tv_category_list_title.setText(title);
		// The progress bar is handed to the handler, and the result list goes straight to
		// showListData.
		CategoryHandler.sendQueryCategory(this, progress_search_start, new CategoryHandler.OnResultListener(){
			@Override
			public void onResult(List<?> list) {
				showListData(list);
			}
		});
	}
	
	protected void showListData(List<?> list){
		// With null or empty data no adapter is set, but the click listener is still attached
		// below.
		if(list!=null && list.size()>0){
			ObjectListAdapter sa=new ObjectListAdapter(this,list,R.layout.common_listitem_singleline,new String[]{"name"},new int[]{R.id.tv_listitem_singleline_text});
			// POI rows get an icon chosen from the listitem_poi_ prefix and each item's id
			// property, falling back to listitem_poi_other; ORG rows all share the listitem_org
			// icon; any other category type gets no icon.
			if(CMapsGlobals.categoryType==CategoryType.POI){
				ObjectListAdapter.ItemIcon icon=new ObjectListAdapter.ItemIcon();
				icon.defaultIconId=R.drawable.listitem_poi_other;
				icon.resId=R.id.iv_listitem_singleline_left_image;
				icon.prefix="listitem_poi_";
				icon.propName="id";
				sa.addItemIcon(icon);
			}else if(CMapsGlobals.categoryType==CategoryType.ORG){
				ObjectListAdapter.ItemIcon icon=new ObjectListAdapter.ItemIcon();
				icon.defaultIconId=0;
				icon.resId=R.id.iv_listitem_singleline_left_image;
				icon.IconResName="listitem_org";
				sa.addItemIcon(icon);
			}
			
			lv_category_list.setAdapter(sa); 
		}
		
		lv_category_list.setOnItemClickListener(itemClickListener);
	}
	
	protected void readParam(){
		title=getIntent().getStringExtra("title");
	}
	
	class BackOnClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			CategoryListActivity.this.finish();
		}
	}
	
	protected AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Rows are looked up in CMapsGlobals.categories, not in the list given to
			// showListData, so the position only matches when that global holds the rows shown.
			Group<Category> list=CMapsGlobals.categories;
			Category obj=list.get(position);
			CMapsGlobals.categoryId=obj.getId();
			// Kept in a field because it is read later, when the data callback fires.
			paramTitle=obj.getName();
			CategoryDataHandler.sendQueryCategoryData(CategoryListActivity.this,progress_search_start, new CategoryDataHandler.OnResultListener(){
				@Override
				public void onResult(List<? extends MapPointObject> list) {
					// The loaded list is not passed on; only the title travels in the Intent.
					Intent intent=new Intent();
					Bundle b=new Bundle();
					b.putString("title", paramTitle);
					intent.putExtras(b);
					intent.setClass(CategoryListActivity.this, PoiSearchListActivity.class);
					CategoryListActivity.this.startActivity(intent);
					Log.v(TAG, "startActivity.PoiSearchListActivity");	
				}
			});
		}
	};

}
