/*
 * Runs a record through a fixed chain of steps on BizDataFlow and returns the final string.
 * FuncMergeCommonData must come first because it turns the record's JSON string into the map the
 * later steps take and return. Step order matters wherever a step reads fields added by an earlier
 * one.
 */
package com.elmelix.feature.pretreatment;

import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.feature.BizDataToken;
import com.elmelix.feature.bean.ItemBizData;

import org.json.JSONException;

/**
 * 预处理入口
 */
public class PreHandleEntry {

    /**
     * FuncQRCodeParse runs after the merge, so a twoDimensionCode supplied only by shared data or
     * customData is still parsed.
     */
    public static String handle(ItemBizData itemBizData, BizDataToken bizDataToken, AbsDataProvider dataProvider) throws JSONException {
        return BizDataFlow.create(itemBizData.individualDataBean)
                .map(new FuncMergeCommonData(bizDataToken))
                .map(new FuncAddReservedFiled(bizDataToken, dataProvider))
                .map(new FuncWaybillNoDataConvert())
                .map(new FuncPayMoneyConvert())
                .map(new FuncEmptyArraysFilter())
                .map(new FuncBlackIconConvert())
                .map(new FuncBizTypeHandle())
                .map(new FuncQRCodeParse())
                .map(new EncryptRulesFilter(itemBizData.areas, itemBizData.templateCode, bizDataToken))
                .map(new LastHandler())
                .map(new FuncImgConvert(dataProvider))
                .map(new FuncLogoConvert())
                .end();
    }

    /**
     * Shorter chain with no data provider: after merging and LastHandler, IndividualImgConvert
     * adds the icon list and serializes the map to JSON.
     */
    public static String handleIndividual(ItemBizData itemBizData, BizDataToken bizDataToken) throws JSONException {
        return BizDataFlow.create(itemBizData.individualDataBean)
                .map(new FuncMergeCommonData(bizDataToken))
                .map(new FuncEmptyArraysFilter())
                .map(new LastHandler())
                .map(new IndividualImgConvert())
                .end();
    }
}
