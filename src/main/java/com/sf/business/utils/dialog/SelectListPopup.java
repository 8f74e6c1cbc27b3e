/*
 * Shows a drop-down list of selectable items under an anchor view and reports the chosen item
 * through onItemSelected, together with the key and tag given to setItems. setItems must run
 * before the first tap, since it stores the callback key and tag and creates the adapter on its
 * first call. Later calls reuse that adapter and only refresh its rows. Selection is single:
 * picking an item clears the flag on every other item in allItems.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.adapter.SelectCheckAdapter;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectListPopup {

    private Context context;
    private RecyclerView recyclerView;
    private SelectCheckAdapter<BaseSelectItemEntity> adapter;
    private PopupWindow popupWindow;
    private View clickMask;
    private String callbackKey;
    private Object callbackTag;
    private boolean multiSelect;
    /**
     * The adapter is built once over this list instance, so later setItems calls refresh rows
     * through this same list rather than a new one.
     */
    private List<BaseSelectItemEntity> displayItems = new ArrayList<>();
    private List<BaseSelectItemEntity> allItems = new ArrayList<>();


    public SelectListPopup(Context context) {
        this.context = context;
        initPopup(context, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void dismissPopup() {
        popupWindow.dismiss();
    }

    private void initPopup(Context context, int width) {
        View view = View.inflate(context, R.layout.popup_as_view_list_item, null);
        recyclerView = view.findViewById(R.id.rlvItemList);

        clickMask = view.findViewById(R.id.v_click);
        //创建弹出框，初始化控件
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // Tapping the v_click area of the layout closes the popup without calling onItemSelected.
        clickMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    private void notifyCallback(BaseSelectItemEntity item) {
        onItemSelected(callbackKey, item, callbackTag);
    }

    private void selectItem(BaseSelectItemEntity item) {
        if (!CollectionUtils.isEmptyCollection(allItems)) {
            for (BaseSelectItemEntity selectItem : allItems) {
                // Clearing every flag first keeps at most one item selected.
                if (selectItem.isSelected()) {
                    selectItem.setSelected(false);
                }
            }
        }

        item.setSelected(true);
    }

    public void show(View view) {
        // Measuring with UNSPECIFIED gives the content's own width even though the popup is
        // created MATCH_PARENT wide. For a measured width of 400 px, the popup is shifted 200 px
        // left of the anchor's left edge.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int itemWidth = popupWindow.getContentView().getMeasuredWidth();
        int[] location = new int[2];
        view.getLocationOnScreen(location); // 获取View在屏幕上的绝对坐标

        // 向左偏移内容宽度的一半
        popupWindow.showAsDropDown(view, -itemWidth/2, 0,Gravity.NO_GRAVITY);
    }

    public <T extends BaseSelectItemEntity> void setItems(String callbackKey, List<T> items, Object callbackTag) {
        this.callbackKey = callbackKey;
        this.callbackTag = callbackTag;
        CollectionUtils.replaceList(allItems, items);
        CollectionUtils.replaceList(displayItems, items);
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            adapter = new SelectCheckAdapter<BaseSelectItemEntity>(context, displayItems) {
                @Override
                protected void onItemAction(int position, int viewId, BaseSelectItemEntity item) {
                    // In multi-select mode, only a tap on position 0 changes the selection, and
                    // the popup stays open. Otherwise, the tapped item becomes the only selected
                    // one, the popup closes and the callback fires.
                    if (multiSelect) {
                        if (position == 0) {
                            selectItem(item);
                        }
                        notifyDataSetChanged();
                    } else {
                        selectItem(item);
                        dismissPopup();
                        notifyCallback(item);
                    }
                }
            };
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    protected abstract void onItemSelected(String outputKey, BaseSelectItemEntity item, Object tag);
}
