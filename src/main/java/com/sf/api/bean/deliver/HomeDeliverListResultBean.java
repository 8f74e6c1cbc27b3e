/*
 * Groups parcel records under a name with a selection flag, and HomeDeliverApiResultBean wraps the
 * list of such groups.
 */
package com.sf.api.bean.deliver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeDeliverListResultBean {

    public String groupName;
    public boolean selected;
    public List<HomeDeliverListDetailBean> list;

    /**
     * Equality and hash depend on groupName only and ignore selected and list; a null name equals
     * another null name.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (null != obj && HomeDeliverListResultBean.class == obj.getClass()){
            HomeDeliverListResultBean listDetailBean = (HomeDeliverListResultBean) obj;
            return Objects.equals(groupName, listDetailBean.groupName);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupName);
    }

    public static class HomeDeliverApiResultBean {
        public ArrayList<HomeDeliverListResultBean> groupList;
    }
}
