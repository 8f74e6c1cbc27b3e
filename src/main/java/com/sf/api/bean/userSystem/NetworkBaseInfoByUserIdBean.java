/*
 * Site record looked up for a user, on top of the inherited district and town fields. The
 * constructor fills the area, city code and display fields; the rest start null or 0 and most are
 * set through setters, while parentId and type have getters only.
 */
package com.sf.api.bean.userSystem;

public class NetworkBaseInfoByUserIdBean extends BaseAreaBean{
    private String approvalStatus; //审批状态 0初始化 N：申请中 Y：已同意 R：驳回 ApprovalStatus=Y则说明该用户是网点，网点所有相关信息
    /**
     * Boxed so it can be null, yet getBusinessType returns int.
     */
    private Integer businessType;//业务类型 1：零担寄件、2：零担提件、3：电商及时达、4：国密发单',
    private String cityName;//市名称
    private String contact;//联系人
    private String networkId;//网点Id
    /**
     * Primitive, so an unset status reads 0, which the field note counts as valid.
     */
    private int status;//记录失效标识 失效1 有效0
    private Integer parentId; //父级ID
    private String provinceCode;//省编码
    private String provinceName;//省名称
    private Integer type;//类型
    private Long cityCode;//市编码
    private String networkPhoto;//网点头像
    private String networkName; //网点名称
    private String address;//地址
    private String mobile;//网点手机号
    private String networkProxyNo;//workNum网点工号--有值说名有网点 ，审批中也有
    private String networkJobNo; //masterNum网点主账号
    private String sfApprovalStatus;

    /**
     * Argument order puts cityCode first and district before town, each code before its name,
     * while BaseAreaBean takes name first: (1L, 2L, "D", 3L, "T", ...) gives districtCode 2,
     * districtName D, townCode 3 and townName T.
     */
    public NetworkBaseInfoByUserIdBean(Long cityCode, Long districtCode, String districtName, Long townCode, String townName, String networkPhoto, String networkName, String address, String mobile, String networkProxyNo, String networkJobNo, String sfApprovalStatus) {
        super(districtName, districtCode, townName, townCode);
        this.cityCode = cityCode;
        this.networkPhoto = networkPhoto;
        this.networkName = networkName;
        this.address = address;
        this.mobile = mobile;
        this.networkProxyNo = networkProxyNo;
        this.networkJobNo = networkJobNo;
        this.sfApprovalStatus = sfApprovalStatus;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    /**
     * Unboxes businessType; if it was never set this throws NullPointerException.
     */
    public int getBusinessType() {
        return businessType;
    }

    /**
     * Two overloads store the same field: an int literal picks the int one, a boxed Integer this
     * one, and only this one accepts null.
     */
    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    /**
     * Autoboxes the int into the Integer field.
     */
    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    /**
     * Returns 0 when the field was never filled.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * No setter, and the constructor leaves it out, so within Java code it stays null unless
     * filled by reflection.
     */
    public Integer getParentId() {
        return parentId;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * As with parentId: read-only here and null unless filled by reflection.
     */
    public Integer getType() {
        return type;
    }

    public Long getCityCode() {
        return cityCode;
    }

    public void setCityCode(Long cityCode) {
        this.cityCode = cityCode;
    }

    public String getNetworkPhoto() {
        return networkPhoto;
    }

    public void setNetworkPhoto(String networkPhoto) {
        this.networkPhoto = networkPhoto;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the raw value; per the field note a set value, even while approval is pending, marks
     * a site, but this getter does not test it.
     */
    public String getNetworkProxyNo() {
        return networkProxyNo;
    }

    public void setNetworkProxyNo(String networkProxyNo) {
        this.networkProxyNo = networkProxyNo;
    }

    /**
     * Separate from approvalStatus; the constructor sets this one, while approvalStatus stays
     * null.
     */
    public String getSfApprovalStatus() {
        return sfApprovalStatus;
    }

    public void setSfApprovalStatus(String sfApprovalStatus) {
        this.sfApprovalStatus = sfApprovalStatus;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getNetworkJobNo() {
        return networkJobNo;
    }

    public void setNetworkJobNo(String networkJobNo) {
        this.networkJobNo = networkJobNo;
    }
}
