/*
 * A request payload pairing an express brand and a service code with partner credentials, all as
 * plain strings.
 */
package com.sf.api.bean.estation;

public class SaveCodeAndPassword {
        public String expressBrandCode;//": "ZTO",
        public String partnerCode;
        public String partnerPassword;
        public String serviceCode;//": "ZTOKDMSFKD2"//寄件服务有多个选项，顺丰，邮政等，此字段不能为空
}
