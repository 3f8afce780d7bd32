/*
 * Fetches the detail of one anniversary service route through one shared Handler instance.
 * sendQueryData records the caller's context, route id, progress view and listener on it and posts
 * MSG_QUERY_DATA. Handling that message starts InterfaceUtils' threaded route query with this
 * handler. START and END messages show and hide the progress view, and END passes
 * CMapsGlobals.serviceRoutes to the listener rather than anything carried in the message.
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

public class AnniversaryServiceRouteDetailHandler extends Handler {
	private static AnniversaryServiceRouteDetailHandler handler = new AnniversaryServiceRouteDetailHandler();
	private Context context;
	final String TAG = getClass().getName();
	private View progressBar = null;
	private OnResultListener onResultListener = null;
	// 路线ID
	private String routeId;

	private AnniversaryServiceRouteDetailHandler() {

	}

	/**
	 * The route id is stored rather than queried at once, so a second call before the message is
	 * handled replaces the id that gets queried.
	 */
	public static void sendQueryData(Context pContext, String routeId,
			View pProgressBar, OnResultListener pOnResultListener) {
		handler.context = pContext;
		handler.routeId = routeId;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;

		handler.sendEmptyMessage(CMapsConsts.MSG_QUERY_DATA);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == CMapsConsts.MSG_QUERY_DATA) {// 查询数据
				InterfaceUtils.threadQueryAnniversaryServiceRouteDetail(
						context, routeId, this);
			} else if (msg.what == CMapsConsts.MSG_LOAD_SERVICE_DATA_DETAIL_START) {// 开启进度条
				setProgressBarVisibility(View.VISIBLE);
			} else if (msg.what == CMapsConsts.MSG_LOAD_SERVICE_DATA_DETAIL_END) {// 关闭进度条
				setProgressBarVisibility(View.GONE);

				if (onResultListener != null) {
					onResultListener.onResult(CMapsGlobals.serviceRoutes);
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
		void onResult(Object list);
	}
}
