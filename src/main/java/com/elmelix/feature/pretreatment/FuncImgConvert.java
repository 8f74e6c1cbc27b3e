/*
 * Replaces codes in the data map with image names from the provider's mapping dictionary. First,
 * every non-code field name from the provider is put into the map with its own name as value, so
 * it is mapped as well. Then each key that has a mapping table gets its String value, or each
 * String in its List value, looked up in lower case. Values without a match stay as they were, and
 * errors are logged rather than thrown.
 */
package com.elmelix.feature.pretreatment;

import android.text.TextUtils;

import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.log.PrintLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FuncImgConvert implements FuncAdapter {
    private static final String TAG = "FuncImgConvert-";

    private final AbsDataProvider dataProvider;

    public FuncImgConvert(AbsDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }


    @Override
    public Map<String, Object> apply(Map<String, Object> mapData) {
        Map<String, HashMap<String, String>> imagesMap = null;

        try{
            // If the dictionary cannot be read, the exception is caught below and the map is
            // returned unchanged apart from any earlier steps.
            imagesMap = dataProvider.getMappingDic().data;

            //非图标字段处理
            if (dataProvider.getNonCodeFieldList() != null && dataProvider.getNonCodeFieldList().size() > 0) {
                // A name already present in the data is overwritten with the name itself before
                // the lookup below.
                for (String str : dataProvider.getNonCodeFieldList()) {
                    mapData.put(str, str);
                }
            }

            // Only values of existing keys are replaced inside this loop, so the key set being
            // iterated never changes size.
            for(String fieldName: mapData.keySet()){
                Map<String,String> imgMap = imagesMap.get(fieldName);
                if(imgMap==null){
                    continue;
                }

                Object originData = mapData.get(fieldName);
                if(originData instanceof String){
                    if(!TextUtils.isEmpty((String) originData)) {
                        // Lookup keys are lower case, so "ABC" and "abc" both find the image
                        // stored under "abc".
                        String image = imgMap.get(((String) originData).toLowerCase());
                        if (!TextUtils.isEmpty(image)) {
                            mapData.put(fieldName, image);

                            if(PrintLogger.isDebug()){
                                PrintLogger.d("替换code为空的情况：" + fieldName + "=" + image);
                            }
                        }else{
                            String imageOther = imgMap.get(((String) originData).toLowerCase());
                            if (!TextUtils.isEmpty(imageOther)) {
                                mapData.put(fieldName, imageOther);

                                if(PrintLogger.isDebug()){
                                    PrintLogger.d("替换code不为空的情况：" + fieldName + "=" + imageOther);
                                }
                            } else {
                                if(PrintLogger.isDebug()){
                                    PrintLogger.d("替换映射文件中field存在，但是未找到对应的图片映射 " + fieldName);
                                }
                            }
                        }
                    }
                }else if(originData instanceof List){
                    try {
                        // Elements without an image are dropped from the result; if none match,
                        // the original list is kept. A failure here is printed and the loop
                        // continues with the next field.
                        List<String> originDataList = (List<String>) originData;
                        if (null != originDataList && !originDataList.isEmpty()) {
                            List<String> mImageList = new ArrayList<>();
                            String imgCode;
                            String img;
                            for (String str : originDataList) {
                                imgCode = str.toLowerCase();
                                img = imgMap.get(imgCode);
                                if (!TextUtils.isEmpty(img)) {
                                    mImageList.add(img);
                                } else {
                                    if(PrintLogger.isDebug()){
                                        PrintLogger.d("未找到对应 PrintIcons 的图标：" + fieldName + "=" + str);
                                    }
                                }
                            }
                            if (mImageList.isEmpty()) {
                                //获取数据为空不处理 保持原来数据
                            } else {
                                mapData.put(fieldName, mImageList);
                                if(PrintLogger.isDebug()){
                                    PrintLogger.d(fieldName + ",替换成 " + mImageList);
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

        }catch (Exception e) {
            // A failure outside the list branch ends the loop, and the map is returned with the
            // replacements made so far.
            PrintLogger.e( TAG + "获取图片映射关系" , e);
        }
        return mapData;

    }


}
