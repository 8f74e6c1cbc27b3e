/*
 * Carries the parameters of an input-tips search. Keyword, adcode and scope are set by the
 * constructors, while city, datasource, location and radius are filled only through setters.
 * Inputtips reads the keyword and adcode from this object to validate a request.
 */
package com.melravan.api.services.help;

/**
 * 该类封装用户输入提示检索条件参数
 */
public class InputtipsQuery implements Cloneable {
	private String city;
	private String keyword;
	private String adcode;
	private String datasource;
	private String location;
	private String radius;
	/**
	 * Stays 1 when the two-argument constructor is used.
	 */
	private int scope = 1;

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// The copy keeps only keyword, adcode and scope, so city, datasource, location and radius
		// are null in the clone.
		return new InputtipsQuery(keyword, adcode, scope);
	}

	public InputtipsQuery(String keyword, String adcode) {
		this.keyword = keyword;
		this.adcode = adcode;
	}

	public InputtipsQuery(String keyword, String adcode, int scope) {
		this.keyword = keyword;
		this.adcode = adcode;
		this.scope = scope;
	}

	public String getAdcode() {
		return this.adcode;
	}

	public String getCity() {
		return this.city;
	}

	public String getDatasource() {
		return this.datasource;
	}

	public String getKeyword() {
		return this.keyword;
	}

	public String getLocation() {
		return this.location;
	}

	public String getRadius() {
		return this.radius;
	}

	public int getScope() {
		return this.scope;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	/**
	 * 设置建议提示类型,默认=1
	 */
	public void setScope(int scope) {
		this.scope = scope;
	}

}
