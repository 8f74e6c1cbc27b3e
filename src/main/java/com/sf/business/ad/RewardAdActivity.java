/*
 * Screen for the reward-ad activity: on each resume the presenter fetches the user's ad data, and
 * showAdData fills in the counts and one button per record type. The refresh button opens the
 * full-screen native feed ad. The video button loads a new RewardVideoAD; this class is its
 * listener and shows it once it loads. On onReward the stored action is reported, and the
 * presenter then refetches the data, which redraws the screen.
 */
package com.sf.business.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.sf.api.bean.estation.AdData;
import com.sf.business.ad.feedad.NativeADUnifiedFullScreenFeedActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityRewardAdBinding;

import app.shared.Logger;
import app.util.ActivityRouter;

import java.util.Locale;
import java.util.Map;

public class RewardAdActivity extends BaseMvpActivity<RewardAdPresenter> implements RewardAdView, RewardVideoADListener {

    private ActivityRewardAdBinding binding;
    private RewardVideoAD rewardVideoAD;
    /**
     * 保存上报的行为,用于上报之用
     */
    private String rewardAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reward_ad);
        binding.titleView.setLeftClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the counts are fetched again when the user returns from the
        // feed ad activity.
        mPresenter.loadAdData();
    }

    /**
     * 构建广告页面的Intent
     */
    private Intent createIntent(Class c) {
        Intent intent = new Intent();
        intent.setClass(this, c);
        intent.putExtra("pos_id", getPosId());
        intent.putExtra("token", "");
        intent.putExtra("none_option", false);
        return intent;
    }

    /**
     * 启动原生信息流广告
     */
    private void startFeedAd() {
        Intent intent = createIntent(NativeADUnifiedFullScreenFeedActivity.class);
        startActivity(intent);
    }

    @Override
    protected RewardAdPresenter createPresenter() {
        return new RewardAdPresenterImpl();
    }

    /**
     * 获取ad id
     */
    private String getPosId() {
        return "YOUR_FEED_AD_POS_ID";
    }

    protected RewardVideoAD createRewardVideoAD() {
        return new RewardVideoAD(this, "YOUR_REWARD_VIDEO_POS_ID", this, false);
    }

    protected void handleAction(int actionId) {
        switch (actionId) {
            case 1:
                //刷新广告
                startFeedAd();
                rewardAction = "refresh_video";
                break;
            case 2:
                // A new RewardVideoAD is built on every press, and rewardAction is set before
                // loadAD so that onADLoad and onReward see this instance and this action.
                rewardVideoAD = createRewardVideoAD();
                rewardAction = "view_video";
                rewardVideoAD.loadAD();
                break;
            default:
                break;
        }
    }

    @Override
    public void showAdData(AdData.Resp body) {
        // Concatenating with an empty string turns the count into text for setText.
        binding.tvJoinNumber.setText("" + body.joinNumberSum);

        // 今日预计获得短信+ todayCount
        showTodaySmsCount(body.freeMsmNumberSum);

        //历史累计
        binding.tvJoinNumberTotal.setText("" + body.joinNumberAddSum);

        showTotalSmsCount(body.freeMsmNumberAddSum);

        //user action
        if (body == null || body.activityRecords == null)
            return;

        // Each record sets up one button by type; other types are ignored, and if a type appears
        // twice the later record wins.
        for (AdData.ActivityRecords r : body.activityRecords) {
            if ("view_video".equals(r.type)) {
                binding.btnViewVideo.setVisibility(View.VISIBLE);
                // For example, canJoinNumber 3 gives a selected button showing 3 remaining, while
                // 0 or less gives the unselected finished label; the click listener is attached in
                // both cases.
                boolean bb = r.canJoinNumber > 0;
                binding.btnViewVideo.setSelected(bb);
                binding.btnViewVideo.setText(bb ? String.format("还差%d个", r.canJoinNumber) : "已完成");
                binding.btnViewVideo.setOnClickListener(v -> {
                    handleAction(2);
                });
            } else if ("refresh_video".equals(r.type)) {
                boolean b = r.canJoinNumber > 0;
                binding.btnRefreshVideo.setSelected(b);
                binding.btnRefreshVideo.setText(b ? String.format("还差%d个", r.canJoinNumber) : "已完成");
                binding.btnRefreshVideo.setVisibility(View.VISIBLE);
                binding.btnRefreshVideo.setOnClickListener(v -> handleAction(1));
            }

        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    public static void intoActivity(Context context) {
        ActivityRouter.startRoutedActivity(context, new Intent(context, RewardAdActivity.class));
    }


    @Override
    public void onADLoad() {
        // showAD runs only if the SDK reports the ad valid; otherwise the load is only logged.
        if (rewardVideoAD.isValid()) {
            rewardVideoAD.showAD(this);
        } else
            Logger.debug("ad invalid");

    }

    @Override
    public void onVideoCached() {
        Logger.info("onVideoCached");
    }

    @Override
    public void onADShow() {
        Logger.info("onADShow: ");
    }

    @Override
    public void onADExpose() {
        Logger.info("onADExpose: ");
    }

    @Override
    public void onReward(Map<String, Object> map) {
        Logger.info("onReward " + map.get("transId"));

        // The presenter reloads the data after a successful report, so the remaining counts
        // update.
        mPresenter.reportReward(rewardAction);
    }

    @Override
    public void onADClick() {
        Logger.info("onADClick: ");

    }

    @Override
    public void onVideoComplete() {
        Logger.info("onVideoComplete: ");
    }

    @Override
    public void onADClose() {
        Logger.info("onADClose: ");
    }

    @Override
    public void onError(AdError adError) {
        Logger.error("onError: " + String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    private void showTodaySmsCount(int count) {// 今日预计获得短信+ todayCount
        String str = String.format("今日预计获得短信 %d 条", count);
        Spannable s = new SpannableString(str);
        // The span starts at index 8, just past the eight-character prefix, and stops before the
        // last character: for a count of 5 the string has 12 characters, and indices 8 to 11 cover
        // " 5 ".
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.auto_orange_F77234)), 8, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvTodaySms.setText(s);
    }

    private void showTotalSmsCount(int count) {// 历史累计获得短信+ hisCount
        String str = String.format("历史累计获得短信 %d 条", count);
        Spannable s = new SpannableString(str);
        // Same index rule as showTodaySmsCount because this prefix is also eight characters; only
        // the colour differs.
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_text_normal_color)), 8, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvTotalSms.setText(s);

    }
}
