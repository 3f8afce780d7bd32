package com.caldato.cmaps.android.util;

/**
 * 类别
 */
public enum CategoryType {

	/**
	 * 组织
	 */
	ORG("org"),
	/**
	 * 兴趣点
	 */
	POI("poi"),
	/**
	 * 景点
	 */
	ATTRACTION("scenery"),
	/**
	 * 无线
	 */
	WIFI("wifi"),
	/**
	 * 学院
	 */
	COLLEGE("college"),
	/**
	 * 快递点
	 */
	TECHPOINT("techpoint"),
	/**
	 * 活动
	 */
	ACTIVITY("activity"),
	/**
	 * 公告
	 */
	NOTICE("notice"),
	/**
	 * 自习教室
	 */
	TECHBUILDING("techbuilding"),
	/**
	 * 古迹
	 */
	HISTORICALSCENERY("historicalScenery"),
	
	/**
	 * 会议室
	 */
	MEETINGROOM("meetingRoom");

	/**
	 * Wire code sent in data queries; toString returns it, so changing a value changes what is
	 * requested.
	 */
	private String typeCode;

	/**
	 * 构造方法
	 * 
	 * @param typeCode
	 *            类别
	 */
	CategoryType(String typeCode) {
		this.typeCode = typeCode;
	}

	/**
	 * 返回数据查询串
	 * 
	 * @return 类别代码
	 */
	public String toString() {
		// Returns the wire code, not the constant name, so ATTRACTION prints as "scenery".
		return this.typeCode;
	}

}
