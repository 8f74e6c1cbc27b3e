/*
 * Lists express brands with their auto sign-without-outbound setting and lets the user turn it on
 * or off or choose the day it applies from. The activity only draws what the presenter hands it;
 * taps from the list adapter, the day picker and the confirm dialog all go back to the presenter's
 * onItemAction or onDialogConfirm. Switching a brand on takes two steps: a tap that opens the
 * confirm dialog, then that dialog's confirm button.
 */
package com.sf.business.module.personalCenter.personalSetting.onlysign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.scrowWarehouse.OnlySysSignBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.OnlySignTimeAdapter;
import com.sf.business.utils.dialog.DictTypePickerDialog;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityOnlySignBinding;

import app.util.ActivityRouter;
import app.util2.ViewUtils;
import app.dialog.PromptDialog;

import java.util.List;

public class OnlySignActivity extends BaseMvpActivity<OnlySignPresenter> implements OnlySignView {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, OnlySignActivity.class);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    /**
     * Body text of the confirm dialog shown before a brand is switched on; it contains an HTML
     * font tag for the highlighted warning.
     */
    private String tipMessage = "开启后，该品牌未出库包裹（非上门件)，入库的第n天（入库当天算1天）将自动签收不出库，<font color='#FAAD14'>请务必及时通知客户取件，为避免投诉，请谨慎开启设置！</font>";

    /**
     * Page-level warning, passed through Html.fromHtml in initView so its colored, underlined part
     * is rendered.
     */
    private String warningMessage = "开启后，各品牌的未出库包裹按所设置的入库后第n天（入库当天算第1天）的当天20:00自动操作仅签收不出库（示例快递不支持），<u><font color='#FF4849'>请务必及时联系客户取件，避免客户因包裹提前被签收引起投诉！</font></u>";

    private ActivityOnlySignBinding binding;
    private OnlySignTimeAdapter adapter;
    private DictTypePickerDialog timeSettingDialog;
    /**
     * Only the most recently opened confirm dialog is kept, for use in onDestroy.
     */
    private PromptDialog signDialog;

    /**
     * The picker is built once and reused, and later calls only swap in new options and a new
     * brand. A pick is passed on under the time_setting tag as a Pair of the chosen day and the
     * callback data, which is the shape the presenter's onDialogConfirm expects.
     */
    @Override
    public void showTimeSettingDialog(List<DictTypeBean> options, OnlySysSignBean bean) {
        if (timeSettingDialog == null) {
            timeSettingDialog = new DictTypePickerDialog(this, "time_setting", "时间设置", options, bean) {
                @Override
                public void onDictPicked(String tag, DictTypeBean timeBean, Object callbackData) {
                    super.onDictPicked(tag, timeBean, callbackData);
                    mPresenter.onDialogConfirm(tag, new Pair<>(timeBean, callbackData));
                }
            };
        } else {
            timeSettingDialog.setItems(options, bean);

        }

        timeSettingDialog.show();
    }

    @NonNull
    @Override
    protected OnlySignPresenter createPresenter() {
        return new OnlySignPresenterImpl();
    }

    /**
     * When the list is empty, the recycler view is hidden and the icon is pushed down by a dp_160
     * top margin.
     */
    @Override
    public void showEmptyState(boolean show, boolean showOnlyScrollView) {
        if (show) {
            binding.refreshListLayout.emptyView.setVisibility(View.VISIBLE);
            binding.refreshListLayout.recyclerView.setVisibility(View.GONE);
            binding.refreshListLayout.emptyText.setText("暂无品牌数据");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.refreshListLayout.emptyIcon.getLayoutParams();
            layoutParams.topMargin = ViewUtils.getDimenPixelSize(R.dimen.dp_160);
            binding.refreshListLayout.emptyIcon.setLayoutParams(layoutParams);
        } else {
            binding.refreshListLayout.emptyView.setVisibility(View.GONE);
            binding.refreshListLayout.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first call creates the adapter around the list, routes its item actions to the
     * presenter, and returns because setAdapter already draws the list. Later calls swap in the
     * new list and redraw.
     */
    @Override
    public void showSignList(List<OnlySysSignBean> list) {
        if (adapter == null) {
            adapter = new OnlySignTimeAdapter(this, list);
            adapter.setListener((type, id, data) -> mPresenter.onItemAction(type, id, data));
            binding.refreshListLayout.recyclerView.setAdapter(adapter);
            return;
        }
        adapter.setSignList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_only_sign);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the confirm dialog's countdown so it does not keep running once the screen is
        // gone.
        if (signDialog != null) {
            signDialog.cancelCountdown();
        }
    }

    public void initView() {
        mPresenter.handleIntent(getIntent());
        binding.tabBarView.setLeftClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                finish();
            }
        });
        binding.refreshListLayout.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), 1, false));
        // The list comes from a single query with no paging, so pull-to-refresh and load-more are
        // turned off.
        binding.refreshListLayout.refreshLayout.setEnableRefresh(false);
        binding.refreshListLayout.refreshLayout.setEnableLoadMore(false);
        binding.tvSecondText.setText(Html.fromHtml(warningMessage));
        mPresenter.handleIntent(getIntent());
    }

    /**
     * A new dialog is built on each call. It is not cancelable and its close icon is hidden, which
     * leaves the two buttons. Confirm sends the stored brand to onItemAction with id 3, which
     * switches it on; cancel leaves the brand off.
     */
    @Override
    public void showOpenConfirmDialog(String operateType, OnlySysSignBean data) {
        signDialog = new PromptDialog(this) {
            @Override
            protected void onDismissAction(String tag, Object callbackData) {
                super.onDismissAction(tag, callbackData);

            }

            @Override
            protected void onConfirmAction(String tag, Object callbackData) {
                mPresenter.onItemAction(-1, 3, (OnlySysSignBean) callbackData);
            }
        };
        signDialog.setMessageCentered(true);
        signDialog.setButtons("温馨提示", "确认开启 5s", R.color.send_tab_unselect_text_color, "取消", R.color.home_text_color_66);
        signDialog.setCallbackData(operateType, data);
        signDialog.setMessage(tipMessage);
        signDialog.setCancelable(false);
        signDialog.setCloseVisible(false);
        signDialog.setNotShowOption(false, null);
        signDialog.setCountdownEnabled(true);
        signDialog.show();
    }
}
