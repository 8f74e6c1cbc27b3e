/*
 * Wraps a log file with its directory and name as a selectable item; getText shows the file name
 * and the selection flag starts false.
 */
package com.sf.business.module.data;

import java.io.File;

public class LoggerFileEntity implements BaseSelectItemEntity {
    //日志文件目录
    public String dirPath;

    //文件名称
    public String fileName;

    //日志文件
    public File file;

    //是否被选中
    private boolean isSelected;

    public LoggerFileEntity(String dirPath, String fileName, File file) {
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.file = file;
    }

    @Override
    public String getText() {
        return fileName;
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
        // Returns false for every filter string.
        return false;
    }
}
