/*
 * Holds a large, flat set of values as private fields, each with a matching getter and setter that
 * stores or returns the value unchanged, with no checks, conversion or side effects. Numeric
 * fields start at 0 and reference fields at null. As a result, a property that was never set
 * cannot be told apart from one explicitly set to 0, or from a missing value. Two empty nested
 * classes at the end give the cellStyleMap and params fields their types. No accessor reads or
 * writes any field but its own, so they can be called in any order.
 */
package com.sf.api.bean.userSystem;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class implements Serializable, Java serialization writes every non-transient field.
 * It succeeds only if each non-null reference value is itself serializable at runtime: the lists
 * and their elements, the Object-typed fields and the two nested DTO instances. Otherwise
 * writeObject throws NotSerializableException.
 */
public class RegisterDataBean implements Serializable {

    private String networkName;
    private String districtName;
    /**
     * cityCode, provinceCode, districtCode and townCode are int. An unset code therefore reads as
     * 0, and every code must fit the signed 32-bit range. regionCode, by contrast, is kept as
     * text.
     */
    private int cityCode;
    private String address;
    private String networkJobNo;
    private String remark;
    private String regionCode;
    /**
     * delFlag is a String rather than a number or boolean, so callers must compare it as text. A
     * value that was never set is null, not an empty string.
     */
    private String delFlag;
    /**
     * status, approvalStatus, sfApprovalStatus and temporaryStatus are separate int fields with
     * independent setters. Nothing in this class keeps them consistent with one another, and each
     * defaults to 0.
     */
    private int status;
    private int createByUserId;
    /**
     * Times such as createTime, updateTime, approvalPassTime, beginTime and endTime are plain
     * Strings. No parsing or format check happens here, so whatever text a setter receives is
     * returned as is.
     */
    private String createTime;
    private int updateByUserId;
    private String updateTime;
    private int regionTypeService;
    private String rejectReason; //审核不通过原因
    private int provinceCode;
    private int districtCode;
    private String referrerPhone;

    private String searchValue;
    private int serviceAreaType;
    private int type;
    private int channelType;
    private int approvalStatus;
    private int sfApprovalStatus;
    private int networkId;
    private int teamworkExpressNum;
    /**
     * parentId is the only long identifier in the class. The other id-like fields, such as
     * networkId, deptId and accountId, are int. A value above 2147483647 fits here but would
     * overflow those.
     */
    private long parentId;
    private String provinceName;
    private String cityName;
    private String nationalEmblem;
    private String createBy;
    private String dataScope;
    private String networkNo;
    private String updateBy;
    private String contact;
    private String ownCode;
    private String mobile;
    private int townCode;
    private String businessLicense;

    /**
     * Unlike its neighbours, this field is public, so it can be assigned directly as well as
     * through setAddMorePicUrls. Both routes write the same storage, and getAddMorePicUrls returns
     * whichever value was written last.
     */
    public String addMorePicUrls;
    private String networkPhoto;

 private   String networkProxyNo;
    private  String townName;
 /**
  * businessType holds a single int and is independent of businessTypeList. Setting one never
  * changes or checks the other.
  */
 private  int businessType;

    private  String abbrName;
 private  String portrait;



    public String getAbbrName() {
        return abbrName;
    }

