/*
 * A flat record tying an express brand, template size, printer model and type to a template id,
 * name and instruction string.
 */
package com.sf.api.bean.estation;

public  class PrintTemplateInstructionBean {
    public String expressBrandCode;
    public String templateDimension;
    public String printerModel;
    public String templateType;
    public String printTemplateId;
    public String instruction;
    public String templateName;
}
