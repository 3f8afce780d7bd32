/*
 * Loads guide routes for an owner, given by type and id, through one shared Handler instance.
 * sendQueryData keeps context, progress view, listener, owner type and owner id on it and posts
 * MSG_QUERY_GUIDEROUTE_DATA. Handling that message starts InterfaceUtils' threaded guide route
 * query with this handler. MSG_LOAD_DATA_START and END toggle the progress view, and END gives the
 * listener CMapsGlobals.guideRoutes.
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

public class GuideRouteDataHandler extends Handler {
	private static GuideRouteDataHandler handler = new GuideRouteDataHandler();
	private Context context;
	final String TAG = getClass().getName();
	private View progressBar = null;
	private OnResultListener onResultListener = null;
	// 组织类型
	private String ownerType;
	// 组织ID
	private String ownerId;

	private GuideRouteDataHandler() {

	}

	public static void sendQueryData(Context pContext, String ownerType,
			String ownerId, View pProgressBar, OnResultListener pOnResultListener) {
		handler.context = pContext;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;
		handler.ownerType = ownerType;
		handler.ownerId = ownerId;

		handler.sendEmptyMessage(CMapsConsts.MSG_QUERY_GUIDEROUTE_DATA);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == CMapsConsts.MSG_QUERY_GUIDEROUTE_DATA) {// 查询数据
				InterfaceUtils.threadQueryGuideRoutes(context, ownerType, ownerId, this);
			} else if (msg.what == CMapsConsts.MSG_LOAD_DATA_START) {// 开启进度条
				setProgressBarVisibility(View.VISIBLE);
			} else if (msg.what == CMapsConsts.MSG_LOAD_DATA_END) {// 关闭进度条
				setProgressBarVisibility(View.GONE);

				if (onResultListener != null) {
					onResultListener.onResult(CMapsGlobals.guideRoutes);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	// 设置进度条
	protected void setProgressBarVisibility(int visibility) {
		// Skipped when no progress view was given.
		if (progressBar != null)
			progressBar.setVisibility(visibility);
	}

	/**
	 * The result is typed as Object; it is the guideRoutes global as it stands when END is
	 * handled.
	 */
	public interface OnResultListener {
		void onResult(Object list);
	}
}
