package com.elmelix.lib.cloudprint.bean;

/**
 * 类描述：模版控件类型枚举类
 */
public enum TemplateItemTypeEnum {
    /**
     * Constant names are lowercase, so name() yields text, image and the others exactly as
     * written.
     */
    text, //文本控件
    image, //图片控件
    rectangle, //矩形框控件
    line, //线条控件
    barcode, //条形码控件
    table //表格控件
}
