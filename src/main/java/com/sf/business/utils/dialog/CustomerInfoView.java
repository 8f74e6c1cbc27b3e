/*
 * Inline list view that shows matching customer records in a RecyclerView, with a title row always
 * placed first. The view and its adapter share one list: setData clears and refills that list in
 * place, then tells the adapter to redraw. When a row is tapped, the adapter callback passes the
 * entity and highlighted mobile to the confirm listener, then hides the view unless
 * setShouldNotDismiss(true) was called. Whether the view counts as showing depends only on its own
 * visibility, which show and hide change.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.adapter.CustomerInfoAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerInfoView extends LinearLayout {

    private RecyclerView recyclerView;
    private CustomerInfoAdapter adapter;

    /**
     * This same instance goes to the adapter in initView, so it is never reassigned; setData only
     * mutates it.
     */
    private List<CustomerInfoEntity> customerInfos = new ArrayList<>();
    private TextView titleView;

    /**
     * When true, a row tap still fires the confirm listener but leaves the view visible.
     */
    private boolean shouldNotDismiss;

    /**
     * Overrides View.getRootView, which normally returns the top of the view tree, to return the
     * inflated layout's rootView child instead.
     */
    @Override
    public LinearLayout getRootView() {
        return rootView;
    }

    private LinearLayout rootView;  // 根布局

    public CustomerInfoView(Context context) {
        this(context, null);
    }


    /**
     * Called from the three-argument constructor, which every other constructor chains to, so the
     * views and adapter exist before any setter runs.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_list_layout, this);
        recyclerView = findViewById(R.id.rlvRecyclerview);
        rootView = findViewById(R.id.rootView);
        titleView = findViewById(R.id.tvTitle);
        adapter = new CustomerInfoAdapter(context, customerInfos);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context, CustomLinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Only entity and highlightedMobile are forwarded; index and type are dropped. The
        // listener runs before hide, so the view is still visible during the callback.
        adapter.setListener((index, type, entity, highlightedMobile) ->{
            if (confirmListener != null) {
                confirmListener.onConfirm(entity, highlightedMobile);
            }
            if (!shouldNotDismiss) {
                hide();
            }
        });
    }

    public void hide() {
        // Does nothing unless the view is exactly VISIBLE, so the title view is only hidden along
        // with the view itself.
        if (isShowing()) {
            this.setVisibility(GONE);
            titleView.setVisibility(GONE);
        }
    }


    public boolean isShowing() {
        return this.getVisibility() == VISIBLE;
    }

    public void show(View anchorView) {
        this.setVisibility(View.VISIBLE);
    }


    /**
     * customerInfo must be non-null because addAll reads it. Example: three matches give four
     * adapter rows, and row 0 is the synthetic entry with title = true. Afterwards the
     * RecyclerView is made non-focusable and its focus is cleared.
     */
    public void setData(String keyword, List<CustomerInfoEntity> customerInfo) {
        adapter.setKeyword(keyword);
        customerInfos.clear();
        customerInfos.addAll(customerInfo);
        CustomerInfoEntity e = new CustomerInfoEntity();
        e.setCustomerMobile("客户管理匹配带出");
        e.title = true;
        customerInfos.add(0, e);
        adapter.notifyDataSetChanged();
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.clearFocus();
    }

    //点击listener
    private CustomerInfoConfirmListener confirmListener;

    public void setOnConfirmListener(CustomerInfoConfirmListener listener) {
        confirmListener = listener;
    }

    public void setShouldNotDismiss(boolean shouldNotDismiss) {
        this.shouldNotDismiss = shouldNotDismiss;
    }

    /**
     * Passes 0 as defStyleAttr, so the three-argument constructor inflates the layout.
     */
    public CustomerInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CustomerInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public interface CustomerInfoConfirmListener {
        void onConfirm(CustomerInfoEntity entity, String highlightedMobile);
    }
}
