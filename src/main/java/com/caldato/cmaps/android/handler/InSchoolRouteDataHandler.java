/*
 * Requests a route between two map points and drives a progress view, an error view and a result
 * callback from the messages that come back. sendQueryData stores both points and both views on
 * one static instance and posts MSG_QUERY_ROUTE. handleMessage then starts
 * InterfaceUtils.threadRoute with this handler and reacts to MSG_ROUTE_START, MSG_ROUTE_END and
 * MSG_QUERYDATA_ERROR. The route is read from CMapsGlobals.routeResult and handed over as a plain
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
import com.caldato.cmaps.android.util.MapPoint;
import com.caldato.cmaps.android.utils.Log;

public class InSchoolRouteDataHandler extends Handler {
	final String TAG = this.getClass().getName();
	private Context context;
	private View progressBar = null;
	private OnResultListener onResultListener = null;
	/**
	 * May be null, in which case setErrorVisibility does nothing and an error only hides the
	 * progress view.
	 */
	private View errorView = null;

	private MapPoint startPoint, endPoint;

	private static InSchoolRouteDataHandler handler = new InSchoolRouteDataHandler();

	private InSchoolRouteDataHandler() {

	}

	public static void sendQueryData(Context pContext, MapPoint pointStart,
			MapPoint pointEnd, View pProgressBar, View pErrorView,
			OnResultListener pOnResultListener) {
		handler.context = pContext;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;

		// Points are stored as given and passed straight on to threadRoute when the query message
		// is handled.
		handler.startPoint = pointStart;
		handler.endPoint = pointEnd;
		handler.errorView = pErrorView;
		handler.sendEmptyMessage(CMapsConsts.MSG_QUERY_ROUTE);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == CMapsConsts.MSG_QUERY_ROUTE) {
				InterfaceUtils.threadRoute(this.context, this.startPoint,
						this.endPoint, this);
			} else if (msg.what == CMapsConsts.MSG_ROUTE_START) {
				// Hides an error view left from an earlier failed request before the progress view
				// appears.
				this.setErrorVisibility(View.GONE);
				this.setProgressBarVisibility(View.VISIBLE);
			} else if (msg.what == CMapsConsts.MSG_ROUTE_END) {
				this.setProgressBarVisibility(View.GONE);
				// The listener is called only on END; the error branch below does not call it, so
				// a failed request produces no callback.
				if (this.onResultListener != null) {
					this.onResultListener
							.onResult(CMapsGlobals.routeResult);
				}
			} else if (msg.what == CMapsConsts.MSG_QUERYDATA_ERROR) {
				this.setProgressBarVisibility(View.GONE);
				this.setErrorVisibility(View.VISIBLE);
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

	protected void setErrorVisibility(int v) {
		if (this.errorView != null) {
			this.errorView.setVisibility(v);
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
