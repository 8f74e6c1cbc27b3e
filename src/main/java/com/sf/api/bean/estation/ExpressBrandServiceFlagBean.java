/*
 * Holds a tag's int picture value and its name, both given together through the only constructor.
 */
package com.sf.api.bean.estation;

public class ExpressBrandServiceFlagBean {
    //标签 图片
    public int picIcon ;
    //标签 名字
    public String name;

    public ExpressBrandServiceFlagBean(int picIcon, String name) {
        this.picIcon = picIcon;
        this.name = name;
    }
}
