/*
 * Serializable holder of map display options like ParamDataToMap, without its path highlight and
 * start/end icon flags or its copy method, and with an added Context field named activity.
 */
package com.caldato.cmaps.android.utils;

import android.content.Context;

import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.thirdpartycall.MarkerInfoWindowClickListener;

import java.io.Serializable;

public class ParamDataToMap2 implements Serializable {
	private static final long serialVersionUID = 5717693848748940346L;
	public MarkerInfoWindowClickListener markInfoClick;
	public String title;
	public int mapType;// 0,点,1,线 -1 搜索列表
	public MapPointObject poi;
	public boolean mapIsPath;
	public String pathType;
	public boolean isSelected;
	public boolean poiSearchList = false;//地图标记气泡左边布局
	public String searchListClassName;
	public Context activity;
	public boolean isSearch;
	public boolean isOnlyShowStartEnd;// 只显示起终点，中间标记为空
}
