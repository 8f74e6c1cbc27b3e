/*
 * Describes one print template and nests its page request, its grouping by printer model and an
 * extra instruction map. hashCode uses only templateDimension and templateType, so the template
 * name, id and preview url play no part in it.
 */
package com.sf.api.bean.estation;

import com.sf.api.bean.BasePageQueryBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/***
 * 打印
 * 拼接指令：templateDimension + “：” + templateName
 * 指令ID 和 指令详情 会通过 站点信息- 站点详情接口中返回打印指令配置，在站点详情接口有所有指令的配置数据
 */
public class PrintTemplateBean implements Serializable {
    //D0C07C7D1FAB688A13DCF7F4EBBF9C8B",//": "指令ID",实时多返，
    public String templateTypeId;
    //旧版聚合配置
    public String templateDimension;//": "50*80",//尺寸 70*105 80*50
    public String templateName;//": "标准模板",//模板名称
    public String templateType;//": "标准快递模板", 模板类型
    //---------------------------
    //中转柜接入新版时用的属性
    public String previewPhotoUrl;//预览ilst,
    //---------------------------

    //后端没返回,我 方便选择than 自己加的
    public boolean isSelected;

    public static  class  Request extends BasePageQueryBean{
        public String templateType;//": "标准快递模板", 模板类型
    }

    /*
    * {
    * "printerModel": "T500G/T500",
    * "list" : Array(1)
    * }
    * */
    public static class PrinterModel implements Serializable{
        //打印机model
        public String printerModel;
        //对应的list
        public List<PrintTemplateBean> list;
    }

    public static class ExtraInstruction {
        public HashMap<String, String> takeCode2;//": "take^code2"//90，80，70, 75打印取件码的指令
    }

    /**
     * Builds a new bean from the five server fields. Sharing String references is enough because
     * strings are immutable. isSelected is not copied, so every copy starts unselected (false).
     */
    public PrintTemplateBean cloneData() {
        PrintTemplateBean newBean = new PrintTemplateBean();
        newBean.templateDimension = templateDimension;
        newBean.templateName = templateName;
        newBean.templateType = templateType;
        newBean.templateTypeId = templateTypeId;
        newBean.previewPhotoUrl = previewPhotoUrl;
        return newBean;
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null fields. Two templates that differ only in name or id, such as
        // two 50*80 standard templates, get the same hash.
        return Objects.hash(templateDimension, templateType);
    }
}
