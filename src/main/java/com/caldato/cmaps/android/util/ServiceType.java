/*
 * Service kinds; toString returns the code passed to the constructor, not the constant name.
 */
package com.caldato.cmaps.android.util;

public enum ServiceType {

	/**
	 * 迎新
	 */
	WELCOME("welcome"),
	ANNIVERSARY("anniversary");

	private String typeCode;

	ServiceType(String typeCode) {
		this.typeCode = typeCode;
	}

	/**
	 * 返回数据查询串
	 */
	public String toString() {
		return this.typeCode;
	}

}
