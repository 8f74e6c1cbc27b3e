package com.sf.api.bean.estation;

import android.text.TextUtils;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.business.module.data.BaseSelectIconItemEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.mylibrary.R;

import app.util2.StringUtil2;
import app.shared.CollectionUtils;

import java.util.List;

/**
 * A selectable courier. Several getters return derived display text instead of the raw field.
 */
public class CourierInfoBean implements BaseSelectIconItemEntity {
    public String cooperativeId;  // 业务主键 long
    public String courierName;  // 配送员姓名 string
    public String courierMobile;  // 配送员电话 string
    public String startTime;  // 合约生效时间 string
    public String courierUserId;  // 配送员工号 string
    public String courierAccount;  // 快递账号  string
    public String accountFeeStatus;  // 账号费支付状态 string
    public String accountFeeStatusCode;  // 账号费状态码 PAID、NOT_PAID string
    public String accountOwnerCode;
    public String endTime;  // 合约失效时间 string
    public String expressBrandCode;  // 快递品牌编码  string
    public List<String> expressBrandCodes;  // 快递品牌编码  array<string>
    public String source;  // 数据来源码 string
    public String orderCode;  // 订单号 string
    public String cooperationStatus;  // 状态 string
    public String cooperativeStatusCode;  // 状态码 string
    public String cooperativeStatusName;  // 不上/无效名称 string
    public String cooperativeOrderFee;  // 托收费 float（cooperative_order_fee托收费和rule同时存在，或者同时不存在）
    public int cooperativeOrderFeeRule;  // 托收费规则 Int  1  2
    public String orderFeeFloor;  // 配送员托收费提点 f
    public String tips;  // 备注 String
    private String cooperationExpressNames;  // 合作品牌名称 string
    public String cooperativeMode;  // 合作模式COLLECTION_FEE-托收费模式,CENT_COMMISSION-分佣模式，ACCOUNT_FEE-账号费模式
    public String cooperativeFee;  // 托收费。 f
    public String amount;  // 账号费。 f
    public String courierExpressBrandCode;  // 配送员品牌  string
    public List<CourierInfoBean> courierInfoList;  // 不同合作模式上不同信息
    public String iconUrl;  // 图标
    public String cooperativeEmpNo;  //合作配送员工号
    public String empName;  //快递澄清员工名
    public String empNo;  //员工工号

    /**
     * Private and reachable only through the selection methods.
     */
    private boolean isSelected;

    /**
     * Returns a display label, not the stored code. Matching is exact and case-sensitive, so only
     * the two lower-case codes and the three documented upper-case codes get a label. Every other value,
     * including null or empty, gives "".
     */
    public String getCooperativeMode() {
        if (TextUtils.isEmpty(cooperativeMode)) {
            return "";
        }

        switch (cooperativeMode) {
            case "collection_fee":
            case "COLLECTION_FEE":
                return "托收费模式";
            case "cent_commission":
            case "CENT_COMMISSION":
                return "分佣模式";
            case "ACCOUNT_FEE":
                return "账号费模式";
            default:
                return "";
        }
    }

    /**
     * Joins brand names with "、", falling back to the raw code when a code is unknown. For
     * example, ["A","B"] where only A is known as "X" gives "X、B". The result is cached in
     * cooperationExpressNames, so later changes to expressBrandCodes are not picked up. A null or
     * empty list caches "".
     */
    public String getExpressBrandCodes() {
        if (cooperationExpressNames != null) {
            return cooperationExpressNames;
        }
        StringBuilder codesBuffer = new StringBuilder();
        if (!CollectionUtils.isEmptyCollection(expressBrandCodes)) {
            for (String expressCode : expressBrandCodes) {
                ExpressInfoBean expressInfoBean = ExpressDataManager.getDefault().findExpressByCode(expressCode);

                if (expressInfoBean != null) {
                    codesBuffer.append(expressInfoBean.name);
                    codesBuffer.append("、");
                } else {
                    codesBuffer.append(expressCode);
                    codesBuffer.append("、");
                }

            }
            // Drops the trailing "、". This runs only after at least one code was appended, so the
            // length is at least 1.
            codesBuffer.delete(codesBuffer.length() - 1, codesBuffer.length());
        }
        String export = codesBuffer.toString().trim();
        // The cache is set even when the result is empty, so the list is never read again.
        this.cooperationExpressNames = export;
        return export;
    }

    /**
     * 1 and 2 map to labels. Any other value, including the default 0, gives "-".
     */
    public String getCooperativeOrderFeeRuleString() {
        //托收费类型  1：按百分比，2按单收取
        switch (cooperativeOrderFeeRule) {
            case 1:
                return "按运费比例";
            case 2:
                return "按单票金额";
            default:
                return "-";
        }
    }

    public String getNameAndFee() {
        // String.format prints null as "null", e.g. name "Wang" with a null fee gives "Wang
        // null元/单".
        return String.format("%s %s元/单", courierName, cooperativeFee);
    }

    /**
     * A null mobile becomes "". With no name, only the phone is returned.
     */
    public String getNameAndPhone() {
        if (!TextUtils.isEmpty(courierName)) {
            return courierName + " " + StringUtil2.nullToEmpty(courierMobile);
        } else {
            return StringUtil2.nullToEmpty(courierMobile);
        }

    }

    @Override
    public boolean isSatisfyFilter(String filter) {
        // Never matches, so filtering hides every courier.
        return false;
    }

    @Override
    public String getText() {
        // May be null when no name was set.
        return courierName;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int getDefaultRawId() {
        // Always the same drawable, whatever the courier.
        return R.mipmap.ic_my_team;
    }
}
