/*
 * Copies labbleCommand into labbleCommandBlack when it is non-empty, and copies xbFlag into
 * xbFlagIcon and xbFlagBlackIcon when it is "1" or "2". Both source values must be Strings; the
 * map is changed in place and returned.
 */
package com.elmelix.feature.pretreatment;

import android.text.TextUtils;

import java.util.Map;

public class FuncBlackIconConvert implements FuncAdapter {

    @Override
    public Map<String, Object> apply(Map<String, Object> mapData) {

        if(mapData.containsKey("labbleCommand") && !TextUtils.isEmpty((String)mapData.get("labbleCommand"))) {
            mapData.put("labbleCommandBlack",mapData.get("labbleCommand"));
        }
        if(mapData.containsKey("xbFlag") && !TextUtils.isEmpty((String)mapData.get("xbFlag"))){

            String icon =(String)mapData.get("xbFlag");
            // Any other xbFlag value adds no icon keys.
            if("1".equals(icon) || "2".equals(icon)) {
                mapData.put("xbFlagIcon",icon);
                mapData.put("xbFlagBlackIcon", icon);
            }

        }
        return  mapData;
    }
}
