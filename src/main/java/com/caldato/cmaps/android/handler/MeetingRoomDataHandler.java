/*
 * Loads meeting-room map points and hands them to a listener on the handler's looper thread.
 * sendQueryData stores the context, progress view and listener on one static instance and posts
 * MSG_QUERY_POI_DATA. handleMessage then starts InterfaceUtils.threadQueryMeetingRooms with this
 * handler and toggles the progress view on MSG_LOAD_DATA_START and MSG_LOAD_DATA_END. On END it
 * passes CMapsGlobals.mapPointObjects to the listener.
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

public class MeetingRoomDataHandler extends Handler {
	final String TAG = this.getClass().getName();
	private Context context;
	private View progressBar = null;
	private OnResultListener onResultListener = null;

	private static MeetingRoomDataHandler handler = new MeetingRoomDataHandler();

	private MeetingRoomDataHandler() {

	}

	public static void sendQueryData(Context pContext, View pProgressBar,
			OnResultListener pOnResultListener) {
		handler.context = pContext;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;
		// Other handlers reuse the same what codes, but a Message is dispatched only to the
		// Handler it was sent through, so the codes do not collide across classes.
		handler.sendEmptyMessage(CMapsConsts.MSG_QUERY_POI_DATA);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == CMapsConsts.MSG_QUERY_POI_DATA) {
				InterfaceUtils.threadQueryMeetingRooms(this.context, this);
			} else if (msg.what == CMapsConsts.MSG_LOAD_DATA_START) { // 显示进度条
				this.setProgressBarVisibility(View.VISIBLE);
			} else if (msg.what == CMapsConsts.MSG_LOAD_DATA_END) { // 隐藏进度条
				this.setProgressBarVisibility(View.GONE);
				
				if (this.onResultListener != null) {
					// The list comes from the shared mapPointObjects global, which
					// NoticeDataHandler also replaces, so it holds whatever was stored there last.
					this.onResultListener
							.onResult(CMapsGlobals.mapPointObjects);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	protected void setProgressBarVisibility(int v) {
		if (this.progressBar != null) {
			this.progressBar.setVisibility(v);
		}
	}

	/**
	 * 回调函数定义.
	 */
	public interface OnResultListener {
		/**
		 * 回调函数.
		 */
		public void onResult(List<? extends MapPointObject> result);
	}
}
