/*
 * Holds the fetched material categories and the user's chosen quantities, and computes filters,
 * totals and the selected list from them. fetchMaterials wraps each response category in a new
 * collapsed bean and appends it to both displayedMaterials and allMaterials. getDisplayedMaterials
 * returns allMaterials, which is the list the view shows and the one the presenter replaces on
 * search. displayedMaterials keeps every fetched category and feeds filtering, counting and
 * collection. The material objects are shared by both lists and by any filter result, so a
 * quantity set anywhere is seen by every sum.
 */
package com.sf.business.module.send.packingMateriel;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.sf.api.bean.order.MaterialDetailBean;
import com.sf.api.bean.order.MaterialListDetailBean;
import com.sf.api.bean.order.MaterialListDetailNewBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PackingMaterielModel extends TaskExecutor {

    /**
     * The list handed to the view; on search the presenter passes it to replaceList together with
     * the filter result.
     */
    private List<MaterialListDetailBean> allMaterials = new Vector<>();
    /**
     * Every fetched category; in this code only fetchMaterials adds to it, so filtering always
     * starts from the full set.
     */
    private List<MaterialListDetailBean> displayedMaterials = new Vector<>();
    /**
     * Before the fetch, the items passed in through the intent; after collectSelected, the fetched
     * items whose quantity is positive.
     */
    private List<MaterialDetailBean> selectedMaterials = new Vector<>();

    /**
     * Zeroes every positive quantity across all fetched items, so the shared objects read 0 in
     * every list, then empties the selected list.
     */
    public void clearSelection() {
        if (!displayedMaterials.isEmpty()) {
            for (MaterialListDetailBean bean : displayedMaterials) {
                if (!CollectionUtils.isEmptyCollection(bean.packMaterials)) {
                    for (BaseNode item : bean.packMaterials) {
                        MaterialDetailBean detailBean = (MaterialDetailBean) item;
                        if (detailBean.num > 0) {
                            detailBean.num = 0;
                        }
                    }
                }
            }
        }
        selectedMaterials.clear();
    }

    /**
     * An empty or null keyword returns displayedMaterials itself, not a copy. Otherwise each
     * category with matches becomes a new expanded bean holding only its matching items, and
     * categories with no match are dropped. Example: category A with x and y, where only y
     * matches, gives one new A holding [y]. The items are the original objects, so quantities
     * edited in the filtered view still count toward the totals.
     */
    List<MaterialListDetailBean> filterMaterials(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return displayedMaterials;
        } else {
            List<MaterialListDetailBean> filters = new ArrayList<>();
            for (MaterialListDetailBean bean : displayedMaterials) {
                if (!CollectionUtils.isEmptyCollection(bean.packMaterials)) {
                    MaterialListDetailBean tempBean = new MaterialListDetailBean();
                    List<BaseNode> tempMaterials = new ArrayList<>();
                    for (BaseNode item : bean.packMaterials) {
                        MaterialDetailBean deItem = (MaterialDetailBean) item;
                        if (deItem.isSatisfyFilter(keyword)) {
                            tempBean.setExpanded(true);
                            // Copied onto the item so the sticky header can name the category of a
                            // material row.
                            deItem.categoryName = bean.categoryName;
                            tempMaterials.add(deItem);
                        }
                    }
                    if (!CollectionUtils.isEmptyCollection(tempMaterials)) {
                        tempBean.categoryName = bean.categoryName;
                        tempBean.packMaterials = tempMaterials;
                        filters.add(tempBean);
                    }
                }
            }
            return filters;
        }
    }

    public List<MaterialListDetailBean> getDisplayedMaterials() {
        return allMaterials;
    }

    /**
     * Sums the positive quantities in selectedMaterials, which works before any data arrives,
     * while displayedMaterials is still empty. Example: quantities 2, 0 and 3 give 5.
     */
    public int getSelectedTotal() {
        int total = 0;
        if (!selectedMaterials.isEmpty()) {
            for (MaterialDetailBean item : selectedMaterials) {
                if (item.num > 0) {
                    total += item.num;
                }
            }
        }
        return total;
    }

    /**
     * Rebuilds selectedMaterials from the positive quantities in displayedMaterials and returns
     * the same internal list every time, so anything holding an earlier return sees the refill.
     * Preselected items that match no fetched item are dropped here.
     */
    List<MaterialDetailBean> collectSelected() {
        selectedMaterials.clear();
        if (!displayedMaterials.isEmpty()) {
            for (MaterialListDetailBean bean : displayedMaterials) {
                if (!CollectionUtils.isEmptyCollection(bean.packMaterials)) {
                    for (BaseNode item : bean.packMaterials) {
                        MaterialDetailBean detailBean = (MaterialDetailBean) item;
                        if (detailBean.num > 0) {
                            selectedMaterials.add(detailBean);
                        }
                    }
                }
            }
        }
        return selectedMaterials;
    }

    /**
     * Same sum as getSelectedTotal but taken over every fetched item, so it is current whether or
     * not collectSelected has run.
     */
    public int getPackedCount() {
        int total = 0;
        if (!displayedMaterials.isEmpty()) {
            for (MaterialListDetailBean bean : displayedMaterials) {
                if (!CollectionUtils.isEmptyCollection(bean.packMaterials)) {
                    for (BaseNode item : bean.packMaterials) {
                        MaterialDetailBean detailBean = (MaterialDetailBean) item;
                        if (detailBean.num > 0) {
                            total += detailBean.num;
                        }
                    }
                }
            }
        }
        return total;
    }

    /**
     * Results are appended to both lists rather than replacing them, so each further call adds its
     * categories again.
     */
    void fetchMaterials(String wayBill, int pageIndex, int pageSize,
                        ExecuteObserver<List<MaterialListDetailNewBean>> listener) {
        execute(ApiManager.getInstance().getEOrderApi()
            .queryMaterialList(wayBill)
            .map(result -> {
                // Any code other than "200" aborts the mapping with an ExecuteException that
                // carries the server message.
                if (!"200".equals(result.code)) {
                    throw new ExecuteException(-10001, result.msg);
                }
                if (!CollectionUtils.isEmptyCollection(result.data)) {
                    for (MaterialListDetailNewBean bean : result.data) {
                        MaterialListDetailBean detailBean = new MaterialListDetailBean();
                        detailBean.categoryName = bean.categoryName;
                        detailBean.setExpanded(false);
                        if (!CollectionUtils.isEmptyCollection(bean.packMaterials)) {
                            List<BaseNode> items = new ArrayList<>();
                            for (BaseNode item : bean.packMaterials) {
                                // Each packMaterials element is cast to MaterialDetailBean, so a
                                // node of another type would throw here.
                                MaterialDetailBean deItem = (MaterialDetailBean) item;
                                if (!CollectionUtils.isEmptyCollection(selectedMaterials)) {
                                    // carry over the quantity of an already selected material
                                    for (MaterialDetailBean selectedBean : selectedMaterials) {
                                        // Matching uses MaterialDetailBean.equals, and the first
                                        // match wins.
                                        if (selectedBean.equals(deItem)) {
                                            deItem.num = selectedBean.num;
                                            break;
                                        }
                                    }
                                }
                                deItem.categoryName = bean.categoryName;
                                items.add(deItem);
                            }
                            detailBean.packMaterials = items;
                        }
                        displayedMaterials.add(detailBean);
                        allMaterials.add(detailBean);
                    }
                }
                // The raw response is passed on; the presenter reads the converted lists from the
                // model instead.
                return result.data;
            }), listener);
    }

    /**
     * Appends without checking for duplicates; null or empty input is ignored.
     */
    void addSelected(List<MaterialDetailBean> selectedSorting) {
        if (!CollectionUtils.isEmptyCollection(selectedSorting)) {
            selectedMaterials.addAll(selectedSorting);
        }
    }
}
