/*
 * Represents one packing material as a leaf node of an expandable tree and as a selectable,
 * filterable list item. Gson reads its code and names under either the packMaterial or the
 * material key prefix, and the client sets num and the checked flag. Identity rests on code alone,
 * so equals and hashCode ignore quantity and selection.
 */
package com.sf.api.bean.order;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.annotations.SerializedName;
import com.sf.business.module.data.BaseSelectFoldItemEntity;

import java.util.List;
import java.util.Objects;

public class MaterialDetailBean extends BaseExpandNode implements BaseSelectFoldItemEntity {

    /**
     * 编号
     */
    @SerializedName(value = "packMaterialCode", alternate = "materialCode")
    public String code;

    /**
     * 全称
     */
    @SerializedName(value = "packMaterialFullName", alternate = "materialFullName")
    public String fullName;

    /**
     * 简称
     */
    @SerializedName(value = "packMaterialAbbrName", alternate = "materialAbbrName")
    public String name;

    /**
     * 数量(主要用于提交数据使用)
     */
    public double num;

    public int id;
    /**
     * 是否被选中
     */
    private boolean checked;

    public String categoryName ;

    @Override
    public boolean isSelected() {
        return checked;
    }

    @Override
    public void setSelected(boolean selected) {
        checked = selected;
    }

    @Override
    public boolean isSatisfyFilter(String filterKey) {
        // Plain substring match on the short name; a null or empty name never matches, whatever
        // the key.
        return !TextUtils.isEmpty(name)&&name.contains(filterKey);
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Null children mark this node as a leaf.
        return null;
    }

    @Override
    public String getText() {
        return !TextUtils.isEmpty(name)?name:"";
    }

    @Override
    public String getRightText() {
        if(num>0){
            // %s prints the double as is, so num 2 shows as x2.0 and num 1.5 as x1.5.
            return String.format("x%s",num);
        }
        // Null when num is zero or negative.
        return null;
    }

    @Override
    public String toString() {
        return code;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if(this==obj) return true;
        if(obj==null||MaterialDetailBean.class!=obj.getClass()) return false;
        MaterialDetailBean other = (MaterialDetailBean) obj;
        return Objects.equals(other.code, this.code);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code);
    }
}
