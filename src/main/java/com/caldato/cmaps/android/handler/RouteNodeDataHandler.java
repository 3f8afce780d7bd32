/*
 * Loads the nodes of one route by id and hands the resulting path to a listener on the handler's
 * looper thread. sendQueryData stores the context, route id, progress view and listener on one
 * static instance and posts MSG_QUERY_DATA_START as the trigger. handleMessage then starts
 * InterfaceUtils.threadQueryRouteNodes with this handler and toggles the progress view on
 * MSG_LOAD_DATA_START and MSG_LOAD_DATA_END. On END it passes CMapsGlobals.mapPath as a plain
 * Object.
 */
package com.caldato.cmaps.android.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.caldato.cmaps.android.CMapsConsts;
import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.network.InterfaceUtils;
import com.caldato.cmaps.android.utils.Log;

public class RouteNodeDataHandler extends Handler {
	final String TAG = this.getClass().getName();
	private Context context;
	private View progressBar = null;
	private OnResultListener onResultListener = null;

	private String routeId;

	private static RouteNodeDataHandler handler = new RouteNodeDataHandler();

	private RouteNodeDataHandler() {

	}

	public static void sendQueryData(Context pContext, String routeId, View pProgressBar,
			OnResultListener pOnResultListener) {
		handler.context = pContext;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;

		handler.routeId = routeId;
		// The trigger code is MSG_QUERY_DATA_START, distinct from the MSG_LOAD_DATA_START code
		// that shows the progress view, so the two branches below must keep different codes.
		handler.sendEmptyMessage(CMapsConsts.MSG_QUERY_DATA_START);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == CMapsConsts.MSG_QUERY_DATA_START) {
				InterfaceUtils.threadQueryRouteNodes(this.context, this.routeId, this);
			} else if (msg.what == CMapsConsts.MSG_LOAD_DATA_START) { // 显示进度条
				this.setProgressBarVisibility(View.VISIBLE);
			} else if (msg.what == CMapsConsts.MSG_LOAD_DATA_END) { // 隐藏进度条
				this.setProgressBarVisibility(View.GONE);
				if (this.onResultListener != null) {
					this.onResultListener
							.onResult(CMapsGlobals.mapPath);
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
		public void onResult(Object data);
	}
}
