/*
 * Queries the classrooms of one building for one week through one shared Handler instance.
 * sendQueryData saves context, progress view, listener, week and building id on it and posts
 * MSG_QUERY_POI_DATA. Handling that message starts InterfaceUtils' threaded classroom query with
 * this handler. MSG_LOAD_DATA_START and END toggle the progress view, and END hands
 * CMapsGlobals.classRooms to the listener.
 */
package com.caldato.cmaps.android.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.caldato.cmaps.android.CMapsConsts;
import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.network.InterfaceUtils;
import com.caldato.cmaps.android.utils.Log;

import java.util.List;

public class ClassRoomDataHandler extends Handler {
	private static ClassRoomDataHandler handler = new ClassRoomDataHandler();
	private Context context;
	final String TAG = getClass().getName();
	private View progressBar = null;
	private OnResultListener onResultListener = null;
	
	private int week;// 周次
	private String buildId;// 楼宇ID
	
	private ClassRoomDataHandler() {

	}

	public static void sendQueryData(Context pContext, int week, String buildId,
			View pProgressBar, OnResultListener pOnResultListener) {
		handler.context = pContext;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;
		handler.week = week;
		handler.buildId = buildId;
		
		handler.sendEmptyMessage(CMapsConsts.MSG_QUERY_POI_DATA);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == CMapsConsts.MSG_QUERY_POI_DATA) {// 查询数据
				// The week goes out as its decimal string, so week 3 is sent as "3". Week and
				// buildId are read here, from whatever the latest sendQueryData call stored.
				InterfaceUtils.threadQueryClassRooms(context, week + "", buildId, this);
			} else if (msg.what == CMapsConsts.MSG_LOAD_DATA_START) {// 开启进度条
				setProgressBarVisibility(View.VISIBLE);
			} else if (msg.what == CMapsConsts.MSG_LOAD_DATA_END) {// 关闭进度条
				setProgressBarVisibility(View.GONE);
				
				if (onResultListener != null) {
					onResultListener.onResult(CMapsGlobals.classRooms);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	// 设置进度条
	protected void setProgressBarVisibility(int visibility) {
		if (progressBar != null)
			progressBar.setVisibility(visibility);
	}
	
	public interface OnResultListener {
		void onResult(List<? extends MapPointObject> list);
	}
}
