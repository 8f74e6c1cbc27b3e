/*
 * Shows a popup with a list of cost-detail entries and a formatted total, placed centered above an
 * anchor view. The constructor inflates the layout and builds a focusable PopupWindow. setDetails
 * sets the total text, creates the adapter on its first call, and on later calls hands the new
 * list to the existing adapter. showAbove measures the content and positions it. Tapping the
 * popup's content view dismisses it.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.order.SendOrderBean;
import com.sf.business.module.adapter.SendDetailCountInfoPopAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.mylibrary.R;

import java.util.List;

/**
 * 费用明细统计信息 popup
 */
public class SendDetailCountPopup {

    private RecyclerView detailList;
    private TextView countInfoView;
    private PopupWindow popupWindow;
    private SendDetailCountInfoPopAdapter adapter;
    private Context context;

    public SendDetailCountPopup(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View popView = View.inflate(context, R.layout.layout_send_detail_count_info_pop, null);
        detailList = (RecyclerView) popView.findViewById(R.id.rvDetailList);
        countInfoView = (TextView) popView.findViewById(R.id.tvCountInfo);

        // Sized to its content and focusable, so it takes input until dismissed.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // Set explicitly so the popup's views receive touches, including the tap on the content
        // view that dismisses it.
        popupWindow.setTouchable(true);


        // This manager is replaced by a CustomLinearLayoutManager the first time setDetails
        // creates the adapter.
        detailList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public void showAbove(View anchor) {
        // Example: an anchor at x=50, 300 wide and with its top at y=800, and a popup 200 wide and
        // 120 tall, give x = 50 + 150 - 100 = 100 and y = 800 - 120 = 680. There is no gap, so the
        // popup's bottom meets the anchor's top.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //测量弹窗尺寸，显示在view上方居中
        int popupHeight = popupWindow.getContentView().getMeasuredHeight();
        int popupWidth = popupWindow.getContentView().getMeasuredWidth();

        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                anchorLoc[0] + anchor.getWidth() / 2 - popupWidth / 2,
                anchorLoc[1] - popupHeight);
    }


    public void setDetails(List<SendOrderBean.CostDetailBean> costDetails, String totalServicePrice) {

        // The total is inserted after the ￥ sign exactly as given; a null total shows as the text
        // "null".
        countInfoView.setText(String.format("￥%s", totalServicePrice));
        // The adapter is created only on the first call; later calls reuse it with the new list.
        if (adapter == null) {
            adapter = new SendDetailCountInfoPopAdapter(context, costDetails);
            detailList.setLayoutManager(new CustomLinearLayoutManager(context));
            detailList.setAdapter(adapter);
        } else {
            adapter.setCostDetails(costDetails);
            adapter.notifyDataSetChanged();
        }
    }

}
