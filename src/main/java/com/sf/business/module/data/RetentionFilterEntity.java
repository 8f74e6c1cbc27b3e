/*
 * A selectable retention-time filter option: the name and int value are fixed at construction and
 * have no setters, while the selection flag and the start and end time strings are set later.
 */
package com.sf.business.module.data;

public class RetentionFilterEntity implements BaseSelectItemEntity {
    private String mTimeName;
    private int mTimeValue;
    private boolean mIsSelect;
    private String mStartTime;
    private String mEndTime;

    public RetentionFilterEntity(String timeName, int timeValue) {
        this.mTimeName = timeName;
        this.mTimeValue = timeValue;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public String getStartTime() {
        return mStartTime;
    }

    @Override
    public String getText() {
        return mTimeName;
    }

    public int getTimeValue() {
        return mTimeValue;
    }

    @Override
    public boolean isSelected() {
        return mIsSelect;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    @Override
    public void setSelected(boolean selected) {
        mIsSelect = selected;
    }

    /**
     * Start and end times stay null until their setters are called.
     */
    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    @Override
    public boolean isSatisfyFilter(String searchStr) {
        // Never matches a search string, even an empty one.
        return false;
    }

}
