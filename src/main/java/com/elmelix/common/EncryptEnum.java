/*
 * Maps each code from EncryptCode to a print-data field name and a value kind from PrintConstance,
 * and getEncryptBean finds the entry for a code.
 */
package com.elmelix.common;

import com.elmelix.common.util.StringUtil;

public enum EncryptEnum {
    /**
     * Several fields share one kind: toName and fromName both use name, and the two phone fields
     * both use phone.
     */
    ENCRYPT_101(EncryptCode.CODE_101, "toName", PrintConstance.name),
    ENCRYPT_102(EncryptCode.CODE_102, "toPhone", PrintConstance.PHONE),
    ENCRYPT_103(EncryptCode.CODE_103, "toAddress", PrintConstance.ADDR),
    ENCRYPT_104(EncryptCode.CODE_104, "fromName", PrintConstance.name),
    ENCRYPT_105(EncryptCode.CODE_105, "fromPhone", PrintConstance.PHONE),
    ENCRYPT_106(EncryptCode.CODE_106, "fromAddress", PrintConstance.ADDR),
    ENCRYPT_107(EncryptCode.CODE_107, "toOrgName", PrintConstance.ORG),
    ENCRYPT_108(EncryptCode.CODE_108, "fromOrgName", PrintConstance.ORG);

    private String encryptField;

    private String encryptCode;

    private String encryptionType;

    /**
     * The arguments come in the order code, field, kind, which differs from the order of the field
     * declarations.
     */
    EncryptEnum(String encryptCode, String encryptField, String encryptionType) {
        this.encryptField = encryptField;
        this.encryptCode = encryptCode;
        this.encryptionType = encryptionType;
    }

    /**
     * Scans the eight entries in order. A code that StringUtil treats as empty, or an unlisted one
     * such as "109", gives null, so callers must check the result.
     */
    public static EncryptEnum getEncryptBean(String code) {
        if(StringUtil.isEmpty(code)) {
            return null;
        }

        for (EncryptEnum ee : EncryptEnum.values()) {
            if (code.equals(ee.encryptCode)) {
                return ee;
            }
        }

        return null;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public String getEncryptField() {
        return encryptField;
    }

    public String getEncryptionType() {
        return encryptionType;
    }
}
