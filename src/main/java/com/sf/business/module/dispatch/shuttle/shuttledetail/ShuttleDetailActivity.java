/*
 * Shows one shuttle task: its employee, bag and item counts, status and last update time, above a
 * list of bags. The task arrives in the Intent as intoData. ShuttleDetailPresenter reads it, fills
 * the header through showTaskInfo and loads the bags. A ShuttleDetailAdapter is built once from
 * the model's list, and later edits are made on that same list, so the activity only has to notify
 * the adapter. Clicks on the back button, the call icon and bag rows go to the presenter.
 */
package com.sf.business.module.dispatch.shuttle.shuttledetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.shuttle.ShuttleTaskBean;
import com.sf.api.bean.shuttle.ShuttleTaskDetailBean;
import com.sf.business.module.adapter.ShuttleDetailAdapter;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityShuttleDetailBinding;

import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.StringUtil2;

import java.util.List;

public class ShuttleDetailActivity extends BaseMvpActivity<ShuttleDetailBasePresenter> implements ShuttleDetailView {
    private ActivityShuttleDetailBinding binding;
    /**
     * Null until the first showBagList; it is created once and then reused.
     */
    private ShuttleDetailAdapter adapter;


    @Override
    protected ShuttleDetailBasePresenter createPresenter() {
        return new ShuttleDetailPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shuttle_detail);
        initView();
    }

    private void initView() {
        //标题栏
        binding.titleView.setLeftClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });

        //车员电话
        binding.ivCall.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.callEmployee();
            }
        });

        binding.layoutList.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh is off, so the list changes only through presenter calls.
        binding.layoutList.refreshLayout.setEnableRefresh(false);

        // Called last so the bindings and layout manager are ready before the presenter fills the
        // header or the list.
        mPresenter.handleIntent(getIntent());
    }

    @Override
    public void showTaskInfo(ShuttleTaskBean task) {
        binding.tvEmployeeName.setText(task.shuttleEmployeeName);
        int virtualBillNum = StringUtil2.toInt(task.virtualBillNum);
        int realBillNum = StringUtil2.toInt(task.billCount);
        // Example: realBagNum "3", virtualBillNum "5" and billCount "20" give "3包5件 共20件"; the
        // middle figure is virtualBillNum and the total is billCount.
        String formatedCount = String.format("%s包%s件 共%s件", StringUtil2.toInt(task.realBagNum), virtualBillNum, realBillNum);
        binding.tvCount.setText(formatedCount);

        // Only "complete" and "doing" set a status text; any other value leaves tvStatus
        // unchanged, and a null status throws, because a switch on a String dereferences it.
        switch (task.status) {
            case "complete":
                binding.tvStatus.setText("交接完成");
                break;
            case "doing":
                // For "doing", handoverBillCount 7 with billCount 20 shows "已交接7/20".
                binding.tvStatus.setText(String.format("已交接%s/%s", StringUtil2.toInt(task.handoverBillCount), StringUtil2.toInt(task.billCount)));
                break;
        }

        binding.tvUpdateTime.setText(String.format("%s更新", DateUtils.formatMillis(task.lastUpdateTime, "yyyy-MM-dd HH:mm:ss")));
    }

    @Override
    public void showBagList(List<ShuttleTaskDetailBean> data) {
        // Only the first call builds the adapter from data; later calls just notify it and do not
        // hand the passed list to the adapter.
        if (adapter == null) {
            adapter = new ShuttleDetailAdapter(getViewContext(), data);
            adapter.setListener(new ShuttleDetailAdapter.OnDetailClickListener() {
                @Override
                public void onDetailClick(int groupPosition, int childPosition, ShuttleTaskDetailBean item) {
                    // Group and child positions are forwarded unchanged; the presenter acts on the
                    // item itself.
                    mPresenter.onBagItemClick(groupPosition, childPosition, item);
                }
            });
            binding.layoutList.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 由于是同一个数据集合，数据已经更新。
     */
    @Override
    public void refreshBagList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    public static void startActivity(Activity activity, ShuttleTaskBean bean) {
        Intent intent = new Intent(activity, ShuttleDetailActivity.class);
        intent.putExtra("intoData", bean);
        // The task travels as a Serializable extra, which the presenter's handleIntent reads back.
        ActivityRouter.startRoutedActivity(activity, intent);
    }
}
