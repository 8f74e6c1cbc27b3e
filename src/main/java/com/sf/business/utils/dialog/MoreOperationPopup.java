/*
 * A full-screen popup window listing operation menu entries. setMenuItems builds the adapter on
 * its first call and afterwards only swaps the data. Tapping an entry reports its index in the
 * latest list, plus the entry itself, to the listener and then closes the popup. A tap on the root
 * view outside the rows also closes it. showPopup places it at the top-left of the window that
 * holds parentView.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.adapter.SelectTextAdapter;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.mylibrary.R;

import java.util.List;

public class MoreOperationPopup {
    private PopupWindow popupWindow;
    private RecyclerView rvOperation;
    private SelectTextAdapter<PopupMenuListEntity> operationAdapter;
    private List<PopupMenuListEntity> menuData;
    private OnMenuItemClickListener listener;
    private Context mContent;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, PopupMenuListEntity item);
    }

    public MoreOperationPopup(Context context) {
        mContent = context;
        initView();
    }

    //布局加载
    private void initView() {
        View view = View.inflate(mContent, R.layout.layout_warehousing_more_operation, null);
        //获取view
        rvOperation = view.findViewById(R.id.lvAutoMenus);
        //设置宽高
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置可触摸
        popupWindow.setTouchable(true);

        rvOperation.setLayoutManager(new LinearLayoutManager(mContent, LinearLayoutManager.VERTICAL, false));

        // A tap on the backdrop closes the popup, serving as the outside-tap dismissal.
        view.setOnClickListener(v -> popupWindow.dismiss());
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 展示弹框
     *
     * @param parentView 依附本布局展示
     */
    public void showPopup(View parentView) {
        // With no gravity and a zero offset, the full-size popup starts at the top-left corner of
        // parentView's window.
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
    }

    public void setMenuItems(List<PopupMenuListEntity> data) {
        // menuData is replaced on every call so that indexOf in the click handler searches the
        // newest list. indexOf uses equals, so equal duplicates report the first index, and an
        // item missing from menuData reports -1.
        menuData = data;
        if (operationAdapter == null) {
            operationAdapter = new SelectTextAdapter<PopupMenuListEntity>(mContent, data, true) {
                @Override
                public void onItemClick(PopupMenuListEntity item) {
                    if (listener != null) {
                        // The position is the item's index in the latest list given, which the
                        // listeners use to pick the entry.
                        listener.onMenuItemClick(menuData.indexOf(item), item);
                    }
                    // The popup closes on every entry tap, whether or not a listener is set.
                    popupWindow.dismiss();
                }
            };
            operationAdapter.setLayoutRes(R.layout.adapter_simple_select_text);
            rvOperation.setAdapter(operationAdapter);
        } else {
            operationAdapter.setData(data);
        }
    }
}
