/*
 * Shows one monitor recorder (NVR) device and its camera channels, and lets the user delete the
 * device, edit it, rename a channel, play a channel in VLC and set a playback window. The device
 * arrives either from the launch intent or from a fetch, and always lands in showNvrDetail.
 * Presenter results come back through the view callbacks. The channel adapter is built on the
 * first showNvrDetail call and keeps that first list, so later results are copied into it.
 * needRefresh is set before opening the edit screen and triggers one reload in onResume.
 */
package com.sf.business.module.personalCenter.device.monitorDevice.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.estation.NVRInfoBean;
import com.sf.business.module.adapter.ChannelCardListAdapter;
import com.sf.business.module.personalCenter.device.monitorDevice.add.MonitorAddActivity;
import com.sf.business.utils.dialog.TrackTimeSecondsDialog;
import com.sf.business.utils.floatingeditor.FloatEditorInputDialog;
import com.sf.business.utils.floatingeditor.InputCheckRule;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityMonitorDetailBinding;

import app.shared.KvSettings;
import app.util2.DateUtils;
import app.util2.GeoUtils;

public class MonitorDetailActivity extends BaseMvpActivity<MonitorDetailPresenter> implements MonitorDetailView {

    private boolean needRefresh = false;
    private ActivityMonitorDetailBinding binding;
    private NVRInfoBean nvrInfo;
    private ChannelCardListAdapter channelAdapter;
    private int channelIndex;
    private String editingName;
    private FloatEditorInputDialog nameDialog;
    private TrackTimeSecondsDialog playbackDialog;
    private int playbackBefore;
    private int playbackAfter;

    private void initView() {
        // Runs before the listeners and settings are set up, and may already call showNvrDetail
        // synchronously. The presenter shows the serialized device when the extras hold one, and
        // fetches it when there are no extras.
        mPresenter.handleIntent( getIntent() );
        binding.back.setOnClickListener( view -> finish() );
        binding.delete.setOnClickListener( view -> showDeleteConfirm() );
        binding.edit.setOnClickListener( view -> {
            MonitorAddActivity.startActivity( this, nvrInfo.deviceNvr );
            // Makes onResume reload the device once the edit screen is closed, so any changes made
            // there appear here.
            needRefresh = true;
        } );
        // 读取已保存的回溯时间
        playbackBefore = KvSettings.getInstance().getInt( this, "key_playback_before", 10 );
        // The values 10 and 5 are the fallbacks passed to the settings read.
        playbackAfter = KvSettings.getInstance().getInt( this, "key_playback_after", 5 );
        // With the fallbacks, the label reads 前10s，后5s.
        binding.playbackTime.setText( String.format( "前%ds，后%ds", playbackBefore, playbackAfter ) );
        binding.playbackTime.setViewClickListener( view -> showPlaybackTimeDialog() );
    }

    private void showDeleteConfirm() {
        // The tag delete_device is what the presenter's onDialogConfirm checks before sending the
        // unbind request.
        showPromptDialog( "温馨提示", "确定删除此设备？", "确定", "delete_device", null );
    }

    /**
     * The dialog is created once and reused. Its listener reads channelIndex when the user
     * confirms, so it renames the channel tapped last. editingName is kept so onChannelNameUpdated
     * can apply the name only after the server accepts it.
     */
    private void showChannelNameEditor(String content, String hint, String tips, InputCheckRule rule) {
        if (nameDialog == null) {
            nameDialog = new FloatEditorInputDialog( this );
            nameDialog.setListener( (name, tag) -> {
                editingName = name;
                mPresenter.renameChannel( name, nvrInfo.deviceNvrChannels.get( channelIndex ).channelNum );
            } );
            dialogs.add( nameDialog );
        }
        nameDialog.showWithHint( content, tips, null, rule, hint );
        nameDialog.show();
    }

    /**
     * Created once and reused. setSelectedRange preselects the current values on every opening.
     * Confirming updates the fields, the label and the stored settings together, so the next
     * launch reads the same range.
     */
    public void showPlaybackTimeDialog() {
        if (playbackDialog == null) {
            playbackDialog = new TrackTimeSecondsDialog( this ) {
                @Override
                public void onRangeConfirmed(int before, int after) {
                    playbackBefore = before;
                    playbackAfter = after;
                    binding.playbackTime.setText( String.format( "前%ds，后%ds", before, after ) );
                    KvSettings.getInstance().setInt( MonitorDetailActivity.this, "key_playback_before", before );
                    KvSettings.getInstance().setInt( MonitorDetailActivity.this, "key_playback_after", after );
                }
            };
            dialogs.add( playbackDialog );
        }
        playbackDialog.setSelectedRange( playbackBefore, playbackAfter );
        playbackDialog.show();
    }

    /**
     * Serializes the bean under device_detail, the same key that handleIntent looks for.
     */
    public static void startActivity(Context context, NVRInfoBean data) {
        Intent intent = new Intent( context, MonitorDetailActivity.class );
        Bundle bundle = new Bundle();
        bundle.putSerializable( "device_detail", data );
        intent.putExtras( bundle );
        context.startActivity( intent );
    }