    public void setAbbrName(String abbrName) {
        this.abbrName = abbrName;
    }


    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }





    /**
     * Returns the stored list itself, not a copy, so any change made through the returned
     * reference is seen by every later caller. The List<?> type lets callers read elements only as
     * Object.
     */
    public List<?> getBusinessTypeList() {
        return businessTypeList;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * through the getter. Passing null clears the value.
     */
    public void setBusinessTypeList(List<?> businessTypeList) {
        this.businessTypeList = businessTypeList;
    }

    /**
     * Java lets methods refer to fields declared further down. The getter and setter above
     * therefore work even though this declaration follows them.
     */
    private List<?> businessTypeList;

    public String getNetworkProxyNo() {
        return networkProxyNo;
    }

    public void setNetworkProxyNo(String networkProxyNo) {
        this.networkProxyNo = networkProxyNo;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }



    public String getSkssStoreupdateMsg() {
        return skssStoreupdateMsg;
    }

    public void setSkssStoreupdateMsg(String skssStoreupdateMsg) {
        this.skssStoreupdateMsg = skssStoreupdateMsg;
    }

    public String getSkssSynchronizeMsg() {
        return skssSynchronizeMsg;
    }

    public void setSkssSynchronizeMsg(String skssSynchronizeMsg) {
        this.skssSynchronizeMsg = skssSynchronizeMsg;
    }
    /**
     * Both message fields are plain Strings declared after their accessors. They stay null until
     * their setters are called.
     */
    private String skssStoreupdateMsg;
    private String skssSynchronizeMsg;


    public void setNetworkPhoto(String networkPhoto) {
        this.networkPhoto = networkPhoto;
    }
    public String getNetworkPhoto() {
        return networkPhoto;
    }

    public String getAddMorePicUrls() {
        return addMorePicUrls;
    }

    public void setAddMorePicUrls(String addMorePicUrls) {
        this.addMorePicUrls = addMorePicUrls;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    /**
     * Like every List<?> field here, expressList accepts a list of any element type. Through this
     * wildcard reference, nothing but null can be added to it.
     */
    private List<?> expressList;


    private String certification;



    private int temporaryStatus;
    private int starButlerType;
    /**
     * longitude and latitude are doubles that default to 0.0. A record whose coordinates were
     * never set therefore reports the point 0,0 rather than an absent location.
     */
    private double longitude;
    private double latitude;
    private String empCode;
    private String exportIds;
    private String houseProve;
    private int authorizationId;
    private int userQrcodeId;
    /**
     * deposit is a double, while accountMoney further down is an int. The two amounts are stored
     * separately, and nothing here converts one into the other.
     */
    private double deposit;
    private int isStaffKinsfolk;
    private int channelId;
    private int warningValue;


    /**
     * isDeductionSite, isHouseEstateOutsource and showSignBillReturn look like flags but are
     * stored as Strings. Their meaning rests on whatever text the caller supplies, and null is the
     * unset state.
     */
    private String isDeductionSite;
    private String isHouseEstateOutsource;


    private String showSignBillReturn;


    private int businessModel;
    private int distance;

    private int expressManId;
    private String blacklistedReason;
    private String agentGrade;
    private int accountId;
    private int accountMoney;
    private String aoiCode;
    private String aoiRegionCode;
    private String userPhone;
    private String userName;
    private String encId;
    private String encMobile;
    /**
     * iBlacklisted, iStartButler, isPaper, stopTime and networkBaseInfoAuxiliary are typed as
     * Object, so any value can be stored. A reader must check the runtime type before casting, or
     * a ClassCastException follows.
     */
    private Object iBlacklisted;
    private Object iStartButler;
    private String ytoNetworkNo;
    private Object isPaper;
    private Object stopTime;
    private String periodTime;
    private String beginTime;
    private String endTime;
    /**
     * id is a String kept apart from the int networkId. Setting one never updates the other, so
     * the two can disagree.
     */
    private String id;
    private String parentName;

    /**
     * cellStyleMap and params use the empty nested types declared at the end of the class. Apart
     * from null, they can hold only instances of those types or their subclasses.
     */
    private CellStyleMapDTO cellStyleMap;
    private ParamsDTO params;
    /**
     * imgList, monthCardList, excludedNetworkIds, deptIds and networkIds behave like expressList.
     * Each is stored and returned by reference and stays null until set.
     */
    private List<?> imgList;

    private List<?> monthCardList;
    private List<?> excludedNetworkIds;
    private List<?> deptIds;
    private List<?> networkIds;
    private String channelTypeName;
    private String approvalPassTime;
    private String deptAncestors;
    private int deptId;
    private Object networkBaseInfoAuxiliary;
    private int referrerNetworkId;
    private int referrerUserId;

    public String getChannelTypeName() {
        return channelTypeName;
    }

    /**
     * channelTypeName is stored apart from the int channelType. Setting either one never derives
     * or checks the other.
     */
    public void setChannelTypeName(String channelTypeName) {
        this.channelTypeName = channelTypeName;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * Hands back the same list object the setter received, or null if none was set. Callers that
     * iterate it should guard against null first.
     */
    public List<?> getExpressList() {
        return expressList;
    }

    public void setExpressList(List<?> expressList) {
        this.expressList = expressList;
    }



    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public int getStarButlerType() {
        return starButlerType;
    }

    public void setStarButlerType(int starButlerType) {
        this.starButlerType = starButlerType;
    }

    public int getTemporaryStatus() {
        return temporaryStatus;
    }

    public void setTemporaryStatus(int temporaryStatus) {
        this.temporaryStatus = temporaryStatus;
    }

    public String getAoiCode() {
        return aoiCode;
    }

    public void setAoiCode(String aoiCode) {
        this.aoiCode = aoiCode;
    }

    public String getAoiRegionCode() {
        return aoiRegionCode;
    }

    public void setAoiRegionCode(String aoiRegionCode) {
        this.aoiRegionCode = aoiRegionCode;
    }



    public String getDataScope() {
        return dataScope;
    }

    public void setDataScope(String dataScope) {
        this.dataScope = dataScope;
    }

    /**
     * Returns null until setCellStyleMap is called; no empty DTO is created on demand.
     */
    public CellStyleMapDTO getCellStyleMap() {
        return cellStyleMap;
    }

    public String getExportIds() {
        return exportIds;
    }

    public void setExportIds(String exportIds) {
        this.exportIds = exportIds;
    }

    public void setCellStyleMap(CellStyleMapDTO cellStyleMap) {
        this.cellStyleMap = cellStyleMap;
    }

    public ParamsDTO getParams() {
        return params;
    }

    /**
     * Stores the given ParamsDTO reference as is. Passing null leaves params empty, and getParams
     * then returns null.
     */
    public void setParams(ParamsDTO params) {
        this.params = params;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getNetworkJobNo() {
        return networkJobNo;
    }

    public void setNetworkJobNo(String networkJobNo) {
        this.networkJobNo = networkJobNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public int getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(int districtCode) {
        this.districtCode = districtCode;
    }

    public String getReferrerPhone() {
        return referrerPhone;
    }

    public void setReferrerPhone(String referrerPhone) {
        this.referrerPhone = referrerPhone;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public int getServiceAreaType() {
        return serviceAreaType;
    }

    public void setServiceAreaType(int serviceAreaType) {
        this.serviceAreaType = serviceAreaType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public int getSfApprovalStatus() {
        return sfApprovalStatus;
    }

    public void setSfApprovalStatus(int sfApprovalStatus) {
        this.sfApprovalStatus = sfApprovalStatus;
    }

    public int getCreateByUserId() {
        return createByUserId;
    }

    /**
     * Despite the parameter name user_id, the value is copied straight into createByUserId.
     * updateByUserId changes only through its own setter.
     */
    public void setCreateByUserId(int user_id) {
        this.createByUserId = user_id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getUpdateByUserId() {
        return updateByUserId;
    }

    public void setUpdateByUserId(int updateByUserId) {
        this.updateByUserId = updateByUserId;
    }


    public String getUpdateTime() {
        return updateTime;
    }


    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getNetworkId() {
        return networkId;
    }

    /**
     * networkId is an int, and it is independent of networkIds, excludedNetworkIds and
     * referrerNetworkId. Setting it does not touch those lists or fields.
     */
    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getNationalEmblem() {
        return nationalEmblem;
    }

    public void setNationalEmblem(String nationalEmblem) {
        this.nationalEmblem = nationalEmblem;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getNetworkNo() {
        return networkNo;
    }

    public void setNetworkNo(String networkNo) {
        this.networkNo = networkNo;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getOwnCode() {
        return ownCode;
    }

    public void setOwnCode(String ownCode) {
        this.ownCode = ownCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHouseProve() {
        return houseProve;
    }

    public void setHouseProve(String houseProve) {
        this.houseProve = houseProve;
    }

    public int getRegionTypeService() {
        return regionTypeService;
    }

    public void setRegionTypeService(int regionTypeService) {
        this.regionTypeService = regionTypeService;
    }

    public int getAuthorizationId() {
        return authorizationId;
    }

    public void setAuthorizationId(int authorizationId) {
        this.authorizationId = authorizationId;
    }

    public int getUserQrcodeId() {
        return userQrcodeId;
    }

    public void setUserQrcodeId(int userQrcodeId) {
        this.userQrcodeId = userQrcodeId;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }





    public int getBusinessModel() {
        return businessModel;
    }

    public void setBusinessModel(int businessModel) {
        this.businessModel = businessModel;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }


    public int getWarningValue() {
        return warningValue;
    }

    public void setWarningValue(int warningValue) {
        this.warningValue = warningValue;
    }

    public int getExpressManId() {
        return expressManId;
    }

    public void setExpressManId(int expressManId) {
        this.expressManId = expressManId;
    }

    /**
     * Returns the double exactly as stored, with no rounding applied. Decimal amounts such as 0.1
     * therefore carry ordinary binary floating-point error.
     */
    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }



    public int getIsStaffKinsfolk() {
        return isStaffKinsfolk;
    }

    public void setIsStaffKinsfolk(int isStaffKinsfolk) {
        this.isStaffKinsfolk = isStaffKinsfolk;
    }

    public String getBlacklistedReason() {
        return blacklistedReason;
    }

    public void setBlacklistedReason(String blacklistedReason) {
        this.blacklistedReason = blacklistedReason;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getAgentGrade() {
        return agentGrade;
    }

    public void setAgentGrade(String agentGrade) {
        this.agentGrade = agentGrade;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getAccountMoney() {
        return accountMoney;
    }

    /**
     * accountMoney is an int, so only whole numbers can be stored. A fractional amount would have
     * to be rounded or scaled by the caller before this setter.
     */
    public void setAccountMoney(int accountMoney) {
        this.accountMoney = accountMoney;
    }

    public String getIsDeductionSite() {
        return isDeductionSite;
    }

    public void setIsDeductionSite(String isDeductionSite) {
        this.isDeductionSite = isDeductionSite;
    }

    public String getIsHouseEstateOutsource() {
        return isHouseEstateOutsource;
    }

    public void setIsHouseEstateOutsource(String isHouseEstateOutsource) {
        this.isHouseEstateOutsource = isHouseEstateOutsource;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    /**
     * Returns the raw Object. A caller expecting, for example, a Boolean or a Number must test it
     * with instanceof first, because the setter accepts any type.
     */
    public Object getIsPaper() {
        return isPaper;
    }

    public void setIsPaper(Object isPaper) {
        this.isPaper = isPaper;
    }


    public Object getStopTime() {
        return stopTime;
    }

    /**
     * stopTime takes any Object, unlike the String time fields. A caller may store a String, a
     * number or null here, and the getter returns it unchanged.
     */
    public void setStopTime(Object stopTime) {
        this.stopTime = stopTime;
    }

    public String getEncId() {
        return encId;
    }

    public void setEncId(String encId) {
        this.encId = encId;
    }

    public String getEncMobile() {
        return encMobile;
    }

    public void setEncMobile(String encMobile) {
        this.encMobile = encMobile;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getYtoNetworkNo() {
        return ytoNetworkNo;
    }

    public void setYtoNetworkNo(String ytoNetworkNo) {
        this.ytoNetworkNo = ytoNetworkNo;
    }

    public Object getIBlacklisted() {
        return iBlacklisted;
    }

    public void setIBlacklisted(Object iBlacklisted) {
        this.iBlacklisted = iBlacklisted;
    }

    public Object getIStartButler() {
        return iStartButler;
    }

    public void setIStartButler(Object iStartButler) {
        this.iStartButler = iStartButler;
    }

    public String getPeriodTime() {
        return periodTime;
    }

    public void setPeriodTime(String periodTime) {
        this.periodTime = periodTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTownCode() {
        return townCode;
    }

    public void setTownCode(int townCode) {
        this.townCode = townCode;
    }

    public String getDeptAncestors() {
        return deptAncestors;
    }

    public void setDeptAncestors(String deptAncestors) {
        this.deptAncestors = deptAncestors;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public int getTeamworkExpressNum() {
        return teamworkExpressNum;
    }

    public void setTeamworkExpressNum(int teamworkExpressNum) {
        this.teamworkExpressNum = teamworkExpressNum;
    }

    /**
     * Returns a long. Assigning it to an int variable needs an explicit cast, which keeps only the
     * low 32 bits.
     */
    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getApprovalPassTime() {
        return approvalPassTime;
    }

    public void setApprovalPassTime(String approvalPassTime) {
        this.approvalPassTime = approvalPassTime;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public List<?> getDeptIds() {
        return deptIds;
    }

    /**
     * Stores the list by reference, as the other List<?> setters do. Clearing the caller's list
     * afterwards also empties what getDeptIds returns.
     */
    public void setDeptIds(List<?> deptIds) {
        this.deptIds = deptIds;
    }

    public List<?> getExcludedNetworkIds() {
        return excludedNetworkIds;
    }

    public void setExcludedNetworkIds(List<?> excludedNetworkIds) {
        this.excludedNetworkIds = excludedNetworkIds;
    }

    public List<?> getImgList() {
        return imgList;
    }

    public void setImgList(List<?> imgList) {
        this.imgList = imgList;
    }

    public List<?> getMonthCardList() {
        return monthCardList;
    }

    public void setMonthCardList(List<?> monthCardList) {
        this.monthCardList = monthCardList;
    }

    public Object getNetworkBaseInfoAuxiliary() {
        return networkBaseInfoAuxiliary;
    }

    public void setNetworkBaseInfoAuxiliary(Object networkBaseInfoAuxiliary) {
        this.networkBaseInfoAuxiliary = networkBaseInfoAuxiliary;
    }

    public List<?> getNetworkIds() {
        return networkIds;
    }

    public void setNetworkIds(List<?> networkIds) {
        this.networkIds = networkIds;
    }

    public int getReferrerNetworkId() {
        return referrerNetworkId;
    }

    /**
     * referrerNetworkId, referrerUserId and referrerPhone are set independently. Supplying one
     * never fills in or validates the others.
     */
    public void setReferrerNetworkId(int referrerNetworkId) {
        this.referrerNetworkId = referrerNetworkId;
    }

    public int getReferrerUserId() {
        return referrerUserId;
    }

    public void setReferrerUserId(int referrerUserId) {
        this.referrerUserId = referrerUserId;
    }

    public String getShowSignBillReturn() {
        return showSignBillReturn;
    }

    public void setShowSignBillReturn(String showSignBillReturn) {
        this.showSignBillReturn = showSignBillReturn;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Overwrites status with any int, including negatives. There is no range check or
     * allowed-value list here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The class is empty and static, so an instance can be created without an enclosing
     * RegisterDataBean. It implements Serializable so that a non-null cellStyleMap does not make
     * serialization of the outer bean fail.
     */
    public static class CellStyleMapDTO implements Serializable {
    }

    /**
     * ParamsDTO plays the same role for params: it is empty, static, and Serializable for the same
     * reason as CellStyleMapDTO.
     */
    public static class ParamsDTO implements Serializable {
    }



}
