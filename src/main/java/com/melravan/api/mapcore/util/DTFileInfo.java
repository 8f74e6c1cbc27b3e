/*
 * Holds an adcode paired with a file value; the no-argument constructor leaves both as empty
 * strings.
 */
package com.melravan.api.mapcore.util;

class DTFileInfo {
    private String adcode = "";
    private String file = "";

    public DTFileInfo() {

    }

    public String getAdcode() {
        return this.adcode;
    }

    public String getFile() {
        return this.file;
    }

    public DTFileInfo(String mAdcode, String file) {
        this.adcode = mAdcode;
        this.file = file;
    }
}
