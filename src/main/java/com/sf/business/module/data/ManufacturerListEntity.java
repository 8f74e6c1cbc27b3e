package com.sf.business.module.data;

/**
 * A device manufacturer from the server's dictionary: key is its code, value the name shown.
 */
public class ManufacturerListEntity implements BaseSelectItemEntity {

    public String key;
    public String value;

    private boolean isSelected;

    @Override
    public String getText() {
        return value;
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
    public boolean isSatisfyFilter(String filterCharSequence) {
        return false;
    }
}
