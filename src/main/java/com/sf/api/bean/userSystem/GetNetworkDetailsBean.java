/*
 * Network site details on top of the inherited district and town fields. Only the four area values
 * come through the constructor; every other field is private, starts null and is read or written
 * through a plain getter and setter pair that copies the value unchanged with no checks.
 */
package com.sf.api.bean.userSystem;

/**
 * 根据网点id获取网点相关信息
 */
public class GetNetworkDetailsBean extends BaseAreaBean {
    private String cityName; //城市名称
    private String provinceCode;//省编码
    private String provinceName;//省名称
    private String address;//地址
    /**
     * Plain String with no accepted values enforced here.
     */
    private String approvalStatus;
    private String businessLicense;//营业执照
    private String businessType; //业务类型  test string，多个使用英文逗号隔开
    /**
     * Boxed Long, while provinceCode is a String, so the city code reads back as null, not 0, when
     * never set.
     */
    private Long cityCode;//市编码
    private String contact; //联系人
    private String createByUserId;
    private String deptId; //部门ID
    private String mobile;//手机号
    private String networkId;  //网点id
    private String networkName;//网点名称
    private String networkPhoto;  //网店照片
    private String nationalEmblem; //国徽
    private String networkJobNo;//worknum网点工号
    private String networkProxyNo;//masterNum主账号
    private String parentId; //父级ID
    private String portrait;//头像
    private String serviceAreaType;//区域范围类型 枚举值：1 : "中心镇", 2 : "一般镇", 3 : "一般行政村", 4 : "偏远村"
    /**
     * Kept as a String, not a number; the class neither parses nor checks it.
     */
    private String type;//网点类型NetworkFranchiseType  UnIdentified = 0,待认证 WZ = 5, 自营网点 = 6, JM = 7,加盟网点 = 8, GSDPDL = 9,//关注大品代理 QYDPDL = 10,//签约大品代理

    /**
     * Passes the area arguments to BaseAreaBean in name-then-code order; nothing else is set, so
     * getCityName() returns null right after construction.
     */
    public GetNetworkDetailsBean(String districtName, Long districtCode, String townName, Long townCode) {
        super(districtName, districtCode, townName, townCode);
    }

    /**
     * Returns the stored value or null; there is no fallback to an empty string.
     */
    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    /**
     * Returns the raw comma-joined text; nothing here splits it into separate types.
     */
    public String getBusinessType() {
        return businessType;
    }

    /**
     * Stores the string as given; nothing trims or checks the comma list.
     */
    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * Returns the boxed value, so a caller unboxing it to long must handle null first.
     */
    public Long getCityCode() {
        return cityCode;
    }

    public void setCityCode(Long cityCode) {
        this.cityCode = cityCode;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCreateByUserId() {
        return createByUserId;
    }

    public void setCreateByUserId(String createByUserId) {
        this.createByUserId = createByUserId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Mobile is kept as text, so leading zeros or a plus sign survive.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Nothing here requires networkId to be set before the other getters are used.
     */
    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getNetworkPhoto() {
        return networkPhoto;
    }

    public void setNetworkPhoto(String networkPhoto) {
        this.networkPhoto = networkPhoto;
    }

    public String getNationalEmblem() {
        return nationalEmblem;
    }

    public void setNationalEmblem(String nationalEmblem) {
        this.nationalEmblem = nationalEmblem;
    }

    public String getNetworkJobNo() {
        return networkJobNo;
    }

    public void setNetworkJobNo(String networkJobNo) {
        this.networkJobNo = networkJobNo;
    }

    public String getNetworkProxyNo() {
        return networkProxyNo;
    }

    public void setNetworkProxyNo(String networkProxyNo) {
        this.networkProxyNo = networkProxyNo;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * Returns the area range code as text, for example "1" to "4" per the field note; no range
     * check is made.
     */
    public String getServiceAreaType() {
        return serviceAreaType;
    }

    /**
     * Stores any text unchecked.
     */
    public void setServiceAreaType(String serviceAreaType) {
        this.serviceAreaType = serviceAreaType;
    }

    public String getType() {
        return type;
    }

    /**
     * Accepts any string, including one outside the listed type codes.
     */
    public void setType(String type) {
        this.type = type;
    }
}
