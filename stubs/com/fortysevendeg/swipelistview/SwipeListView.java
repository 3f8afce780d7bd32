/*
 * Stand-in for the SwipeListView library, which no registry serves: only the members the app
 * calls. A plain ListView that hands a tap on a row to its listener's onClickFrontView.
 */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class SwipeListView extends ListView {

	private BaseSwipeListViewListener listener;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Unlike the library, only row taps ever reach the listener.
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onClickFrontView(position);
				}
			}
		});
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}
}
