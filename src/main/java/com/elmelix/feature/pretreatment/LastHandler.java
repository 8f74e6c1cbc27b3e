/*
 * Final pre-processing step that hands the whole map to RawDataUtil.process and returns that same
 * map instance.
 */
package com.elmelix.feature.pretreatment;

import com.elmelix.cloudprint.rawdata.engine.RawDataUtil;

import java.util.Map;

/**
 * 数据转义：业务字段加工完成后，对字符串值做模板所需的转义
 */
public class LastHandler implements FuncAdapter {

    @Override
    public Map<String, Object> apply(Map<String, Object> mapData) {
        RawDataUtil.process(mapData);
        return mapData;
    }
}
