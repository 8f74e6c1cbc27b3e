/*
 * Turns a serialized business record from the launch intent into the status line, a tip and detail
 * rows on the view. parseIntent reads the "intoData" extra and does nothing if it is absent.
 * showStateInfo picks the status text, tip and color from stateCode. For every state except not
 * opened it also calls showNetworkInfo, which chooses the labels and the code field to show from
 * sfBusinessType.
 */
package com.sf.business.module.home.personal.personalInformation.station.sfBusiness;

import android.content.Intent;

import com.sf.api.bean.estation.SFBusinessBean;
import com.sf.frame.base.TaskExecutor;
import com.sf.mylibrary.R;

import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.util2.ViewUtils;

public class SFBusinessPresenterImpl extends SFBusinessPresenter {

    @Override
    void parseIntent(Intent intent) {
        SFBusinessBean sfBusinessBean = (SFBusinessBean) intent.getSerializableExtra("intoData");
        if (sfBusinessBean != null) {
            showStateInfo(sfBusinessBean);
        }
    }

    private void showStateInfo(SFBusinessBean sfBusinessBean) {
        // A switch on a String throws if stateCode is null, and any code not listed falls into the
        // not_opened branch.
        switch (sfBusinessBean.stateCode) {
            case "auditing":
                // The date uses the pattern yyyy-MM-dd on lastUpdateTime and is left blank when
                // that field is null; the opened and closed branches do the same.
                getView().showStatus("审核中",
                        sfBusinessBean.lastUpdateTime != null ?
                                DateUtils.formatMillis(sfBusinessBean.lastUpdateTime,"yyyy-MM-dd") : "",
                        "请耐心等待业务人员审核～", ViewUtils.getColor3(R.color.auto_unable_text));
                getView().showNotOpened(false);
                showNetworkInfo(sfBusinessBean);
                break;
            case "opened":
                getView().showStatus("已开通",
                        sfBusinessBean.lastUpdateTime != null ?
                                DateUtils.formatMillis(sfBusinessBean.lastUpdateTime,"yyyy-MM-dd") : "",
                        "可开通迅达派件路由和迅达寄件～", ViewUtils.getColor3(R.color.auto_unable_text));
                getView().showNotOpened(false);
                showNetworkInfo(sfBusinessBean);
                break;
            case "closed":
                // Only the closed state uses the record's own stateRemark as the tip, and it uses
                // the red color instead of the muted one.
                getView().showStatus("已关闭",
                        sfBusinessBean.lastUpdateTime != null ?
                                DateUtils.formatMillis(sfBusinessBean.lastUpdateTime,"yyyy-MM-dd") : "",
                        sfBusinessBean.stateRemark,
                        ViewUtils.getColor3(R.color.auto_red_FF510D));
                getView().showNotOpened(false);
                showNetworkInfo(sfBusinessBean);
                break;
            case "not_opened":
            default:
                // No date and no detail rows in this branch; showNotOpened(true) shows the
                // not-opened layout instead.
                getView().showStatus("未开通","","如需开通请联系站点宝业务人员～", ViewUtils.getColor3(R.color.auto_unable_text));
                getView().showNotOpened(true);
                break;
        }
    }

    private void showNetworkInfo(SFBusinessBean sfBusinessBean) {
        // This switch also throws on a null sfBusinessType. town_agency shows the employee code
        // row and labels the second value as the network code, while any other type hides that row
        // and shows the convenience code.
        switch (sfBusinessBean.sfBusinessType) {
            case "town_agency":
                getView().showEmployeeCode(true, "迅达工号", StringUtil2.nullToEmpty(sfBusinessBean.sfEmployeeCode));
                getView().showBusinessInfo("业务类型", sfBusinessBean.sfBusinessTypName,
                        "迅达网点", StringUtil2.nullToEmpty(sfBusinessBean.sfNetworkCode),
                        "工号状态", sfBusinessBean.stateName);

                break;
            default:
                getView().showEmployeeCode(false, null, null);
                getView().showBusinessInfo("业务类型", sfBusinessBean.sfBusinessTypName,
                        "便利店编码", StringUtil2.nullToEmpty(sfBusinessBean.convenienceCode),
                        "便利店状态", sfBusinessBean.stateName);
                break;
        }

    }

    @Override
    protected TaskExecutor initModel() {
        // A plain executor is enough because nothing in this presenter runs a request.
        return new TaskExecutor();
    }
}
