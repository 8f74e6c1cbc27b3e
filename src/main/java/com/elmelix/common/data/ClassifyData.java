/*
 * Pairs a payload with a flag for whether it came from an update, plus an optional template
 * version and type.
 */
package com.elmelix.common.data;

import com.elmelix.db.annotation.Keep;

@Keep
public
class ClassifyData<T> {
    public boolean isUpdate;
    public T data;
    public String temVersion;
    public String temType;

    /**
     * Leaves temVersion and temType null; the four-argument form sets them.
     */
    public ClassifyData(boolean flag, T content) {
        this.isUpdate = flag;
        data = content;
    }

    public ClassifyData(boolean update, T content, String version, String type) {
        isUpdate = update;
        data = content;
        temVersion = version;
        this.temType = type;
    }
}
