/*
 * A business-type option for selection lists that holds its sub-type options. Both levels show
 * their name as text, keep their own selection flag and match no filter text.
 */
package com.sf.api.bean.estation;

import com.sf.business.module.data.BaseSelectItemEntity;

import java.util.ArrayList;

/**
 * Describe: 经营类型选项，含其下的经营子类型
 */

public class BusinessTypeBean implements BaseSelectItemEntity {
    public String businessType;
    public String businessTypeName;
    /**
     * Each sub-type has its own selected flag, so selecting a parent type leaves its children as
     * they were.
     */
    public ArrayList<BusinessSubTypeBean> businessSubType;
    private boolean isSelected;

    @Override
    public String getText() {
        return businessTypeName;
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
    public boolean isSatisfyFilter(String filter) {
        // Returns false for every filter, including an empty one.
        return false;
    }

    public static class BusinessSubTypeBean implements BaseSelectItemEntity {
        public String businessSubType;
        public String businessSubTypeName;
        private boolean isSelected;

        @Override
        public String getText() {
            return businessSubTypeName;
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
        public boolean isSatisfyFilter(String filter) {
            // As with the parent type, no filter ever matches a sub-type.
            return false;
        }
    }
}
