/*
 * Loads the college list and passes CMapsGlobals.colleges to a listener when loading ends.
 * sendQueryData stores the context, the optional progress view and the listener on a shared static
 * Handler and posts the query code to itself. The request therefore starts on that Handler's
 * thread. The start code shows the progress view, and the end code hides it and calls the
 * listener.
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

public class WelcomeCollegeListHandler extends Handler {

	final String TAG = this.getClass().getName();
	
	private static WelcomeCollegeListHandler handler = new WelcomeCollegeListHandler();
	private Context context;
	private View progressBar = null;
	private OnResultListener onResultListener = null;
	
	private WelcomeCollegeListHandler(){}
	
	/**
	 * A second call before the first one finishes replaces the stored listener and view, so only
	 * the newer caller is notified.
	 */
	public static void sendQueryData(Context pContext , View pProgressBar , OnResultListener pOnResultListener){
		handler.context = pContext;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;
		handler.sendEmptyMessage(CMapsConsts.MSG_QUERY_DATA_START);	
	}
	
	@Override
	public void handleMessage(Message msg) {
		try{
			// 161: query colleges, 137: progress shown, 138: progress hidden / request finished
			if(msg.what == CMapsConsts.MSG_QUERY_DATA_START){
				InterfaceUtils.threadQueryWelcomeCollege(context, handler);
			}else if(msg.what == CMapsConsts.MSG_LOAD_WELCOME_COLLEGE_START){
				setProgressBarVisibility(android.view.View.VISIBLE);
			}else if(msg.what == CMapsConsts.MSG_LOAD_WELCOME_COLLEGE_END){
				setProgressBarVisibility(android.view.View.GONE);
				if(onResultListener!=null){
					onResultListener.onResult(CMapsGlobals.colleges);
				}
			}
		}catch(Exception ex){
			// Any exception thrown in the branches above, including one from the listener, is
			// logged here and not rethrown.
			Log.e(TAG , ex.getMessage() , ex);
		}
	}
	
	protected void setProgressBarVisibility(int v){
		if(progressBar!=null){
			progressBar.setVisibility(v);
		}
	}
	
	public interface OnResultListener{
		void onResult(Object obj);
	}
}
