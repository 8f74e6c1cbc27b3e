/*
 * Masks personal fields of one print record's data map using rules chosen per template and per
 * field value, and records what was masked in the token's document data. apply first honours a
 * client flag carried by the token, then a cached whitelist that can exempt the template or
 * selected areas, then collects database rules for the fields in the configured hit order plus the
 * default rules. The collected code-to-length pairs go to encrypt, which writes a tracking entry
 * and masks each matching field in place. Missing configuration, an empty rule set or an exception
 * falls back to defaultEncrypt, which masks only the two phone numbers.
 */
package com.elmelix.feature.pretreatment;

import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.common.EncryptEnum;
import com.elmelix.common.util.GsonUtils;
import com.elmelix.common.util.StringUtil;
import com.elmelix.db.TemplateDatabaseHelper;
import com.elmelix.db.bean.EncryptRulesInfo;
import com.elmelix.feature.BizDataToken;
import com.elmelix.feature.bean.EncryptBean;
import com.elmelix.feature.bean.WhitelistConfigBean;
import com.elmelix.log.PrintLogger;
import com.elmelix.update.res.ResInfoCache;
import com.elmelix.utils.EncryptRulesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EncryptRulesFilter implements FuncAdapter {

    /**
     * Print area, compared case-insensitively with a whitelist entry's comma-separated detail
     * values; an empty area exempts the record as soon as the template matches.
     */
    private String area;
    /**
     * Full template code: its sysCode suffix is removed before whitelist matching, while the full
     * code starts every tracking key.
     */
    private String templateCode;
    /**
     * Supplies the client encryption flag and holds documentData, which buryingPoint writes back
     * after each masking.
     */
    private BizDataToken bizDataToken;

    public EncryptRulesFilter(String area, String templateCode, BizDataToken bizDataToken) {
        this.area = area;
        this.templateCode = templateCode;
        this.bizDataToken = bizDataToken;
    }

    @Override
    public Map<String, Object> apply(Map<String, Object> stringObjectMap) {
        try {
            // A flag longer than four characters overrides every server rule: its parsed map is
            // applied directly and tracked with type "clientFirst" and empty content; a shorter
            // flag is ignored.
            if(!StringUtil.isEmpty(bizDataToken.getEncryptFlag())){
                String encryptFlag = bizDataToken.getEncryptFlag();
                if(!StringUtil.isEmpty(encryptFlag)&&encryptFlag.length()>4){
                    return encrypt(stringObjectMap,EncryptRulesUtils.getPrintFlagMap(encryptFlag),"clientFirst","");
                }
            }
            String sysCode = MemorySysCode.getSysCode();
            // With sysCode "S1", "TPL_A_S1" becomes "TPL_A"; replace removes every occurrence of
            // "_S1", not only a trailing one.
            String replace = templateCode.replace("_" + sysCode, "");
            String bean = ResInfoCache.getKeyEncryptOtherBean();
            // Without a cached rule bean the stored version is cleared, so the rules are reloaded
            // and take effect from the next print; this print gets default phone masking.
            if (StringUtil.isEmpty(bean)) {
                PrintLogger.e("脱敏数据获取失败，重新加载数据，下次打印生效" + templateCode);
                ResInfoCache.clearEncryptVersion();
                return defaultEncrypt(stringObjectMap);
            }
            EncryptBean encryptBean = GsonUtils.json2Bean(bean, EncryptBean.class);
            List<WhitelistConfigBean> whitelistConfig = encryptBean.getWhitelistConfig();
            if (whitelistConfig != null && whitelistConfig.size() > 0) {
                // Only entries with code "templateCode" whose value equals the stripped code
                // count, and the first such entry decides, because it either returns or breaks out
                // of the loop.
                for (WhitelistConfigBean whitelistConfigBean : whitelistConfig) {
                    if (whitelistConfigBean.getWhitelistCode().equals("templateCode") && whitelistConfigBean.getWhitelistValue().equals(replace)) {
                        PrintLogger.e("[云打印脱敏白名单，模板编码满足白名单，接下来判断联是否满足] " + "templateCode = "+templateCode +  "   【白名单联数据为】detail_value = "+ whitelistConfigBean.getDetailValue() + "    当前联是： area = "+ area);
                        // An empty or "all" detail value, or an empty area, exempts the whole
                        // template: the data is returned unmasked and no tracking entry is
                        // written.
                        if (StringUtil.isEmpty(whitelistConfigBean.getDetailValue()) || "all".equals(whitelistConfigBean.getDetailValue())||StringUtil.isEmpty(area)) {
                            return stringObjectMap;
                        }
                        PrintLogger.e("[云打印脱敏白名单，模板编码满足白名单，现在判断联是否在配置内]");
                        String[] split = whitelistConfigBean.getDetailValue().split(",");
                        boolean contains = false;
                        if (split != null && split.length > 0) {
                            for (String areaName : split) {
                                if (area.equalsIgnoreCase(areaName)) {
                                    contains = true;
                                }
                            }
                        }
                        // An area outside the listed ones leaves the whitelist loop and goes on to
                        // normal masking; an area in the list returns the data unmasked.
                        if (!contains) {
                            break;
                        }
                        return stringObjectMap;
                    }
                }
            }
            int hitType = encryptBean.getHitType();
            String hitOrder = encryptBean.getHitOrder();
            if (StringUtil.isEmpty(hitOrder)) {
                PrintLogger.e("[云打印脱敏字段为空。无法脱敏]");
                return defaultEncrypt(stringObjectMap);
            }
            // hitOrder lists candidate field names in priority order; only fields present with a
            // String value are looked up in the database, by field name and value together.
            String[] split = hitOrder.split(",");
            List<EncryptRulesInfo> mEncryptRulesInfos = new ArrayList<>();
            // hitType 1 collects a rule for every matching field, any other value stops at the
            // first match; either way encryptFiled and encryptContent name the last match and
            // become the tracking type and content.
            boolean HM_BILLNO = hitType == 1;
            String encryptFiled = "";
            String encryptContent = "";
            for (String fieldName : split) {
                if (!stringObjectMap.containsKey(fieldName) || !(stringObjectMap.get(fieldName) instanceof String)) {
                                   continue;

                }
                String billNo = (String) stringObjectMap.get(fieldName);

                EncryptRulesInfo encryptByKey = TemplateDatabaseHelper.getInstance().getEncryptByKey(fieldName, billNo);
                if (encryptByKey != null) {
                    encryptFiled = fieldName;
                    encryptContent = billNo;
                    mEncryptRulesInfos.add(encryptByKey);
                    if (!HM_BILLNO) {
                        break;
                    }
                }
            }
            // Default rules come after the field rules, and since a code already in the map is
            // never overwritten, the earlier rule wins: field rule "102_4" followed by default
            // "102_7" leaves 102 → 4.
            List<EncryptRulesInfo> defaultEncryptInfos = TemplateDatabaseHelper.getInstance().getDefaultEncrypt("default");
            if(defaultEncryptInfos != null && defaultEncryptInfos.size() > 0){
                mEncryptRulesInfos.addAll(defaultEncryptInfos);
            }

            // Reached only when neither a field-specific rule nor a default rule exists.
            if (mEncryptRulesInfos.size() <= 0) {
                PrintLogger.e("[云打印脱敏数据解析失败]");
                return defaultEncrypt(stringObjectMap);
            } else {
                Map<String, String> map = new HashMap<>();
                for (EncryptRulesInfo encryptRulesInfo : mEncryptRulesInfos) {
                    int issueRange = encryptRulesInfo.getIssueRange();
                    String issueCityCode = encryptRulesInfo.getIssueCityCodes();
                    String sourceCityCodes = encryptRulesInfo.getSourceCityCodes();
                    // When issueRange is 1, the rule applies only if the destination or source
                    // city code appears in its list. Each comma-separated entry of the configured
                    // string is compared whole, so "10" is not found inside "010,020".
                    if(issueRange == 1){
                        boolean isCityCode = false;
                        boolean isSourceCode = false;
                        if(!StringUtil.isEmpty(issueCityCode)){
                            Object destCityCode = stringObjectMap.get("destCityCode");
                            if(destCityCode != null && Arrays.asList(issueCityCode.split(",")).contains(destCityCode.toString())){
                                isCityCode = true;
                            }
                        }
                        if(!StringUtil.isEmpty(sourceCityCodes)){
                            Object sourceCityCode = stringObjectMap.get("sourceCityCode");
                            if(sourceCityCode != null && Arrays.asList(sourceCityCodes.split(",")).contains(sourceCityCode.toString())){
                                isSourceCode = true;
                            }
                        }

                        if(!isCityCode && !isSourceCode){
                            PrintLogger.e("收寄双方城市都不在配置内 = " + "[这个地址不在脱敏规则配置内]");
                            continue;

                        }else{
                            String encryptCodes = encryptRulesInfo.getEncryptCodes();
                            if (StringUtil.isEmpty(encryptCodes)) {
                                PrintLogger.e("[云打印脱敏规则为空]");
                                continue;
                            }
                            // encryptCodes is a comma-separated list of code_length pairs: "101_3"
                            // adds 101 → 3, while an entry that does not split into exactly two
                            // parts, such as "101" or "101_3_x", is skipped.
                            String[] fieldQuantity = encryptCodes.split(",");
                            for (String quantity : fieldQuantity) {
                                String[] dataFieldtity = quantity.split("_");
                                if (dataFieldtity.length == 2) {
                                    if(!map.containsKey(dataFieldtity[0])){
                                        map.put(dataFieldtity[0],dataFieldtity[1]);
                                    }
                                }
                            }
                        }
                    }else{
                        // Rules with any issueRange other than 1 apply regardless of city codes
                        // and are parsed the same way.
                        String encryptCodes = encryptRulesInfo.getEncryptCodes();
                        if (StringUtil.isEmpty(encryptCodes)) {
                            PrintLogger.e("[云打印脱敏规则为空]");
                            continue;
                        }
                        String[] fieldQuantity = encryptCodes.split(",");
                        for (String quantity : fieldQuantity) {
                            String[] dataFieldtity = quantity.split("_");
                            if (dataFieldtity.length == 2) {
                                if(!map.containsKey(dataFieldtity[0])){
                                    map.put(dataFieldtity[0],dataFieldtity[1]);
                                }
                            }
                        }
                    }
                }

                // A non-empty rule list can still give an empty map if every entry was skipped,
                // and encrypt then falls back to default masking.
                return encrypt(stringObjectMap, map, encryptFiled, encryptContent);
            }
        } catch (Exception e) {
            // On any failure the data falls back to default phone masking.
            PrintLogger.e("[云打印脱敏报错] [Exception = %s]", e);
            return defaultEncrypt(stringObjectMap);
        }

    }

    /**
     * 脱敏埋点，按运单号记录到 documentData
     */
    private void buryingPoint(String code,String content,Map<String,String> map,Map<String,Object> data){
        // Stays empty if building the key fails, so such entries are all stored under the empty
        // key.
        String billNoStr = "";
        Map<String, String> dictionary = bizDataToken.getDocumentData();
        // A new dictionary is created when the token has none; it is attached to the token only
        // after the entry is added.
        if(dictionary==null){
            dictionary = new HashMap<>();
        }
        try {
            String billNoOne = "";
            String billNoTwo = "";
            String billNoThree = "";
            String stringValue="";
            if(data.get("masterWaybillNo")!=null && data.get("masterWaybillNo") instanceof String){
                billNoOne = (String) data.get("masterWaybillNo");
            }
            if(data.get("branchWaybillNo")!=null && data.get("branchWaybillNo") instanceof String){
                billNoTwo = (String) data.get("branchWaybillNo");
            }
            if(data.get("backWaybillNo")!=null && data.get("backWaybillNo") instanceof String){
                billNoThree = (String) data.get("backWaybillNo");
            }
            // Example: template "T" with masterWaybillNo "M1" and no other numbers gives key
            // "TM1"; a later call with the same key replaces the earlier entry.
            stringValue = templateCode + billNoOne + billNoTwo + billNoThree;
            billNoStr = stringValue;
        } catch ( Exception e) {

        }

        Map<String,String> pointMap = new HashMap<>();
        pointMap.put("encrypt_encryptType",code);
        pointMap.put("encrypt_encryptContent",content);
        // Flags are added only for a non-empty rule map: codes 101 to 106 mark the receiver and
        // sender name, phone and address as masked, and 107 and 108 mark the two organization
        // names as hidden.
        if(map!=null && map.size() > 0){
            if(map.containsKey("101")){
                pointMap.put("encrypt_toName","脱敏");
            }else{
                pointMap.put("encrypt_toName","未脱敏");
            }
            if(map.containsKey("102")){
                pointMap.put("encrypt_toPhone","脱敏");
            }else{
                pointMap.put("encrypt_toPhone","未脱敏");
            }
            if(map.containsKey("103")){
                pointMap.put("encrypt_toAddress","脱敏");
            }else{
                pointMap.put("encrypt_toAddress","未脱敏");
            }

            if(map.containsKey("104")){
                pointMap.put("encrypt_fromName","脱敏");
            }else{
                pointMap.put("encrypt_fromName","未脱敏");
            }
            if(map.containsKey("105")){
                pointMap.put("encrypt_fromPhone","脱敏");
            }else{
                pointMap.put("encrypt_fromPhone","未脱敏");
            }
            if(map.containsKey("106")){
                pointMap.put("encrypt_fromAddress","脱敏");
            }else{
                pointMap.put("encrypt_fromAddress","未脱敏");
            }
            if(map.containsKey("107")){
                pointMap.put("encrypt_toOrgName","隐藏");
            }else{
                pointMap.put("encrypt_toOrgName","未隐藏");
            }
            if(map.containsKey("108")){
                pointMap.put("encrypt_fromOrgName","隐藏");
            }else{
                pointMap.put("encrypt_fromOrgName","未隐藏");
            }
        }

        // Errors while serialising or storing are swallowed, so tracking never stops the masking.
        try{
            dictionary.put(billNoStr, GsonUtils.mapStr2Json(pointMap));
            bizDataToken.setDocumentData(dictionary);
        }catch (Exception e){

        }

    }


    /**
     * 默认脱敏
     */
    private Map<String, Object> defaultEncrypt(Map<String, Object> stringObjectMap) {
        // A null map is returned as is and no tracking entry is written.
        if (stringObjectMap == null) {
            return stringObjectMap;
        }

        // Only String values are masked, through EncryptRulesUtils.encryptPartPhone; values of
        // other types are left unchanged.
        if (stringObjectMap.containsKey("toPhone") && stringObjectMap.get("toPhone") instanceof String) {
            String toPhone = (String) stringObjectMap.get("toPhone");
            stringObjectMap.put("toPhone", EncryptRulesUtils.encryptPartPhone(toPhone));
        }

        if (stringObjectMap.containsKey("fromPhone") && stringObjectMap.get("fromPhone") instanceof String) {
            String fromPhone = (String) stringObjectMap.get("fromPhone");
            stringObjectMap.put("fromPhone", EncryptRulesUtils.encryptPartPhone(fromPhone));
        }
        // Codes 102 and 105 make buryingPoint mark both phones as masked and every other field as
        // not; the "0" values are never used as masking lengths.
        Map<String, String>  pointMap = new HashMap<>();
        pointMap.put("102","0");
        pointMap.put("105","0");

        buryingPoint("default","",pointMap,stringObjectMap);

        return stringObjectMap;
    }

    /**
     * 脱敏
     *
     * @param stringObjectMap 数据
     * @param map             脱敏规则
     */
    private Map<String, Object> encrypt(Map<String, Object> stringObjectMap, Map<String, String> map,String filedName ,String fieldData) {
        // A null or empty rule map falls back to default masking, which writes its own tracking
        // entry.
        if (map == null || map.size() <= 0) {
            PrintLogger.e("[云打印脱敏规则解析为空]");
            return defaultEncrypt(stringObjectMap);
        }
        // Tracking is written before masking, so it reflects the requested codes, including codes
        // whose field turns out to be absent from the data.
        buryingPoint(filedName,fieldData,map,stringObjectMap);
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            // EncryptEnum turns a code into the data field and masking type; unknown codes are
            // skipped.
            EncryptEnum encryptBean = EncryptEnum.getEncryptBean(next);
            if (encryptBean == null) {
                continue;

            }
            if (!stringObjectMap.containsKey(encryptBean.getEncryptField()) ||
                    !(stringObjectMap.get(encryptBean.getEncryptField()) instanceof String)) {
                continue;
            }
            String encryptType = encryptBean.getEncryptionType();
            // The rule's value is passed as the length string, together with the type and the
            // original text, and the result replaces the value in the caller's map.
            String encryptLength = map.get(next);
            String originStr = (String) stringObjectMap.get(encryptBean.getEncryptField());
            String resultStr = EncryptRulesUtils.encrypt(encryptType, encryptLength, originStr);
            stringObjectMap.put(encryptBean.getEncryptField(), resultStr);
        }
        return stringObjectMap;
    }
}
