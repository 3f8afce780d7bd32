/*
 * Stores one Activity from its constructor and calls finish on it for every click, whichever view
 * was clicked.
 */
package com.caldato.cmaps.android.listener;

import android.app.Activity;
import android.view.View;

/**
 * 返回按钮：关闭所在的Activity
 */
public class ComBackOnClick implements View.OnClickListener {

	private Activity activity;

	public ComBackOnClick(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
