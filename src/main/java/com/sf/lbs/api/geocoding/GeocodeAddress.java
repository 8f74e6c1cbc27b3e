package com.sf.lbs.api.geocoding;

/**
 * 地理编码查询结果类。
 */
public class GeocodeAddress {
	/**
	 * GeocodeImpl fills each field from the key of the same name in the "result" object of a /geo
	 * response.
	 */
	private String match_level;
	private String precision;
	private String type;
	/**
	 * The coordinates read 0.0 until a setter is called, so an unset value looks like a real
	 * point.
	 */
	private double xcoord;
	private double ycoord;
	private String adcode;
	private String regcode;
	/**
	 * When filled by GeocodeImpl, this array always has length 3. Positions with no name stay
	 * null.
	 */
	private String[] adname;
	private String src_address;
	private String src;
	/**
	 * 获取匹配级别
	 * @return 匹配级别
	 */
	public String getMatch_level() {
		return match_level;
	}
	/**
	 * 获取精确度
	 * @return 精确度
	 */
	public String getPrecision() {
		return precision;
	}
	/**
	 * 获取类型
	 * @return 类型
	 */
	public String getType() {
		return type;
	}
	/**
	 * 获取X坐标
	 * @return X坐标，double型
	 */
	public double getXcoord() {
		return xcoord;
	}
	/**
	 * 获取Y坐标
	 * @return Y坐标，double型
	 */
	public double getYcoord() {
		return ycoord;
	}
	/**
	 * 获取区域码
	 * @return 区域码
	 */
	public String getAdcode() {
		return adcode;
	}
	/**
	 * 获取区域城市码
	 * @return 区域城市码
	 */
	public String getRegcode() {
		return regcode;
	}
	/**
	 * 获取所属行政区域集合
	 * @return 所属行政区域集合
	 */
	public String[] getAdname() {
		// Returns the stored array itself, so changes made by the caller show in this object.
		return adname;
	}
	/**
	 * 获取原始输入地址
	 * @return 原始输入地址
	 */
	public String getSrc_address() {
		return src_address;
	}
	/**
	 * 获取输入地址来源
	 * @return 输入地址来源
	 */
	public String getSrc() {
		return src;
	}
	/**
	 * 设置匹配级别
	 * @param match_level 匹配级别
	 */
	public void setMatch_level(String match_level) {
		this.match_level = match_level;
	}
	/**
	 * 设置精确度
	 * @param precision 精确度
	 */
	public void setPrecision(String precision) {
		this.precision = precision;
	}
	/**
	 * 设置类型
	 * @param type 类型
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * 设置X坐标
	 * @param xcoord  X坐标，double型
	 */
	public void setXcoord(double xcoord) {
		this.xcoord = xcoord;
	}
	/**
	 * 设置Y坐标
	 * @param ycoord Y坐标，double型
	 */
	public void setYcoord(double ycoord) {
		this.ycoord = ycoord;
	}
	/**
	 * 设置区域码
	 * @param adcode 区域码
	 */
	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}
	/**
	 * 设置区域城市码
	 * @param regcode 区域城市码
	 */
	public void setRegcode(String regcode) {
		this.regcode = regcode;
	}
	/**
	 * 设置所属行政区域集合
	 * @param adname 所属行政区域集合
	 */
	public void setAdname(String[] adname) {
		this.adname = adname;
	}
	/**
	 * 设置原始输入地址
	 * @param src_address 原始输入地址
	 */
	public void setSrc_address(String src_address) {
		this.src_address = src_address;
	}
	/**
	 * 设置输入地址来源
	 * @param src 输入地址来源
	 */
	public void setSrc(String src) {
		this.src = src;
	}
	
	
}
