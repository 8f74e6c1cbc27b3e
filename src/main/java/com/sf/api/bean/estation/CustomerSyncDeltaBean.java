package com.sf.api.bean.estation;

import com.sf.greendao.entity.CustomerInfoEntity;

import java.util.List;

public class CustomerSyncDeltaBean {

    public static class Batch {
        public List<CustomerInfoEntity> customerInfoList;
    }

    public String stationId;  //站点编码 String	true	见公共数据模型
    /**
     * Optional per its note. Carries the revision from the previous response.
     */
    public String revisionCode;  //上个返回的收派客户增量版本号 String	false
}
