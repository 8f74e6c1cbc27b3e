/*
 * Holds one shared static popup list with two unselected entries, phone-contacts import and add,
 * and exposes their labels as fields for matching.
 */
package app.util2;

import com.sf.business.module.data.PopupMenuListEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactImportMenu {
    public static List<PopupMenuListEntity> items = new ArrayList<>();
    public static String importLabel = "手机通讯录导入";
    public static String addLabel = "新增";
    static{
        items.add(new PopupMenuListEntity(false, importLabel));
        items.add(new PopupMenuListEntity(false, addLabel));
    }
}
