/*
 * Holds the manual verification form state: entry type, cover flag, order code, chosen ID type and
 * sex, and an optional consignor address. verifyIdentity picks one of three APIs from that state
 * and maps the reply to true or to an ExecuteException. saveAddress posts an address and returns
 * the saved copy. initDictionaries fills the two picker lists.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personal.manual;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.euc.NameAndIdcardVerifyBean;
import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class PersonalVerifiedManualModel extends TaskExecutor {
    private int intoType;
    private boolean coverFlag;
    private String orderCode;
    /**
     * Starts as the first ID type entry, which is the entry initDictionaries marks as selected.
     */
    private String idType = "身份证";
    private List<DictTypeBean> idTypes = new ArrayList<>();

    public String getIdType() {
        return idType;
    }

    public List<DictTypeBean> getIdTypes() {
        return idTypes;
    }

    private CustomerAddressBean consignorAddress;

    public CustomerAddressBean getConsignorAddress() {
        return consignorAddress;
    }

    public List<DictTypeBean> getSexes() {
        return sexes;
    }

    private List<DictTypeBean> sexes = new ArrayList<>();
    /**
     * Sent only with the travel-permit ID type; it stays null until setSex is called.
     */
    private String sex = null;

    /**
     * Each call appends, so calling it twice would duplicate both lists.
     */
    public void initDictionaries() {
        idTypes.add(new DictTypeBean("身份证"));
        idTypes.add(new DictTypeBean("港澳台通行证"));
        idTypes.get(0).setSelected(true);

        sexes.add(new DictTypeBean("男", "M"));
        sexes.add(new DictTypeBean("女", "F"));

    }

    public boolean isHkMacauPass() {
        return "港澳台通行证".equals(getIdType());
    }

    /**
     * Routing: intoType 101 uses the e-order API with this.coverFlag and orderCode. Otherwise the
     * consignor city is added when an address is set. The coverFlag argument then chooses between
     * the station check API, which carries this.coverFlag, and the getEUcApi verify call.
     */
    public void verifyIdentity(boolean coverFlag, String name, String idCardNo, ExecuteObserver<Boolean> observer) {
        NameAndIdcardVerifyBean.Body bean = new NameAndIdcardVerifyBean.Body();
        bean.userId = UserSession.getInstance().getUserId();
        bean.identityCardName = name;
        bean.identityCardNum = idCardNo;
        if (isHkMacauPass()) {
            bean.sex = sex;
        }
        Observable<BaseResultBean<Object>> au;
        if (101 == intoType) {
            bean.coverFlag = this.coverFlag;
            bean.orderCode = orderCode;
            au = ApiManager.getInstance().getEOrderApi().verifyNameAndIdcard(bean);
        } else {
            if (consignorAddress != null)
                bean.consignorCityName = consignorAddress.city;
            if (coverFlag) {
                bean.coverFlag = this.coverFlag;
                au = ApiManager.getInstance().getStationApi().checkNameIdcard(bean);
            } else {
                au = ApiManager.getInstance().getEUcApi().verifyNameAndIdCard(bean);
            }
        }

        execute(au
                .map((Function<BaseResultBean<Object>, Boolean>) bResultBean -> {
                    // The stored cover flag is cleared on every reply, success or not, so a retry
                    // sends false unless setCoverFlag runs again.
                    this.coverFlag = false;
                    if (bResultBean.success) {
                        // On success, the address, if there is one, takes the verified name, so a
                        // later saveAddress sends it.
                        if (consignorAddress != null)
                            consignorAddress.name = name;
                        return true;
                    } else if ("ant-station_111_B_102".equals(bResultBean.code)
                            || "e-order_300_B_001".equals(bResultBean.code)) {

                        // These two server codes map to error code 105001 and every other failure
                        // maps to 0, so the observer can tell them apart.
                        throw new ExecuteException(105001, bResultBean.msg);
                    } else {
                        throw new ExecuteException(0, bResultBean.msg);
                    }
                }), observer);
    }

    public void saveAddress(CustomerAddressBean consignorAddress, ExecuteObserver<CustomerAddressBean> observer) {
        execute(ApiManager.getInstance().getStationApi().saveCustomerAddress(consignorAddress)
                .map((Function<BaseResultBean<CustomerAddressBean>, CustomerAddressBean>) bResultBean -> {
                    // Success here means the string code 200 rather than the success flag. Any
                    // other code becomes error -10001 with the server message.
                    if ("200".equals(bResultBean.code)) {
                        return bResultBean.data;
                    } else {
                        throw new ExecuteException(-10001, bResultBean.msg);
                    }
                }), observer);
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIntoType(int intoType) {
        this.intoType = intoType;
    }

    public void setCoverFlag(boolean coverFlag) {
        this.coverFlag = coverFlag;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setConsignorAddress(CustomerAddressBean consignorAddress) {
        this.consignorAddress = consignorAddress;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
