/*
 * Maps receipt type codes to display labels through a static list filled at class load, and looks
 * up a label by its code.
 */
package app.util2;

import com.sf.business.module.data.ReceiptTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class ReceiptTypes {
    public static List<ReceiptTypeEntity> receiptTypes = new ArrayList<>();

    static {
        receiptTypes.add(new ReceiptTypeEntity("signature","签名"));
        receiptTypes.add(new ReceiptTypeEntity("stamp","盖章"));
        receiptTypes.add(new ReceiptTypeEntity("id_card_num","身份证号"));
        receiptTypes.add(new ReceiptTypeEntity("id_card_copy","身份证复印件"));
    }

    /**
     * Scans the four entries in insertion order and returns the first label whose code equals the
     * argument; an unknown code, or null, comes back unchanged, so callers always get something to
     * show.
     */
    public static String getContentByCode(String code){
        for (ReceiptTypeEntity receiptTypeEntity : receiptTypes){
            if (receiptTypeEntity.code.equals(code)){
                return receiptTypeEntity.content;
            }
        }
        // Falling back to the code itself means a new server-side code shows as its raw value
        // instead of failing.
        return code;
    }
}
