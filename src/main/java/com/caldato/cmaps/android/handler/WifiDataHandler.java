/*
 * Loads wifi points and passes CMapsGlobals.mapPointObjects to a listener when loading ends.
 * sendQueryWifiData stores the context, the optional progress view and the listener on a shared
 * static Handler and posts the query code to itself. Handling that code starts the request. The
 * start code shows the progress view, and the end code hides it and calls the listener.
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

public class WifiDataHandler extends Handler {

	final String TAG = this.getClass().getName();
	
	private static WifiDataHandler handler = new WifiDataHandler();
	private Context context;
	private View progressBar = null;
	private OnResultListener onResultListener = null;
	
	private WifiDataHandler(){}
	
	public static void sendQueryWifiData(Context pContext , View pProgressBar , OnResultListener pOnResultListener){
		handler.context = pContext;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;
		handler.sendEmptyMessage(CMapsConsts.MSG_QUERY_WIFI);	
	}
	
	@Override
	public void handleMessage(Message msg) {
		try{
			// 133: query wifi, 131: progress shown, 132: progress hidden / request finished
			if(msg.what == CMapsConsts.MSG_QUERY_WIFI){
				InterfaceUtils.threadQueryWifi(context, handler);
			}else if(msg.what == CMapsConsts.MSG_LOAD_WIFI_START){
				setProgressBarVisibility(android.view.View.VISIBLE);
			}else if(msg.what == CMapsConsts.MSG_LOAD_WIFI_END){
				setProgressBarVisibility(android.view.View.GONE);
				if(onResultListener!=null){
					// This line compiles only because that global is assignable to List<? extends
					// MapPointObject>. The listener receives the same list object that the global
					// refers to.
					onResultListener.onResult(CMapsGlobals.mapPointObjects);
				}
			}
		}catch(Exception ex){
			Log.e(TAG , ex.getMessage() , ex);
		}
	}
	
	protected void setProgressBarVisibility(int v){
		if(progressBar!=null){
			progressBar.setVisibility(v);
		}
	}
	
	/**
	 * Unlike the listeners in the other handlers, this one is typed to a list of map points rather
	 * than to Object.
	 */
	public interface OnResultListener{
		void onResult(List<? extends MapPointObject> list);
	}
}
