/*
 * District and town names with their Long codes, used as the base of both network beans.
 */
package com.sf.api.bean.userSystem;

public class BaseAreaBean {
  /**
   * Codes are boxed Long and may be null.
   */
  private Long districtCode;//区code
  private String  districtName;//区name
  private Long townCode;//镇code
  private String townName;//镇name

  /**
   * Arguments go name before code for each level, unlike field order: ("A", 10L, "B", 20L) sets
   * districtName A, districtCode 10, townName B, townCode 20.
   */
  public BaseAreaBean(String districtName, Long districtCode, String townName,  Long townCode) {
    this.districtName = districtName;
    this.districtCode = districtCode;
    this.townName = townName;
    this.townCode = townCode;
  }

  public Long getDistrictCode() {
    return districtCode;
  }

  public String getDistrictName() {
    return districtName;
  }

  public Long getTownCode() {
    return townCode;
  }

  public String getTownName() {
    return townName;
  }

  public void setDistrictCode(Long districtCode) {
    this.districtCode = districtCode;
  }

  public void setDistrictName(String districtName) {
    this.districtName = districtName;
  }

  public void setTownCode(Long townCode) {
    this.townCode = townCode;
  }

  public void setTownName(String townName) {
    this.townName = townName;
  }
}
