/*
 * Read-only view over an UpdateItem, used by DTEntity to write rows. Each data getter forwards to
 * the wrapped item, so changes made to that item show through here.
 */
package com.melravan.api.mapcore.util;

class DTInfo {

    /**
     * Set only by the constructor; a null item makes every forwarding getter throw
     * NullPointerException.
     */
    private UpdateItem updateItem = null;

    public DTInfo(UpdateItem updateItem) {
        this.updateItem = updateItem;
    }

    public UpdateItem getUpdateItem() {
        return updateItem;
    }

    public String getCity() {
        return updateItem.getCity();
    }

    public String getUrl() {
        return updateItem.getUrl();
    }

    public String getAdcode() {
        return updateItem.getAdcode();
    }

    public String getDataFileTempPath() {
        return updateItem.getDataFileTempPath();
    }

    public long getLocalSize() {
        return updateItem.getLocalSize();
    }

    public String getVersion() {
        return updateItem.getVersion();
    }

    public long getRemoteLength() {
        return updateItem.getRemoteLength();
    }

    public String getLocalPath() {
        return updateItem.getLocalPath();
    }

    public int getIndex() {
        return updateItem.getIndex();
    }

    public boolean isSheng() {
        return updateItem.isSheng();
    }

    public int getCompleteCode() {
        return updateItem.getCompleteCode();
    }

    public String getCode() {
        return updateItem.getCode();
    }

    /**
     * Reads the state field directly, matching how DTEntity.select restores it.
     */
    public int getState() {
        return updateItem.state;
    }


}
