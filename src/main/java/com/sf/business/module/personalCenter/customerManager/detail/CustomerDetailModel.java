/*
 * Holds the editing state of one customer and issues the network calls for it. Each call runs
 * through the inherited execute with the caller's observer. The model keeps three pieces of shared
 * state: the customer as first loaded, the current special-tag list, and the names of tags removed
 * since then. isCustomerChanged compares an edited copy against the first and also counts removed
 * tags. setOriginalCustomer must run before isCustomerChanged can report any change.
 */
package com.sf.business.module.personalCenter.customerManager.detail;

import android.text.TextUtils;

import com.sf.api.bean.scrowWarehouse.AddressSFGetBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;
import app.util2.StringUtil2;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailModel extends TaskExecutor {
    private CustomerInfoEntity originalCustomer;
    private List<SpecialTagEntity> tagList;
    private List<String> removedTagNames;

    public void queryAddress(String addressStr, ExecuteObserver<AddressSFGetBean> observer) {
        // An unsuccessful response is turned into an ExecuteException with code -10001 carrying
        // the server's message, so the failure reaches the observer as an error instead of as null
        // data.
        execute(ApiManager.getInstance().getAddressService().getAddressSF(addressStr)
                        .map(res -> {
                            if (res.success) {
                                return res.data;
                            } else {
                                throw new ExecuteException(-10001, res.msg);
                            }
                        }),
                observer);
    }

    public void createCustomer(CustomerInfoEntity customer, ExecuteObserver<Boolean> observer) {
        // Stamps the passed entity itself with the collect source before it is sent, so the
        // caller's object is changed too.
        customer.setCollectSource("customer_create");
        execute(ApiManager.getInstance().getCustomerService().addCustomer(customer), observer);
    }

    public void modifyCustomer(CustomerInfoEntity customer, ExecuteObserver<Boolean> observer) {
        // Sends the entity through the same service call that updateCustomer uses.
        execute(ApiManager.getInstance().getCustomerService().addCustomerConfirmed(customer), observer);
    }

    public void updateCustomer(CustomerInfoEntity customer, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getCustomerService().addCustomerConfirmed(customer), observer);
    }

    public void deleteCustomer(CustomerInfoEntity customer, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getCustomerService().deleteCustomer(customer), observer);
    }

    public void setOriginalCustomer(CustomerInfoEntity customer) {
        originalCustomer = customer;
    }

    public boolean isCustomerChanged(CustomerInfoEntity customer) {
        // With no original recorded, nothing counts as changed, even if tags were removed.
        if (originalCustomer == null) {
            return false;
        }

        // Null and empty are treated as equal on both sides. An original name of null and an
        // edited name of "" count as unchanged. Any entry in removedTagNames marks the customer as
        // changed, even if every field matches.
        return !StringUtil2.nullToEmpty(customer.getCustomerName()).equals(StringUtil2.nullToEmpty(originalCustomer.getCustomerName())) ||
                !StringUtil2.nullToEmpty(customer.getCustomerMobile()).equals(StringUtil2.nullToEmpty(originalCustomer.getCustomerMobile())) ||
                !StringUtil2.nullToEmpty(customer.getComment()).equals(StringUtil2.nullToEmpty(originalCustomer.getComment())) ||
                !StringUtil2.nullToEmpty(customer.getCommunityName()).equals(StringUtil2.nullToEmpty(originalCustomer.getCommunityName())) ||
                !StringUtil2.nullToEmpty(customer.getCommunityBuildingNumber()).equals(StringUtil2.nullToEmpty(originalCustomer.getCommunityBuildingNumber())) ||
                !StringUtil2.nullToEmpty(customer.getCommunityUnitNumber()).equals(StringUtil2.nullToEmpty(originalCustomer.getCommunityUnitNumber())) ||
                !StringUtil2.nullToEmpty(customer.getCommunityHouseNumber()).equals(StringUtil2.nullToEmpty(originalCustomer.getCommunityHouseNumber())) ||
                !StringUtil2.nullToEmpty(customer.getCustomerLabelName()).equals(StringUtil2.nullToEmpty(originalCustomer.getCustomerLabelName())) ||
                !StringUtil2.nullToEmpty(customer.getCustomerLabelColor()).equals(StringUtil2.nullToEmpty(originalCustomer.getCustomerLabelColor())) ||
                !StringUtil2.nullToEmpty(customer.getInNoticeType()).equals(StringUtil2.nullToEmpty(originalCustomer.getInNoticeType())) ||
                !CollectionUtils.isEmptyCollection(removedTagNames);
    }

    public List<SpecialTagEntity> parseTags(String tagsText) {
        // Splits on tabs and gives each piece the same colour and background. String.split drops
        // trailing empty pieces but keeps leading ones, so "a\tb\t" yields two tags while "\ta"
        // yields an empty-named tag followed by "a". Empty or null input gives a new empty list.
        if (!TextUtils.isEmpty(tagsText)) {
            String[] tagArray = tagsText.split("\t");
            if (tagArray != null && tagArray.length > 0) {
                List<SpecialTagEntity> list = new ArrayList<>(tagArray.length);
                for (int i = 0; i < tagArray.length; i++) {
                    list.add(new SpecialTagEntity(tagArray[i], R.color.dispatch_pop_unselect_text_color, R.drawable.bg_gray_or_orange_2));
                }
                return list;
            } else {
                return new ArrayList<>();
            }
        } else {
            return new ArrayList<>();
        }
    }

    public void setTagList(List<SpecialTagEntity> tagList) {
        // The list is stored by reference, so removeTag changes the same list the caller holds.
        this.tagList = tagList;
    }

    public List<SpecialTagEntity> getTagList() {
        return tagList;
    }

    public void removeTag(SpecialTagEntity tag) {
        // Nothing happens when the list is empty or null. Otherwise the tag's name is recorded
        // whether or not remove found it in the list.
        if (!CollectionUtils.isEmptyCollection(tagList)) {
            tagList.remove(tag);

            if (removedTagNames == null) {
                removedTagNames = new ArrayList<>();
            }

            removedTagNames.add(tag.tagName);
        }

    }

    /**
     * Stays null until the first successful pass through removeTag, so callers must allow for
     * null.
     */
    public List<String> getRemovedTagNames() {
        return removedTagNames;
    }
}
