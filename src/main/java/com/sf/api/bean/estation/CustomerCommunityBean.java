/*
 * A community of a station shown as a selectable list item, with its name as the display text.
 * Nested bodies add, rename, query and delete communities.
 */
package com.sf.api.bean.estation;

import com.sf.business.module.data.BaseSelectItemEntity;

import java.io.Serializable;
import java.util.List;

public class CustomerCommunityBean implements BaseSelectItemEntity {
    public String stationId;  //String	Y
    public Long communityId;  //String	Y id
    public String communityName;  //String	Y名称
    /**
     * Backing state for isSelected and setSelected; it is public, so it can also be set directly.
     */
    public boolean isSelected;

    @Override
    public String getText() {
        return communityName;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns false for every filter string.
     */
    @Override
    public boolean isSatisfyFilter(String filter) {
        return false;
    }

    public static class CommunityAddBody implements Serializable {
        public String communityName;


    }

    public static class CommunityUpdateBody implements Serializable {
        public Long communityId;
        public String communityName;


    }

    public static class CommunityQueryBody implements Serializable {


    }

    public static class CommunityDeleteBody implements Serializable {
        public List<Long> communityIdList;


    }
}
