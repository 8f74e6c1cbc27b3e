/*
 * Keeps two in-memory lists for the add screen, candidate brands and brands already added, and
 * runs the network calls that change them. loadBrands fills both lists, addBrands moves brands
 * from candidates to added once the server accepts them, and queryServiceNames turns the server's
 * list of codes into a display string. All work runs through execute with an ExecuteObserver.
 */
package com.sf.business.module.personalCenter.expressBrand.add;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.BatchExpressBrand;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AddExpressBrandModel extends TaskExecutor {

    /**
     * The presenter hands these list objects to the view's adapters, so changes here show after a
     * refresh.
     */
    private List<ExpressInfoBean> candidateBrands = new Vector<>();
    private List<ExpressInfoBean> addedBrands = new Vector<>();

    public void loadBrands(ExecuteObserver<Boolean> observer) {
        execute(ExpressDataManager.getDefault().queryAllExpressBrand()
                .map(list -> {
                    // 已添加的
                    List<ExpressInfoBean> data = ExpressDataManager.getDefault().getData();
                    if (!CollectionUtils.isEmptyCollection(data)) {
                        // Already-added brands come from ExpressDataManager's cached data, not
                        // from the query result.
                        addedBrands.addAll(data);
                    }

                    // 待添加
                    if (!CollectionUtils.isEmptyCollection(list)) {
                        for (ExpressInfoBean bean : list) {
                            // A queried brand becomes a candidate only if addedBrands does not
                            // contain it, as judged by ExpressInfoBean's equals. Its selection is
                            // cleared so no row starts out checked.
                            if (!addedBrands.contains(bean)) {
                                bean.setSelected(false);
                                candidateBrands.add(bean);
                            }
                        }
                    }
                    return true;
                }), observer);
    }

    public void addBrands(List<ExpressInfoBean> data, boolean openService, ExecuteObserver<Boolean> observer) {
        BatchExpressBrand request = new BatchExpressBrand();
        request.expressBrandCode = new ArrayList<>(data.size());
        // This flag asks the server to open the sync service while adding. The presenter sets it
        // from the user's dialog choice.
        request.quickOpenSyncLogistic = openService;
        for (ExpressInfoBean b : data) {
            request.expressBrandCode.add(b.code);
        }

        execute(ApiManager.getInstance().getStationApi().addExpressBrands(request)
                .map(response -> {
                    // Only on a "200" response are brands moved from candidates to added and also
                    // pushed into ExpressDataManager's cache.
                    if ("200".equals(response.code)) {
                        // 处理成功结果
                        // 移除候选数据
                        candidateBrands.removeAll(data);
                        // 加入已添加列表
                        addedBrands.addAll(data);
                        // 更新数据
                        ExpressDataManager.getDefault().add(data);

                        return true;
                    } else {
                        // This server code maps to -104110, which the presenter shows as an error
                        // dialog. Every other failure becomes -10001 with the server message.
                        if ("ant-station_104_B_110".equals(response.code)) {
                            throw new ExecuteException(-104110, response.msg);
                        }
                        throw new ExecuteException(-10001, response.msg);
                    }
                }), observer);
    }

    public List<ExpressInfoBean> getCandidateBrands() {
        return candidateBrands;
    }

    public List<ExpressInfoBean> getAddedBrands() {
        return addedBrands;
    }

    /**
     * Returns null when there are no candidates at all, and an empty list when none are selected.
     * Callers use isEmptyCollection, which covers both.
     */
    public List<ExpressInfoBean> getSelectedCandidates() {
        List<ExpressInfoBean> list = null;
        if (!CollectionUtils.isEmptyCollection(candidateBrands)) {
            list = new ArrayList<>();
            for (ExpressInfoBean info : candidateBrands) {
                if (info.isSelected()) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * Sends the selected codes. response.data holds the codes that offer the service, in the
     * server's order.
     */
    public void queryServiceNames(List<ExpressInfoBean> info, ExecuteObserver<String> observer) {
        BatchExpressBrand brand = new BatchExpressBrand();
        brand.expressBrandCodes = new ArrayList<>(info.size());
        for (ExpressInfoBean bean : info) {
            brand.expressBrandCodes.add(bean.code);
        }

        execute(ApiManager.getInstance().getStationApi().listBrandCodes(brand)
                .map(response -> {
                    if ("200".equals(response.code)) {
                        if (!CollectionUtils.isEmptyCollection(response.data)) {
                            StringBuilder builder = new StringBuilder();
                            for (String code : response.data) {
                                for (ExpressInfoBean bean : info) {
                                    // Each matching name is followed by a full-width comma, which
                                    // trim does not remove because trim only strips whitespace.
                                    // Two matches give "name1，name2，".
                                    if (code.equals(bean.code)) {
                                        builder.append(bean.name);
                                        builder.append("，");
                                    }
                                }
                            }
                            return builder.toString().trim();
                        }
                        // This sentinel string is what the presenter compares against to skip the
                        // service prompt.
                        return "无服务";
                    } else {
                        throw new ExecuteException(-10001, response.msg);
                    }
                }), observer);
    }

}
