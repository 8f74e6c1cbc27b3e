/*
 * A wrap-content popup menu placed just under an anchor view and aligned with its left edge.
 * setMenuItems creates a SelectTextAdapter on the first call and passes new data to it on later
 * calls. Tapping a row calls the listener and closes the popup, and tapping the root view closes
 * it too.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.adapter.SelectTextAdapter;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.mylibrary.R;

import com.sf.business.utils.watermask.WaterMaskUtils;

import java.util.List;

public class DispatchManagerMorePopup {
    private PopupWindow popupWindow;
    private RecyclerView menuList;
    private OnManagerMenuSelectListener listener;
    private Context context;
    private SelectTextAdapter<PopupMenuListEntity> adapter;

    public DispatchManagerMorePopup(Context context) {
        this.context = context;
        initPopup();
    }

    private void initPopup() {
        View view = View.inflate(context, R.layout.layout_dispatch_manager_more_operation, null);
        menuList = view.findViewById(R.id.lvAutoMenus);
        // Wrap content, unlike the full-screen detail popup, so the window is only as big as the
        // menu.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        menuList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        view.setOnClickListener(v -> popupWindow.dismiss());
    }

    public void setListener(OnManagerMenuSelectListener listener) {
        this.listener = listener;
    }

    // Shows the popup just below the anchor, offset by 5dp
    public void showAnchor(View anchor) {
        int[] locations = new int[2];
        anchor.getLocationOnScreen(locations);
        // For example, with the anchor's top at 400px, a height of 48 and 5dp equal to 10px, the
        // popup's top is at 458.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, locations[0], locations[1] + anchor.getHeight() + WaterMaskUtils.dpToPx(context, 5));
    }

    public void setMenuItems(List<PopupMenuListEntity> menus) {
        if (adapter == null) {
            adapter = new SelectTextAdapter<PopupMenuListEntity>(context, menus, true) {
                @Override
                public void onItemClick(PopupMenuListEntity data) {
                    if (listener != null) {
                        // The position argument is always 0; callers must read the entity.
                        listener.onMenuItemSelected(0, data);
                    }
                    popupWindow.dismiss();
                }
            };
            adapter.setLayoutRes(R.layout.adapter_simple_text);
            menuList.setAdapter(adapter);
        } else {
            // On later calls the new items are handed to the existing adapter instead of building
            // a new one.
            adapter.setData(menus);
        }
    }

    public interface OnManagerMenuSelectListener {
        void onMenuItemSelected(int pos, PopupMenuListEntity menu);
    }
}
