/*
 * A drop-down menu built on a PopupWindow. It lists PopupMenuListEntity items in a vertical
 * RecyclerView and centres itself under an anchor view. The caller sets a listener and a list with
 * setMenuItems, then calls showAt. A tap on a row reports its position and item to the listener,
 * if one is set, and then closes the popup.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.adapter.SelectCheckAdapter;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.mylibrary.R;

import java.util.List;

public class PopupMenuDialog {

    public interface OnMenuItemClickListener {
        void onItemClick(int position, PopupMenuListEntity item);
    }

    private Context context;

    private PopupWindow popupWindow;
    private RecyclerView recyclerView;

    private SelectCheckAdapter<PopupMenuListEntity> adapter;
    private OnMenuItemClickListener listener;

    public PopupMenuDialog(Context context) {
        this.context = context;
        initView(context);
    }

    private void initView(Context mContext) {
        View view = View.inflate(mContext, R.layout.dialog_dispatch_task_more, null);
        recyclerView = view.findViewById(R.id.lvAutoMenus);
        // Both dimensions wrap the content, and the last argument makes the popup focusable. The
        // transparent background drawable leaves only the inflated layout visible.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }

    public void setListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void showAt(View anchor) {
        // The content has not been laid out before its first show, so it is measured here with no
        // size limit to get a real width.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xoff = popupWindow.getContentView().getMeasuredWidth();
        // The x offset centres the popup under the anchor. For example, an anchor 200 px wide and
        // a popup 120 px wide give 100 - 60 = 40 px.
        popupWindow.showAsDropDown(anchor, (anchor.getWidth() / 2) - (xoff / 2), 0, Gravity.NO_GRAVITY);
    }

    /**
     * Only the first call hands the list to the adapter. Later calls just refresh that adapter, so
     * a different list object passed later is not shown; callers must change the first list in
     * place.
     */
    public void setMenuItems(List<PopupMenuListEntity> listEntities) {
        if (adapter == null) {
            adapter = new SelectCheckAdapter<PopupMenuListEntity>(context, listEntities, R.drawable.check_white_selector, R.color.auto_white) {
                @Override
                protected void onItemAction(int actionId, int position, PopupMenuListEntity item) {
                    if (listener != null) {
                        listener.onItemClick(position, item);
                    }
                    // The popup closes after every item action, whether or not a listener is set.
                    popupWindow.dismiss();
                }
            };

            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
