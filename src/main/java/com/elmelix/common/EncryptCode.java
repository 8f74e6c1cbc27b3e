/*
 * Holds string codes: CODE_101 to CODE_108 select entries of EncryptEnum, and encryptType_0 to
 * encryptType_4 form a separate set of type strings.
 */
package com.elmelix.common;

public interface EncryptCode {
     String CODE_101 = "101";
     String CODE_102 = "102";
     String CODE_103 = "103";
     String CODE_104 = "104";
     String CODE_105 = "105";
     String CODE_106 = "106";
     String CODE_107 = "107";
     String CODE_108 = "108";


     String encryptType_0 = "0";
     String encryptType_1 = "1";
     String encryptType_2 = "2";
     String encryptType_3 = "3";
     String encryptType_4 = "4";
}
