/*
 * A full-screen popup menu whose list rows come from setMenuItems. The first call builds a
 * SelectTextAdapter and later calls swap its data. Tapping a row notifies the listener and
 * dismisses the popup, and tapping the root layout outside the rows also dismisses it. showAnchor
 * measures the content and places it centered above the anchor view.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.adapter.SelectTextAdapter;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.mylibrary.R;

import java.util.List;

public class DispatchDetailMorePopup {
    private PopupWindow popupWindow;
    private RecyclerView menuList;
    private OnDispatchMenuSelectListener listener;
    private Context context;
    private SelectTextAdapter<PopupMenuListEntity> adapter;

    public DispatchDetailMorePopup(Context context) {
        this.context = context;
        initPopup(0);
    }

    public DispatchDetailMorePopup(Context context, @LayoutRes int layoutId) {
        this.context = context;
        initPopup(layoutId);
    }

    // A layout id of 0 falls back to the default menu layout
    private void initPopup(@LayoutRes int layoutId) {
        // The fallback is used when the one-argument constructor is called.
        View view = View.inflate(context, layoutId == 0 ? R.layout.layout_dispatch_detail_more_operation : layoutId, null);
        menuList = view.findViewById(R.id.lvAutoMenus);
        // The window is focusable, so touches are delivered to it while it is shown.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        menuList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        view.setOnClickListener(v -> popupWindow.dismiss());
    }

    public void setListener(OnDispatchMenuSelectListener listener) {
        this.listener = listener;
    }

    public void showAnchor(View anchor) {
        // The content is measured before showing so its natural width and height are known for
        // positioning.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = popupWindow.getContentView().getMeasuredHeight();
        int width = popupWindow.getContentView().getMeasuredWidth();
        int[] locations = new int[2];
        anchor.getLocationOnScreen(locations);
        // For example, with the anchor at x=100 and width 200 and content 300 wide, x = 100 + 100
        // - 150 = 50; y puts the content's bottom edge at the anchor's top.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, locations[0] + anchor.getWidth() / 2 - width / 2, locations[1] - height);
    }

    public void setMenuItems(List<PopupMenuListEntity> menus) {
        if (adapter == null) {
            adapter = new SelectTextAdapter<PopupMenuListEntity>(context, menus, true) {
                @Override
                public void onItemClick(PopupMenuListEntity data) {
                    if (listener != null) {
                        // The position argument is always 0; the chosen row is identified only by
                        // its entity.
                        listener.onMenuItemSelected(0, data);
                    }
                    popupWindow.dismiss();
                }
            };
            adapter.setLayoutRes(R.layout.adapter_simple_select_text);
            menuList.setAdapter(adapter);
        } else {
            // Later calls reuse the adapter and redraw the list with the new items.
            adapter.setData(menus);
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnDispatchMenuSelectListener {
        void onMenuItemSelected(int pos, PopupMenuListEntity menu);
    }
}