    @Override
    public void downloadVlc() {
        GeoUtils.openDownloadPage( this );
    }

    @Override
    protected MonitorDetailPresenter createPresenter() {
        return new MonitorDetailPresenterImpl();
    }

    public void showVlcMissingDialog() {
        // This tag makes the presenter call downloadVlc when the user confirms.
        String confirmAction = "downloadInstall";
        String confirm = "去下载";
        int confirmColor = R.color.auto_sky_blue;
        showPromptDialog( "温馨提示", "浏览视频需使用VLC软件播放，请前往下载安装", confirm, confirmColor, confirmAction, null );
    }

    @Override
    public void onDeleteSuccess() {
        showToastMessage( "删除成功" );
        finish();
    }

    /**
     * Called only after the server accepts the rename. Because showNvrDetail keeps the adapter and
     * nvrInfo on one shared list, writing to that entry and notifying its position is enough to
     * redraw the row.
     */
    @Override
    public void onChannelNameUpdated() {
        nvrInfo.deviceNvrChannels.get( channelIndex ).channelName = editingName;
        channelAdapter.notifyItemChanged( channelIndex );
        nameDialog.dismiss();
    }

    @Override
    public void onPlayUrlReceived(String url) {
        // Streams are opened through VLC, so a missing VLC package leads to the download prompt
        // instead of playback.
        if (GeoUtils.isAppInstalled( getViewContext(), "org.videolan.vlc" )) {
            GeoUtils.playRtsp( getViewContext(), url );
        } else {
            showVlcMissingDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        binding = DataBindingUtil.setContentView( this, R.layout.activity_monitor_detail );
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after the reload, so later resumes do not fetch again until the next
        // edit.
        if (needRefresh) {
            mPresenter.loadNvrInfo();
            needRefresh = false;
        }
    }

    @Override
    public void showNvrDetail(NVRInfoBean nvrInfo) {
        NVRInfoBean.NVRDeviceInfoBean deviceNvr;
        // A null bean or a missing deviceNvr means no device is bound, and the presenter sends
        // null for error 104501. The screen opens the add page and closes itself.
        if (nvrInfo == null || (deviceNvr = nvrInfo.deviceNvr) == null) {
            startActivity( new Intent( this, MonitorAddActivity.class ) );
            finish();
            return;
        }
        // The adapter check comes first, so on the first call, while this.nvrInfo is still null,
        // that field is never dereferenced.
        if (channelAdapter != null && this.nvrInfo.deviceNvrChannels != nvrInfo.deviceNvrChannels) {
            // The adapter keeps the first list, so the new channels are copied into it.
            this.nvrInfo.deviceNvrChannels.clear();
            this.nvrInfo.deviceNvrChannels.addAll( nvrInfo.deviceNvrChannels );
            // Points the incoming bean at the adapter's list, so after it replaces this.nvrInfo
            // the adapter and the field still share one object.
            nvrInfo.deviceNvrChannels = this.nvrInfo.deviceNvrChannels;
        }
        this.nvrInfo = nvrInfo;
        binding.emptyView.setVisibility( nvrInfo.deviceNvrChannels.size() == 0 ? View.VISIBLE : View.GONE );
        // Only the supplier code hikvision is mapped to a display name. Any other value is shown
        // as received.
        binding.supplier.setText( "hikvision".equals( deviceNvr.supplier ) ? "海康威视" : deviceNvr.supplier );
        binding.accessTime.setText( DateUtils.formatMillis( this.nvrInfo.deviceManage.accessTime, "yyyy-MM-dd HH:mm:ss" ) );
        binding.channelTitle.setText( String.format( "关联摄像头(%s)", nvrInfo.deviceNvrChannels.size() ) );
        if (channelAdapter == null) {
            // The adapter keeps this list from here on, so later refreshes copy new channels into
            // it instead of replacing it.
            channelAdapter = new ChannelCardListAdapter( getViewContext(), nvrInfo.deviceNvrChannels, true );
            channelAdapter.setOnItemClickListener( (pos, id, data) -> {
                // Item id 0 plays the channel and id 1 renames it. channelIndex is recorded first,
                // because the rename dialog's listener and onChannelNameUpdated both read it.
                if (id == 0) {
                    mPresenter.playChannel( data );
                } else if (id == 1) {
                    channelIndex = pos;
                    // InputCheckRule(1, 10) matches the hint: a name of 1 to 10 characters.
                    showChannelNameEditor( data.channelName, "摄像头名称限1-10个字", null, new InputCheckRule( 1, 10 ) );
                }
            } );
            RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration( 1, 20 );
            binding.channelList.addItemDecoration( decoration );
            binding.channelList.setLayoutManager( new CustomLinearLayoutManager( this, RecyclerView.VERTICAL, false ) );
            binding.channelList.setAdapter( channelAdapter );
        } else {
            // A full refresh is used because the list contents were replaced in place and the row
            // count may have changed.
            channelAdapter.notifyDataSetChanged();
        }
    }
}
