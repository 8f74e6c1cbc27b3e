/*
 * Shows a list of flash-lamp SN codes and binds them as one batch. The codes come either from an
 * automatic search for unbound lamps or from a server check of codes passed in the intent. The
 * boolean "search" extra picks the mode; in search mode a stepped rotating icon spins until the
 * presenter's first result arrives. onCreate builds the views first and then hands the same intent
 * to the presenter, which loads the codes and calls back showSnCodes. The confirm button asks the
 * presenter to bind them, and openBoundList moves on to the bound-lamp list.
 */
package com.sf.business.module.personalCenter.device.light.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.EventTracker;
import app.shared.CollectionUtils;
import app.shared.Logger;
import com.sf.business.module.personalCenter.device.light.device.list.BoundFlashLampListActivity;
import com.sf.business.module.personalCenter.device.light.search.adapter.FlashLampSnCodeAdapter;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySearchFlashLampBinding;

import java.util.List;

public class SearchFlashLampActivity extends BaseMvpActivity<SearchFlashLampPresenter> implements SearchFlashLampView {
    private ActivitySearchFlashLampBinding binding;
    private FlashLampSnCodeAdapter snCodeAdapter;
    private RotateAnimation rotateAnimation;

    /***是否搜索设备**/
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_search_flash_lamp);

        Intent intent = getIntent();
        if (intent != null) {
            // 是否搜索SN设备
            isSearch = intent.getBooleanExtra("search", false);
        }
        Logger.info("SearchFlashLampActivity", "mIsSearch = " + isSearch);

        // Must run before initView, which starts this animation in search mode.
        initRotateAnimation();
        initView();
        mPresenter.handleIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isSearch) {
            // 停止搜索动画
            binding.imageViewSearch.clearAnimation();
        }
    }

    @Override
    protected SearchFlashLampPresenter createPresenter() {
        return new SearchFlashLampPresenterImpl();
    }

    private void initRotateAnimation() {
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);// 设置动画持续时间
        rotateAnimation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                // Cuts progress into twelve equal steps, so the icon jumps in 30-degree ticks
                // instead of turning smoothly. For example, v = 0.49 gives (int)5.88 = 5, and 5/12
                // of the turn is 150 degrees; v = 0.5 gives exactly 180 degrees.
                return (int)(12 * v) / (float)12;
            }
        });
        rotateAnimation.setRepeatCount(Animation.INFINITE);// 设置重复次数
    }

    private void initView() {
        binding.tabBarView.setTitle(isSearch?"自动搜灯条":"批量添加灯条");
        binding.tabBarView.setLeftClickListener(v -> finish());

        // 底部按钮
        binding.layoutBottomOne.btnConfirm.setText(getString(R.string.string_verify_add));
        binding.layoutBottomOne.btnConfirm.setOnClickListener(v -> {
            EventTracker.trackMenuClick("批量添加");
            // The presenter binds the model's current code list, which is the same list object the
            // adapter displays.
            mPresenter.bindDevices();
        });

        // 搜索动画
        binding.flashLampSearchLayout.setVisibility(isSearch? View.VISIBLE: View.GONE);
        if (isSearch) {
            binding.imageViewSearch.startAnimation(rotateAnimation);
        }
    }

    @Override
    public void openBoundList() {
        intoActivity(new Intent(getViewContext(), BoundFlashLampListActivity.class));
        // Finishing here means pressing back from the bound list does not return to a batch that
        // is already bound.
        finish();
    }

    @Override
    public void showSnCodes(List<String> snCodes) {
        // The first result ends the search: the spinner stops and its layout hides, whether or not
        // any code was found.
        if (isSearch) {
            binding.imageViewSearch.clearAnimation();
            binding.flashLampSearchLayout.setVisibility(View.GONE);
        }
        // Count text such as "3条" for three codes; an empty list shows 0 together with the empty
        // view in place of the list.
        binding.equipmentManufacturerText.setText(String.format("%s条", snCodes.size()));
        binding.emptyView.emptyLayout.setVisibility(CollectionUtils.isEmptyCollection(snCodes)? View.VISIBLE:View.GONE);
        binding.snRecyclerView.setVisibility(CollectionUtils.isEmptyCollection(snCodes)? View.GONE:View.VISIBLE);
        refreshSnCodes(snCodes);
    }
    public void refreshSnCodes(List<String> snCodes) {
        // The adapter keeps the list reference it was first given, so later calls ignore the
        // argument and only notify. This works because the model always hands back the same list
        // object, cleared and refilled.
        if (snCodeAdapter == null) {
            binding.snRecyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
            snCodeAdapter = new FlashLampSnCodeAdapter(getViewContext(), snCodes);
            binding.snRecyclerView.setAdapter(snCodeAdapter);
        } else {
            snCodeAdapter.notifyDataSetChanged();
        }
    }
}
