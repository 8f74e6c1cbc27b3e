/*
 * Adds fixed fields to the data map before rendering: icon placeholders whose value is their own
 * name (zhuanshuIcon gets "zhuanshu"), the printer command language, COD and POD icons when their
 * flags are "true", and the receiver name length. The map is changed in place and returned.
 */
package com.elmelix.feature.pretreatment;

import android.text.TextUtils;

import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.feature.BizDataToken;

import java.util.Map;

import org.json.JSONException;

/**
 * 添加默认自建字段
 */
public class FuncAddReservedFiled implements Function<Map<String, Object>, Map<String, Object>> {

    private final BizDataToken bizDataToken;

    private AbsDataProvider dataProvider;

    public FuncAddReservedFiled(BizDataToken token, AbsDataProvider dataProvider) {
        this.bizDataToken = token;
        this.dataProvider = dataProvider;
    }

    @Override
    public Map<String, Object> apply(Map<String, Object> map) throws JSONException {
        map.put("shouIcon","shouIcon");
        map.put("jiIcon","jiIcon");
        map.put("ziIcon","ziIcon");
        map.put("muIcon","muIcon");
        map.put("hotTelIcon","hotTelIcon");
        map.put("samsung1Icon","samsung1Icon");
        map.put("samsung2Icon","samsung2Icon");
        map.put("logoTelMo","logoTelMo");
        map.put("zhuanshuIcon", "zhuanshu");

        // Command type "2" selects "ZPL"; any other value, including null, selects "CPCL".
        map.put("commandType", (TextUtils.equals(bizDataToken.getCommandType(), "2") ? "ZPL": "CPCL"));
        // isCod and isPod must hold String values; each matches "true" in any letter case, and
        // otherwise no icon key is added.
        if (map.containsKey("isCod") && "true".equalsIgnoreCase((String)map.get("isCod")))
            map.put("codIcon","codIcon");

        if(map.containsKey("isPod") && "true".equalsIgnoreCase((String)map.get("isPod"))){
            map.put("podIcon","podIcon");
        }
        // The length is taken from the token's common data rather than this map, so it counts the
        // toName value held there: "Li Lei" gives "6", and a missing name gives "0".
        Integer toNameLen = getToNameLen(bizDataToken);
        map.put("toNameLength", toNameLen + "");
        return map;
    }

    private  int getToNameLen(BizDataToken token) throws JSONException {
        Object commonData = token.getCommonDataMap().get("toName");
        if (commonData == null) {
            return 0;
        }
        return ((String) commonData).length();

    }

}
