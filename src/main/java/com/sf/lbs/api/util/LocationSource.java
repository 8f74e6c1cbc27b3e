/*
 * Enumerates the sources a location fix can come from, each tied to a short code string. fromCode
 * maps a code back to its constant by linear search and throws IllegalArgumentException for an
 * unknown or null code.
 */
package com.sf.lbs.api.util;

/**
 * 定位来源
 */
public enum LocationSource {

	BaiduMix("ex"),
	Baidu("bd"),
	BaiduYingyan("yy"),
	Gaode("gd"),
	GaodeMix("ex2"),
	Tencent("tx"),
	TencentMix("ex3"),
	Shunfeng("sf");

	LocationSource(String code) {
		this.code = code;
	}

	private final String code;

	public String getCode() {
		return code;
	}

	public static LocationSource fromCode(String code) {
		for (LocationSource item : LocationSource.class.getEnumConstants()) {
			if (item.code.equals(code)) {
				return item;
			}
		}
		throw new IllegalArgumentException("Unknown location source code:" + code);
	}
}
