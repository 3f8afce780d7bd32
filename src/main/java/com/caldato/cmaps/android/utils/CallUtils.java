/*
 * Opens app screens by packing a ParamDataToMap's point and title into an Intent Bundle and
 * starting the target activity from the given Context. The room and route openers first store
 * param.poi in CMapsGlobals.currentSelectedMapPointObject and build the title as
 * param.title(listTitle). The detail opener sends the whole param with an empty title, and
 * showDataToMap sends only the param to MainActivity.
 */
package com.caldato.cmaps.android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.activity.AnniversaryRouteDetailListActivity;
import com.caldato.cmaps.android.activity.ClassRoomActivity;
import com.caldato.cmaps.android.activity.DetailInfoActivity;
import com.caldato.cmaps.android.activity.MainActivity;
import com.caldato.cmaps.android.activity.MeetingRoomDetailActivity;

public class CallUtils {
	
	static final String TAG = CallUtils.class.getName();

	/***
	 * @功能描述:打开详细信息界面
	 * @param activity
	 * @param param
	 */
	public static void showComDetailInfoActivity(Context activity,ParamDataToMap param){
		Intent intent = new Intent();
		Bundle b = new Bundle();
		// The point is passed twice: alone under mapPointObject and inside the param under
		// paramDataToMap.
		b.putSerializable("mapPointObject", param.poi);
		b.putSerializable("paramDataToMap", param);
		b.putString("title", "");
		intent.putExtras(b);
		intent.setClass(activity, DetailInfoActivity.class);
		Log.v(TAG, "startActivity.DetailInfo");
		activity.startActivity(intent);
	}
	/***
	 * @功能描述:打开自习教室 
	 * @param activity
	 * @param param
	 */
	public static void showClassRoomActivity(Context activity,ParamDataToMap param){
		// The global is written before startActivity, so the selection is already set when the new
		// screen is created.
		CMapsGlobals.currentSelectedMapPointObject = param.poi;
		Intent intent = new Intent(activity,
				ClassRoomActivity.class);
		Bundle b = new Bundle();
		// param.poi must be non-null here; e.g. title "Rooms" and list title "A1" give
		// "Rooms(A1)".
		b.putString("title", param.title+"("+param.poi.getListTitle()+")");
		b.putSerializable("mapPointObject", param.poi);
		intent.putExtras(b);
		
		activity.startActivity(intent);
		Log.v(TAG, "showClassRoom");
	}
	/**
	 * Same steps as showClassRoomActivity, but this one opens the meeting room detail screen.
	 */
	public static void showMeetingDetailRoomActivity(Context activity,ParamDataToMap param){
		CMapsGlobals.currentSelectedMapPointObject = param.poi;
		Intent intent = new Intent(activity,
				MeetingRoomDetailActivity.class);
		Bundle b = new Bundle();
		b.putString("title", param.title+"("+param.poi.getListTitle()+")");
		b.putSerializable("mapPointObject", param.poi);
		intent.putExtras(b);
		
		activity.startActivity(intent);
		Log.v(TAG, "showMeetingDetailRoomActivity");
	}
	/**
	 * Same steps again, this time opening the anniversary route list.
	 */
	public static void showAnniversaryRouteDetailActivity(Context activity,ParamDataToMap param){
		CMapsGlobals.currentSelectedMapPointObject = param.poi;
		Intent intent = new Intent(activity,
				AnniversaryRouteDetailListActivity.class);
		Bundle b = new Bundle();
		b.putString("title", param.title+"("+param.poi.getListTitle()+")");
		b.putSerializable("mapPointObject", param.poi);
		intent.putExtras(b);
		
		activity.startActivity(intent);
		Log.v(TAG, "showAnniversaryRouteDetailActivity");
	}
	/***
	 * @功能描述:显示指定地图
	 * @param param
	 * @param activity
	 */
	public static void showDataToMap(ParamDataToMap param,Context activity){
		Intent intent = new Intent();
		Bundle b = new Bundle();
		// Only the param travels; MainActivity gets no separate mapPointObject or title extra.
		b.putSerializable("paramDataToMap", param);
		intent.putExtras(b);
		intent.setClass(activity, MainActivity.class);
		
		// 清除任务栈中位于MainActivity之上的界面
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		Log.v(TAG, "startActivity.MainActivity");
	}
}
