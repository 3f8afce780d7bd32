/*
 * Serializable holder of the options passed to the map display: whether a point or a path is
 * shown, its title, a marker info-window click listener and display flags. The static copy assigns
 * each field from one instance to another except IsPathHighlight, which the target keeps; poi and
 * markInfoClick end up as shared references, not copies.
 */
package com.caldato.cmaps.android.utils;

import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.thirdpartycall.MarkerInfoWindowClickListener;

import java.io.Serializable;

public class ParamDataToMap  implements Serializable {
	private static final long serialVersionUID = -1921867990378377660L;
	public MarkerInfoWindowClickListener markInfoClick;
	public String title;
	public int mapType;// 0,点,1,线 -1 搜索列表
	public MapPointObject poi;
	public boolean mapIsPath;
	public String pathType;
	public boolean isSelected;
	public boolean poiSearchList = false;//地图标记气泡左边布局
	public String searchListClassName;
	public  boolean IsPathHighlight = false;//路线乘车是否高亮显示
	public boolean isSearch;//为true 时代表的从搜索列表过来 否则不是
	public boolean isOnlyShowStartEnd;// 只显示起终点，中间标记为空
	public boolean isShowPathStartEndIcon;
	
	public static void copy(ParamDataToMap from,ParamDataToMap to)
	{
		to.poi = from.poi;
		to.isOnlyShowStartEnd = from.isOnlyShowStartEnd;
		to.isSearch = from.isSearch;
		to.isSelected = from.isSelected;
		to.mapIsPath = from.mapIsPath;
		to.mapType = from.mapType;
		to.markInfoClick = from.markInfoClick;
		to.pathType = from.pathType;
		to.poiSearchList = from.poiSearchList;
		to.searchListClassName = from.searchListClassName;
		to.title = from.title;
		to.isShowPathStartEndIcon =from.isShowPathStartEndIcon;
	}
}
