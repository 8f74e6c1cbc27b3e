/*
 * Process-wide singleton that forwards template-update and encryption-rule storage calls to two
 * DAOs. init must run before any other method, since both DAO fields stay null until then. Both
 * DAOs are built with the same table name, and calling init again replaces them both.
 */
package com.elmelix.db;

import android.content.Context;

import com.elmelix.db.bean.EncryptRulesInfo;
import com.elmelix.db.bean.TemplateUpdateInfo;
import com.elmelix.db.dao.EncryptRulesUpdateInfoDao;
import com.elmelix.db.dao.TemplateUpdateInfoDao;

import java.util.List;

public class TemplateDatabaseHelper {

    /**
     * Set only by init; every template method dereferences it directly.
     */
    private TemplateUpdateInfoDao mUpdateInfoDao;
    private EncryptRulesUpdateInfoDao mEncryptInfoDao;

    public static TemplateDatabaseHelper getInstance() {
        return TemplateDatabaseHelperHolder.INSTANCE;
    }

    //清空数据表
    public int clear(String tableName){
        return mUpdateInfoDao.delete(tableName);
    }

    public int clearEncryptInfo(){
        return mEncryptInfoDao.delete();
    }

    public List<EncryptRulesInfo> getDefaultEncrypt(String condition){
        return mEncryptInfoDao.getDefaultEncrypt(condition);
    }

    public EncryptRulesInfo getEncryptByKey(String condition, String systemCode){
        return mEncryptInfoDao.getEncryptByKey(condition, systemCode);
    }

    /**
     * Must be called before any query or write. A later call swaps in fresh DAOs for the new table
     * name.
     */
    public void init(Context context, String tableName){
        mUpdateInfoDao = new TemplateUpdateInfoDao(context, tableName);
        mEncryptInfoDao = new EncryptRulesUpdateInfoDao(context, tableName);
    }

    public void insertOrUpdate(TemplateUpdateInfo templateUpdateInfo){
        mUpdateInfoDao.insertOrUpdate(templateUpdateInfo);
    }

    public List<EncryptRulesInfo> queryAllEncryptRules(){
        return mEncryptInfoDao.queryAllEncryptRules();
    }

    public List<TemplateUpdateInfo> queryAllTheTemplateInfo(){
        return mUpdateInfoDao.queryAllTemplateInfo();
    }

    public TemplateUpdateInfo queryTheTemplateInfo(String selection, String selectionValue){
        return mUpdateInfoDao.getTemplateByName(selection,selectionValue);
    }

    private TemplateDatabaseHelper() {

    }

    public void insertOrUpdate(EncryptRulesInfo encryptRulesInfo){
        mEncryptInfoDao.insertOrUpdate(encryptRulesInfo);
    }


    /**
     * The holder class is initialised on first access to INSTANCE, so the instance is created
     * lazily and once, under the JVM's class-initialisation locking.
     */
    private static class TemplateDatabaseHelperHolder {
        private static final TemplateDatabaseHelper INSTANCE = new TemplateDatabaseHelper();
    }
}
