/*
 * Lists the monitor's camera channels and plays recorded video around one operate time taken from
 * the launch extra. onCreate sets up the list and lets the presenter read the intent, then shows
 * the time the presenter holds. Tapping a channel asks the presenter for a playback URL, which
 * comes back through onPlayUrlReceived. Without VLC installed, a prompt tagged "downloadInstall"
 * appears, and confirming it leads back through the presenter to downloadVlc.
 */
package com.sf.business.module.personalCenter.device.monitorDevice.ipc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.estation.NVRChannelsInfoBean;
import com.sf.business.module.adapter.ChannelCardListAdapter;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCameraListBinding;

import java.util.List;

import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.GeoUtils;

/**
 * 监控摄像头列表：点一个摄像头回放操作时刻（extra "key_waybll_biz_time"）前后的录像
 */
public class CameraListActivity extends BaseMvpActivity<CameraListPresenter> implements CameraListView {

    private ActivityCameraListBinding binding;

    public static void startActivity(Context context, Long time) {
        Intent intent = new Intent(context, CameraListActivity.class);
        // A null time is stored as 0, so the extra is always a long.
        intent.putExtra("key_waybll_biz_time", time == null ? 0L : time);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    @Override
    protected CameraListPresenter createPresenter() {
        return new CameraListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_list);
        binding.titleView.setLeftClickListener(v -> finish());
        binding.channelList.setLayoutManager(new LinearLayoutManager(this));
        // init must run before the time label is set, because init is what reads the extra into
        // the presenter.
        mPresenter.init(getIntent());
        binding.tvOperateTime.setText(DateUtils.formatMillis(mPresenter.getOperateTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void showChannels(List<NVRChannelsInfoBean> channels) {
        // Each call builds a new adapter that replaces the previous one.
        binding.emptyView.setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
        ChannelCardListAdapter adapter = new ChannelCardListAdapter(this, channels, false);
        adapter.setOnItemClickListener((position, action, channel) -> mPresenter.playChannel(channel));
        binding.channelList.setAdapter(adapter);
    }

    @Override
    public void onPlayUrlReceived(String url) {
        // Same as the monitor detail page: playback goes to VLC, or a download prompt.
        if (GeoUtils.isAppInstalled(this, "org.videolan.vlc")) {
            GeoUtils.playRtsp(this, url);
        } else {
            // The tag matches the one CameraListPresenter.onDialogConfirm checks before opening
            // the download page.
            showPromptDialog("温馨提示", "浏览视频需使用VLC软件播放，请前往下载安装", "去下载", R.color.auto_sky_blue, "downloadInstall", null);
        }
    }

    @Override
    public void downloadVlc() {
        GeoUtils.openDownloadPage(this);
    }
}
