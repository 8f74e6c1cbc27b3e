/*
 * Holds one shared static list of three batch-action popup entries. Each entry starts unselected,
 * and the list is filled once when the class loads.
 */
package app.util2;

import com.sf.business.module.data.PopupMenuListEntity;

import java.util.ArrayList;
import java.util.List;

public class BatchOperationMenu {
    public static List<PopupMenuListEntity> items = new ArrayList<>();
    static{
        items.add(new PopupMenuListEntity(false, "批量通知"));
        items.add(new PopupMenuListEntity(false, "批量出库"));
        items.add(new PopupMenuListEntity(false, "仅签收不出库"));
    }
}
