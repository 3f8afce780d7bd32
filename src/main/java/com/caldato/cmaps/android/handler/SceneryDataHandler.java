/*
 * Loads attraction map points and hands them to a listener on the handler's looper thread.
 * sendQuerySceneryData stores the context, progress view and listener on one static instance and
 * posts MSG_QUERY_ATTRACTIONS. handleMessage then starts InterfaceUtils.threadQueryAttractions
 * with this handler and toggles the progress view on the attractions START and END messages. On
 * END it passes CMapsGlobals.mapPointObjects to the listener.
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

public class SceneryDataHandler extends Handler {
	final String TAG = this.getClass().getName();
	private Context context;
	private View progressBar = null;
	private OnResultListener onResultListener = null;

	private static SceneryDataHandler handler = new SceneryDataHandler();

	private SceneryDataHandler() {

	}

	public static void sendQuerySceneryData(Context pContext, View pProgressBar,
			OnResultListener pOnResultListener) {
		handler.context = pContext;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;
		// Uses its own attractions message codes rather than the LOAD_DATA codes the other
		// handlers here share.
		handler.sendEmptyMessage(CMapsConsts.MSG_QUERY_ATTRACTIONS);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == CMapsConsts.MSG_QUERY_ATTRACTIONS) {
				InterfaceUtils.threadQueryAttractions(this.context, this);
			} else if (msg.what == CMapsConsts.MSG_LOAD_ATTRACTIONS_START) {
				this.setProgressBarVisibility(View.VISIBLE);
			} else if (msg.what == CMapsConsts.MSG_LOAD_ATTRACTIONS_END) {
				this.setProgressBarVisibility(View.GONE);
				if (this.onResultListener != null) {
					// The list comes from the shared mapPointObjects global when END is handled,
					// so it reflects the last writer of that global.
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
		public void onResult(List<? extends MapPointObject> data);
	}
}
