/*
 * Describes one element of a print template: its kind and value, position and size, text styling,
 * barcode settings and, for tables, head and data rows whose cells are TemplateItem objects
 * themselves, so items can nest. Values enter through plain setters and leave through getters with
 * no checks or conversion. The only logic is shouldAppendImageTail, which reads the notImageEnd
 * flag that TemplateContent.setImageEndFlag may set for every item on a page.
 */
package com.elmelix.lib.cloudprint.bean;

import com.elmelix.db.annotation.Keep;

import java.util.List;

@Keep
public class TemplateItem {
    private String pageItemType;
    /**
     * Free text; nothing here checks it against TemplateItemTypeEnum, so any string is stored.
     */
    private String type;
    private String value;
    /**
     * Kept as a string rather than a boolean, and getSplitable returns the raw text.
     */
    private String splitable;

    /**
     * Position and size are doubles, unlike the int page size in TemplatePage; no conversion
     * happens here.
     */
    private double left;
    private double top;
    private double width;
    private double height;
    /**
     * Stored separately from width and height; nothing in this class derives one pair from the
     * other.
     */
    private double cmdWidth;
    private double cmdHeight;
    /**
     * Set to 0 explicitly, which matches Java's default for the other numeric fields, so any unset
     * number reads back as 0 or 0.0 rather than failing.
     */
    private int unitWidth = 0;
    //对齐方式
    private int halignment;
    private int valignment;

    /**
     * The three font sizes are independent; setting one leaves the others unchanged.
     */
    private int fontSize;
    private int fontSizeMiddle;
    private int fontSizeLarge;
    private String color;
    private String fontName;
    //渲染条码方式, 1：位图，2：GS1 DataBar
    private int valueType;
    /**
     * Style flags are plain ints with no range check; whatever value is set is returned as is.
     */
    private int bold;
    private int italic;
    private int underLine;
    private int textScale;
    private int border;
    private int lineStyle;
    //行间距
    private int lineSpacing;
    //表格行数
    private int rowCount;
    //表格列数
    private int colCount;
    //表格是否显示表头
    private int showHead;
    //表格头部行
    private TableRow headRow;
    //表格数据行
    private List<TableRow> dataRows;
    //条码类型 qrcode QRCODE
    private String codeType;
    //条形码的缩放比例
    private int scale;
    //透明度
    private int transparency;
    /**
     * Stored and returned unchanged; nothing here ties these lengths to the middle and large font
     * sizes.
     */
    private int textLengthMiddle;
    private int textLengthLarge;
    //旋转度数
    private int rotation;
    private int truncat;
    //小语种标识，0-不是,1-藏，2-蒙
    private int minorLanguage;
    //图片结束 0是 1不是
    public int notImageEnd;
    //表格固定行数
    private int fixedRows;


    public int getBold() {
        return bold;
    }

    public int getBorder() {
        return border;
    }

    public double getCmdHeight() {
        return cmdHeight;
    }

    public double getCmdWidth() {
        return cmdWidth;
    }

    public String getCodeType() {
        return codeType;
    }

    public int getColCount() {
        return colCount;
    }

    public String getColor() {
        return color;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by this item too.
     */
    public List<TableRow> getDataRows() {
        return dataRows;
    }

    public int getFixedRows() {
        return fixedRows;
    }

    public String getFontName() {
        return fontName;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getFontSizeLarge() {
        return fontSizeLarge;
    }

    public int getFontSizeMiddle() {
        return fontSizeMiddle;
    }

    public int getHalignment() {
        return halignment;
    }

    /**
     * Stays null until setHeadRow is called; callers must handle null.
     */
    public TableRow getHeadRow() {
        return headRow;
    }

    public double getHeight() {
        return height;
    }

    public int getItalic() {
        return italic;
    }

    public double getLeft() {
        return left;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public int getMinorLanguage() {
        return minorLanguage;
    }

    /**
     * Same value as the public notImageEnd field, which TemplateContent.setImageEndFlag writes
     * without calling the setter.
     */
    public int getNotImageEnd() {
        return notImageEnd;
    }

    public String getPageItemType() {
        return pageItemType;
    }

    /**
     * Returned exactly as set, with no normalisation, so 450 stays 450.
     */
    public int getRotation() {
        return rotation;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getScale() {
        return scale;
    }

    public int getShowHead() {
        return showHead;
    }

    public String getSplitable() {
        return splitable;
    }

    public int getTextLengthLarge() {
        return textLengthLarge;
    }

    public int getTextLengthMiddle() {
        return textLengthMiddle;
    }

    public int getTextScale() {
        return textScale;
    }

    public double getTop() {
        return top;
    }

    /**
     * No range check is applied on either set or get.
     */
    public int getTransparency() {
        return transparency;
    }

    public int getTruncat() {
        return truncat;
    }

    public String getType() {
        return type;
    }

    public int getUnderLine() {
        return underLine;
    }

    public int getUnitWidth() {
        return unitWidth;
    }

    public int getValignment() {
        return valignment;
    }

    public String getValue() {
        return value;
    }

    public int getValueType() {
        return valueType;
    }

    public double getWidth() {
        return width;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public void setCmdHeight(double cmdHeight) {
        this.cmdHeight = cmdHeight;
    }

    public void setCmdWidth(double cmdWidth) {
        this.cmdWidth = cmdWidth;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setDataRows(List<TableRow> dataRows) {
        this.dataRows = dataRows;
    }

    public void setFixedRows(int fixedRows) {
        this.fixedRows = fixedRows;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontSizeLarge(int fontSizeLarge) {
        this.fontSizeLarge = fontSizeLarge;
    }

    public void setFontSizeMiddle(int fontSizeMiddle) {
        this.fontSizeMiddle = fontSizeMiddle;
    }

    public void setHalignment(int halignment) {
        this.halignment = halignment;
    }

    public void setHeadRow(TableRow headRow) {
        this.headRow = headRow;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setItalic(int italic) {
        this.italic = italic;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }

    public void setMinorLanguage(int minorLanguage) {
        this.minorLanguage = minorLanguage;
    }

    /**
     * Any value other than 0 makes shouldAppendImageTail false: 1 gives false, 0 gives true.
     */
    public void setNotImageEnd(int notImageEnd) {
        this.notImageEnd = notImageEnd;
    }

    public void setPageItemType(String pageItemType) {
        this.pageItemType = pageItemType;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setShowHead(int showHead) {
        this.showHead = showHead;
    }

    public void setSplitable(String splitable) {
        this.splitable = splitable;
    }

    public void setTextLengthLarge(int textLengthLarge) {
        this.textLengthLarge = textLengthLarge;
    }

    public void setTextLengthMiddle(int textLengthMiddle) {
        this.textLengthMiddle = textLengthMiddle;
    }

    public void setTextScale(int textScale) {
        this.textScale = textScale;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public void setTruncat(int truncat) {
        this.truncat = truncat;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnderLine(int underLine) {
        this.underLine = underLine;
    }

    public void setUnitWidth(int unitWidth) {
        this.unitWidth = unitWidth;
    }

    public void setValignment(int valignment) {
        this.valignment = valignment;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    /**
     * True exactly when notImageEnd is 0, the value that the field's comment marks as image end; a
     * new item starts at 0 and so returns true until a setter or TemplateContent.setImageEndFlag
     * changes it.
     */
    public boolean shouldAppendImageTail() {
        return notImageEnd == 0;
    }

}
