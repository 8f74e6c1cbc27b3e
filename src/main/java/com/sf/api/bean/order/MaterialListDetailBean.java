/*
 * Groups packing materials under a category as a parent node of an expandable tree, whose children
 * are the packMaterials list itself. Equality and hashCode use only categoryName, so two groups
 * with the same name count as one in sets and maps.
 */
package com.sf.api.bean.order;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;
import java.util.Objects;

public class MaterialListDetailBean extends BaseExpandNode {

    public String categoryName ;

    public List<BaseNode> packMaterials;


    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return packMaterials;
    }
    public boolean selected;

    @Override
    public boolean equals(@Nullable Object obj) {
        if(this==obj) return true;
        if(obj==null||MaterialListDetailBean.class!=obj.getClass()) return false;
        MaterialListDetailBean other = (MaterialListDetailBean) obj;
        return Objects.equals(this.categoryName,other.categoryName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(categoryName);
    }
}
