/*
 * Collects shared cloud-print constants: resource directory and file names, the value-kind tags
 * used by EncryptEnum, integer flags, resource type names, template category names, and printer
 * command languages with their numeric type strings.
 */
package com.elmelix.common;

public interface PrintConstance {
    String DIR_TEMPLATE = "cloudtemplates";
    String MAPPING_PATH = "imageMapping.json";
    String DIR_CPC = "cpclImages";
    String DIR_ZPL = "zplImages";
    /**
     * This constant is lower case, unlike its siblings, and EncryptEnum refers to it by this exact
     * name.
     */
    String name = "name";
    String ADDR = "addr";
    String PHONE = "phone";
    String ORG = "org";

    String ENCRYPT_TYPE = "encrypt";
    String encryptFileName = "encrypt.txt";

    int IMAGE_BASE64_VALUES = 1;
    int IMAGE_DEFAULT_VALUES = 10086;
    int TEXT_MINORLANGUAGES = 1;
    int TYPE_PRIORITY_LEVEL = 0;
    int TYPE_COMBINATION_LEVEL = 1;
    int RANGE_ALL = 0;
    int RANGE_CITY = 1;

    String ALL_RES_TYPE = "all";
    String DEFAULT_RES_TYPE = "image";
    String COMMONICON_RES_TYPE = "commonIcon";
    String ICON_RES_TYPE = "icon";
    String DEFAULT_RES_VERSION="0.0";

    /****自定义区模板类型****/
    //个人模板
    String INDIVIDUAL_TYPE = "INDIVIDUAL";
    //商户模板
    String BUSINESS_TYPE = "BUSINESS";
    //自定义模板
    String CUSTOMAREA_TYPE = "CUSTOMAREA";

    String CPCL_NAME = "CPCL";
    String ZPL_NAME = "ZPL";
    String BPLA_NAME = "BPLA";
    /**
     * CPCL_TYPE, ZPL_TYPE and BPLA_TYPE pair in order with the three language names above.
     */
    String CPCL_TYPE = "1";
    String ZPL_TYPE = "2";
    String BPLA_TYPE = "3";
}
