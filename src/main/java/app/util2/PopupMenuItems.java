/*
 * Holds a shared, mutable static list of three popup menu entries, each created unselected and
 * filled once when the class loads.
 */
package app.util2;

import com.sf.business.module.data.PopupMenuListEntity;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuItems {
    public static List<PopupMenuListEntity> popupItems = new ArrayList<>();

    static {
        popupItems.add(new PopupMenuListEntity(false,"批量通知"));
        popupItems.add(new PopupMenuListEntity(false,"批量出库"));
        popupItems.add(new PopupMenuListEntity(false,"仅签收不出库"));
    }
}
