/*
 * Shows a popup list of customer records placed just below an anchor view and reports the one the
 * user picks. The constructor inflates the layout binding, and initPopup builds the PopupWindow,
 * divider and adapter around the customers list. setCustomers refills that list, passes the phone
 * to the adapter as its keyword, and refreshes it. When the adapter reports a pick,
 * onCustomerSelected receives the entity and phone, and then the popup closes itself.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.business.module.adapter.CustomerInfoAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.PopupListLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomerInfoPopup {
    private final PopupListLayoutBinding binding;

    private PopupWindow popupWindow;
    private CustomerInfoAdapter adapter;
    /**
     * setCustomers clears and refills this list in place rather than assigning a new one; it is
     * the list the adapter was constructed with.
     */
    private List<CustomerInfoEntity> customers = new ArrayList<>();

    public abstract void onCustomerSelected(CustomerInfoEntity customerInfoEntity, String phone);

    public CustomerInfoPopup(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_list_layout, null, false);
        initPopup(context);
    }

    private void initPopup(Context activity) {
        // Sized to its content and created non-focusable.
        popupWindow = new PopupWindow(this.binding.getRoot(), RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        adapter = new CustomerInfoAdapter(activity, customers);
        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(activity.getResources().getDrawable(R.drawable.divider_item_gray));
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setAdapter(adapter);
        // The subclass callback runs before the popup is dismissed, so it still sees the popup as
        // showing.
        adapter.setListener((position, childPosition, customerInfoEntity, phone) -> {
            onCustomerSelected(customerInfoEntity, phone);
            popupWindow.dismiss();
        });


    }


    /**
     * Does nothing when the popup is not showing.
     */
    public void dismiss() {
        if (isShowing()) {
            this.popupWindow.dismiss();
        }
    }


    public boolean isShowing() {
        return this.popupWindow != null && this.popupWindow.isShowing();
    }


    public void showBelow(View view) {
        // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the content's natural
        // size.
        popupWindow.getContentView().measure(0, 0);
        int measuredHeight = popupWindow.getContentView().getMeasuredHeight();
        int measuredWidth = popupWindow.getContentView().getMeasuredWidth();
        int[] location = new int[2];
        // Example: an anchor at x=100 and 200 wide, with a popup 150 wide, gives x = 100 + 100 -
        // 75 = 125. The y value is the anchor's bottom edge plus 10.
        view.getLocationOnScreen(location);
        //显示在view下方居中，向下偏移10像素
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                location[0] + view.getWidth() / 2 - measuredWidth / 2,
                location[1] + view.getHeight() + 10);
    }

    /**
     * list must not be null, because addAll would throw. The old entries are cleared first, so an
     * empty list empties the popup.
     */
    public void setCustomers(String phone, List<CustomerInfoEntity> list) {
        adapter.setKeyword(phone);
        customers.clear();
        customers.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
