/*
 * Looks up one student by number and passes CMapsGlobals.currentStudent to a listener when loading
 * ends. sendQueryData stores the context, the number, the optional progress view and the listener
 * on a shared static Handler, then posts the query code to itself. The start code shows the
 * progress view, and the end code hides it and calls the listener.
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

public class WelcomeStudentHandler extends Handler {

	final String TAG = this.getClass().getName();
	
	/**
	 * This class uses the same message codes as WelcomeStudentDetailHandler, but each class has
	 * its own instance, so their messages never reach each other.
	 */
	private static WelcomeStudentHandler handler = new WelcomeStudentHandler();
	private Context context;
	private View progressBar = null;
	private OnResultListener onResultListener = null;
	private String studentNo;
	
	private WelcomeStudentHandler(){}
	
	public static void sendQueryData(Context pContext ,String studentNo, View pProgressBar , OnResultListener pOnResultListener){
		handler.context = pContext;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;
		handler.studentNo = studentNo;
		handler.sendEmptyMessage(CMapsConsts.MSG_LOAD_SERVICE_DATA_DETAIL_START);	
	}
	
	@Override
	public void handleMessage(Message msg) {
		try{
			// 140: query student, 107: progress shown, 108: progress hidden / request finished
			if(msg.what == CMapsConsts.MSG_LOAD_SERVICE_DATA_DETAIL_START){
				// Unlike the detail handler, this call passes a null or empty number through
				// unchanged.
				InterfaceUtils.threadQueryWelcomeStudent(context,studentNo,handler);
			}else if(msg.what == CMapsConsts.MSG_LOAD_DATA_START){
				setProgressBarVisibility(android.view.View.VISIBLE);
			}else if(msg.what == CMapsConsts.MSG_LOAD_DATA_END){
				setProgressBarVisibility(android.view.View.GONE);
				if(onResultListener!=null){
					onResultListener.onResult(CMapsGlobals.currentStudent);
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
	
	public interface OnResultListener{
		void onResult(Object obj);
	}
}
