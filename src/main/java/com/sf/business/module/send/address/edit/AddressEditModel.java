/*
 * Wraps the address network calls. Each method maps the API result bean to a value or an
 * ExecuteException and hands the stream to TaskExecutor.execute with the caller's observer. Code
 * "200" means success; any other code raises the server message with error code -10001. fetchAreas
 * is the only call that keeps its result here, in areaList, which getAreas exposes after the
 * observer reports success.
 */
package com.sf.business.module.send.address.edit;

import android.text.TextUtils;

import com.sf.api.bean.mini.AddressRecognizeByInput;
import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddressEditModel extends TaskExecutor {
    /**
     * One list is reused across requests. Each successful fetch replaces its contents, so getAreas
     * returns only the level loaded last.
     */
    private List<AddressAreaBean> areaList = new ArrayList<>();

    public List<AddressAreaBean> getAreas() {
        return areaList;
    }

    /**
     * Emits true rather than the list; callers read the data through getAreas once onSuccess runs.
     */
    public void fetchAreas(Long parentCode, Integer level,final ExecuteObserver<Boolean> executeObserver) {
        execute(ApiManager.getInstance().getSystemApi()
                .queryAddressAreas(parentCode, level)

                .map(resultBean -> {
                    if (TextUtils.equals("200", resultBean.code)) {
                        CollectionUtils.replaceList(areaList,resultBean.data);
                        return true;
                    }
                    throw new ExecuteException(-10001, resultBean.msg);
                }), executeObserver);
    }

    /**
     * A "200" response with null data is still a failure, carrying a fixed no-address-parsed
     * message.
     */
    public void recognizeImage(File imageFile,final ExecuteObserver<CustomerAddressBean> observer){
        execute(ApiManager.getInstance().getEOrderApi().recognizeAddressByImage(imageFile)
                .map(resultBean -> {
                    if ("200".equals(resultBean.code)) {
                        if(resultBean.data != null){
                            return resultBean.data;
                        }
                        throw new ExecuteException(-10001, "未解析到对应地址");
                    }
                    throw new ExecuteException(-10001,resultBean.msg);
                }), observer);
    }

    /**
     * The text is wrapped in an AddressRecognizeByInput body. As with images, null data on "200"
     * is turned into an error.
     */
    public void recognizeByText(String textInput, final ExecuteObserver<CustomerAddressBean> observer) {
        AddressRecognizeByInput params = new AddressRecognizeByInput();
        params.content = textInput;
        execute(ApiManager.getInstance().getEOrderApi().recognizeAddressByInput(params)
                .map(resultBean -> {
                    if ("200".equals(resultBean.code)) {
                        if(resultBean.data != null){
                            return resultBean.data;
                        }
                        throw new ExecuteException(-10001, "未查询到对应地址");
                    }
                    throw new ExecuteException(-10001,resultBean.msg);
                }), observer);
    }

    /**
     * Unlike the recognize calls, a "200" with null data is passed to the observer unchanged.
     */
    public void saveAddress(CustomerAddressBean newAddress, final ExecuteObserver<CustomerAddressBean> observer) {
        execute(ApiManager.getInstance().getStationApi().saveCustomerAddress(newAddress)
                .map(resultBean -> {
                    if ("200".equals(resultBean.code)) {
                        return resultBean.data;
                    }
                    throw new ExecuteException(-10001,resultBean.msg);
                }), observer);
    }
}
