/*
 * Bank card shown as a selectable icon item. The icon comes from the bank code, the label is the
 * bank name plus a masked card number, and the selection is local state.
 */
package com.sf.api.bean.finance;

import com.sf.business.module.data.BaseSelectIconItemEntity;

import app.util2.BankIconUtils;
import app.util2.StringUtil2;

public class BankCardBean implements BaseSelectIconItemEntity {
    public String bankCode;
    public String bankNum;
    public String bankName;
    private boolean isSelected;

    @Override
    public int getDefaultRawId() {
        return BankIconUtils.getBankIcon(bankCode);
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
    public String getIconUrl() {
        // Returns null; the icon is supplied only through getDefaultRawId.
        return null;
    }

    @Override
    public boolean isSatisfyFilter(String filterKey) {
        // Never matches any filter key.
        return false;
    }

    @Override
    public String getText() {
        return bankName + " " + getDesensitizationNum();
    }

    public String getDesensitizationNum() {
        // Passes 4 and length minus 4 to replaceRange with "****"; for a 16-digit number that is 4
        // and 12. A null bankNum throws here.
        return StringUtil2.replaceRange(bankNum, 4, bankNum.length() - 4, "****");
    }
}
