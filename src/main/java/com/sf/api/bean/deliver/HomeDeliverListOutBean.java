/*
 * Group node of the expandable delivery list: it shows a groupName header with a selection flag,
 * and its children are the nodes held in list.
 */
package com.sf.api.bean.deliver;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;
import java.util.Objects;

public class HomeDeliverListOutBean extends BaseExpandNode {
    public String groupName;
    public boolean selected;
    public List<BaseNode> list;

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return list;
    }

    /**
     * Groups compare by exact class and groupName only, so two groups with the same name but
     * different children are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (null != obj && HomeDeliverListOutBean.class == obj.getClass()){
            HomeDeliverListOutBean listDetailBean = (HomeDeliverListOutBean) obj;
            return Objects.equals(groupName, listDetailBean.groupName);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupName);
    }
}
