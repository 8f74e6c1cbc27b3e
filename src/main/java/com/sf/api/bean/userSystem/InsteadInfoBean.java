/*
 * A tag for signing on someone else's behalf, shown in a tag picker. Its text is signContent, it
 * is filtered by substring, and two tags are equal when type and text match.
 */
package com.sf.api.bean.userSystem;

import android.text.TextUtils;

import com.sf.business.module.data.BaseSelectTagEntity;

/**
 * 代签标签：type 1 为姓名，2 为地址
 */
public class InsteadInfoBean implements BaseSelectTagEntity {
    public String networkId;
    public int type;
    public String signContent;
    public boolean isSelected;
    public boolean isAddTag;

    @Override
    public String getText() {
        return signContent == null ? "" : signContent;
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
        // A null or empty filter matches every tag. Otherwise the match is a case-sensitive
        // substring test, so "张" matches "张三".
        return TextUtils.isEmpty(filter) || getText().contains(filter);
    }

    /**
     * Dictionary tags carry no networkId and the "添加" placeholder carries "-1"; neither can be
     * deleted.
     */
    @Override
    public boolean isEnableDelete() {
        return !isAddTag && !TextUtils.isEmpty(networkId) && !"-1".equals(networkId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InsteadInfoBean)) return false;
        InsteadInfoBean that = (InsteadInfoBean) o;
        // Only type and text count; networkId and both flags are ignored, so the same name saved
        // twice counts as one tag.
        return type == that.type && TextUtils.equals(signContent, that.signContent);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal tags always hash alike.
        return 31 * type + (signContent == null ? 0 : signContent.hashCode());
    }
}
