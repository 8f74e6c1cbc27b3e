/*
 * Row of the encryption-rules table, mapped field by field through Column annotations with
 * positions 0 to 8 and explicit column names. contentCode is marked NotNull and Unique, and id is
 * marked as the primary key. The class holds no logic beyond getters and setters, so reading and
 * writing rows depends entirely on the annotations and on the DAO that processes them.
 * TemplateDatabaseHelper passes instances to and from EncryptRulesUpdateInfoDao.
 */
package com.elmelix.db.bean;

import com.elmelix.db.annotation.Column;
import com.elmelix.db.annotation.Id;
import com.elmelix.db.annotation.Keep;
import com.elmelix.db.annotation.NotNull;
import com.elmelix.db.annotation.Unique;

@Keep
public class EncryptRulesInfo {
    /**
     * Holds -1 until setId assigns a row id.
     */
    @Id
    @Column(indexInDb = 0 ,nameInDb = "_id")
    private long id = -1;

    @Column(indexInDb = 1 ,nameInDb = "contentCode")
    @NotNull
    @Unique
    private String contentCode; //编码

    @Column(indexInDb = 2 ,nameInDb = "dimensionCode")
    private String dimensionCode; //加密维度编码
    @Column(indexInDb = 3 ,nameInDb = "dimensionName")
    private String dimensionName; //加密维度名称
    @Column(indexInDb = 4 ,nameInDb = "encryptCodes")
    private String encryptCodes; //加密维度对应的编码表

    /**
     * Column positions run from 0 to 8 without gaps; a new column needs its own indexInDb.
     */
    @Column(indexInDb = 5 ,nameInDb = "issueRange")
    private int issueRange;
    @Column(indexInDb = 6 ,nameInDb = "issueCityCodes")
    private String issueCityCodes; //发出城市编码集合

    @Column(indexInDb = 7 ,nameInDb = "sourceCityCodes")
    private String sourceCityCodes; // 源流城市编码集合

    @Column(indexInDb = 8 ,nameInDb = "encryptVersion")
    private String encryptVersion; // 加密规则的版本号



    public String getContentCode() {
        return contentCode;
    }

    public String getDimensionCode() {
        return dimensionCode;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public String getEncryptCodes() {
        return encryptCodes;
    }

    public String getEncryptVersion() {
        return encryptVersion;
    }

    public long getId() {
        return id;
    }

    public String getIssueCityCodes() {
        return issueCityCodes;
    }

    public int getIssueRange() {
        return issueRange;
    }

    public String getSourceCityCodes() {
        return sourceCityCodes;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setDimensionCode(String dimensionCode) {
        this.dimensionCode = dimensionCode;
    }

    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    public void setEncryptCodes(String encryptCodes) {
        this.encryptCodes = encryptCodes;
    }

    public void setEncryptVersion(String encryptVersion) {
        this.encryptVersion = encryptVersion;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIssueCityCodes(String issueCityCodes) {
        this.issueCityCodes = issueCityCodes;
    }

    public void setIssueRange(int issueRange) {
        this.issueRange = issueRange;
    }

    public void setSourceCityCodes(String sourceCityCodes) {
        this.sourceCityCodes = sourceCityCodes;
    }
}
