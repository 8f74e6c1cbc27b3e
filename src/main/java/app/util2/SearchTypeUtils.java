/*
 * Maps the four delivery-search labels to request keys and builds the popup menu that lists them.
 * LABELS and KEYS are parallel arrays looked up by the same index, so they must keep the same
 * length and order.
 */
package app.util2;

import com.sf.business.module.data.PopupMenuListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 派件搜索的类型：按钮/菜单上的名称与请求里的 searchType
 */
public class SearchTypeUtils {
    private static final String[] LABELS = {"手机号尾号", "运单尾号", "取件码尾号", "收件人姓名"};
    private static final String[] KEYS = {"mobile_fuzzy_search", "bill_code_fuzzy_search",
            "pickup_code_suffix_search", "customer_name_fuzzy_search"};

    /**
     * An unknown label gives null.
     */
    public static String getSearchTypeKey(String label) {
        for (int i = 0; i < LABELS.length; i++) {
            if (LABELS[i].equals(label)) {
                return KEYS[i];
            }
        }
        return null;
    }

    /**
     * One entry per search type, the one named selectedName marked selected.
     */
    public static List<PopupMenuListEntity> buildSearchMenu(String selectedName) {
        List<PopupMenuListEntity> menu = new ArrayList<>();
        for (String label : LABELS) {
            // Uses label.equals(selectedName), so a null or unknown selectedName leaves every
            // entry unselected.
            menu.add(new PopupMenuListEntity(label.equals(selectedName), label));
        }
        return menu;
    }
}
