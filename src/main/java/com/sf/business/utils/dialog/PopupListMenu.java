/*
 * Shows a list of PopupMenuListEntity items in a PopupWindow below an anchor view and reports the
 * tapped item to a listener. The constructor inflates the layout and builds a window of the given
 * width. setItems must then attach an adapter, because a click reports nothing while the adapter
 * or the listener is null. On each reported click, the tapped entity is marked selected and every
 * other entity is cleared. The adapter's getView reads that flag to pick the text colour. The
 * window is dismissed after every click, whether or not a listener is set.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.mylibrary.R;

import app.util2.ViewUtils;
import app.shared.CollectionUtils;

import java.util.List;

public class PopupListMenu {
    //菜单集合
    private List<PopupMenuListEntity> menuItems;
    //相关引用
    private Context context;
    private PopupWindow popupWindow;
    private ListView listView;
    //规则列表适配器
    private ArrayAdapter<PopupMenuListEntity> adapter;
    //声明一个接口
    public interface OnItemSelectListener{
        void onItemSelected(int position, PopupMenuListEntity entity);
    }

    private PopupListMenu.OnItemSelectListener listener;
    public PopupListMenu(Context context, int menuWidth){
        this.context = context;
        initView(context, menuWidth);
    }

    private void initView(Context context, int menuWidth){
        View layout = View.inflate(context, R.layout.popup_list_item, null);
        listView = layout.findViewById(R.id.lvAutoMenus);
        // The final true makes the window focusable, so it takes input while it is shown.
        popupWindow = new PopupWindow(layout, menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击空白，让popwindow消失
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null && adapter != null) {
                //重置选中状态
                if (!CollectionUtils.isEmptyCollection(menuItems)) {
                    for (int i = 0; i < menuItems.size(); i++) {
                        menuItems.get(i).setSelected(false);
                        if (i == position) {
                            menuItems.get(i).setSelected(true);
                        }
                    }
                }
                // adapter.getItem(position) is the entity that was just marked selected, because
                // the ArrayAdapter is built over the same list that menuItems holds.
                listener.onItemSelected(position, adapter.getItem(position));
            }
            popupWindow.dismiss();
        });
    }

    public void setListener(PopupListMenu.OnItemSelectListener listener){
        this.listener = listener;
    }

    public void show(View view){
        //计算偏移量
        view.getLocationOnScreen(new int[2]);
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the list's natural width. Shifting left by half of it,
        // e.g. -100 for a 200px menu, centres the menu on the anchor's left edge.
        int offsetX = - popupWindow.getContentView().getMeasuredWidth()/2; //居中显示

        popupWindow.showAsDropDown(view, offsetX, 0, 0);
    }

    public void setItems(final List<PopupMenuListEntity> items, int itemLayoutRes){
        //赋值
        menuItems = items;

        adapter = new ArrayAdapter<PopupMenuListEntity>(context, itemLayoutRes, items) {
            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The cast requires itemLayoutRes to have a TextView as its root.
                TextView textView = (TextView) view;
                // The colour follows the selected flag that the click handler in initView sets.
                textView.setTextColor(items.get(position).isSelected() ? ViewUtils.getColor3(R.color.dispatch_left_text_color) : ViewUtils.getColor3(R.color.home_text_normal_color));
                return view;
            }
        };
        listView.setAdapter(adapter);
    }
}
