/*
 * Plays a single video whose path arrives in the "intoData" extra that startActivity puts in.
 * onCreate binds the layout and calls initPlayer. initPlayer picks a file or network Uri, adds the
 * VideoView to rlContain if there is none yet, wires listeners that hide the loading indicator,
 * and starts playback. onDestroy suspends the player, detaches its listeners and controller, and
 * empties the container. Both the back icon and key interception finish the activity.
 */
package com.sf.business.video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BasePresenter;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityMyVideoPlayerBinding;

import app.core.ActivityStack;

import java.io.File;

public class VideoPayerActivity extends BaseMvpActivity {

    ActivityMyVideoPlayerBinding binding;

    private VideoView videoView;

    private void initPlayer(){

        binding.tabBarLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInterceptKeyDown();
            }
        });

        // The extra must be present; a null path throws at startsWith. Anything beginning with
        // "http", which includes "https", is parsed as a network Uri and shows the loading
        // indicator. Any other string is treated as a local file path.
        String filePath = getIntent().getStringExtra("intoData");
        Uri videoUri;

        if(!filePath.startsWith("http")){
            videoUri = Uri.fromFile(new File(filePath));
        }else{
            showLoading("视频加载中");
            videoUri = Uri.parse(filePath);
        }
        // The view is created and added only when the field is null, so repeated calls reuse the
        // same player instead of stacking views in rlContain.
        if(videoView == null){
            videoView = new VideoView(ActivityStack.getInstance().getContext());
            binding.rlContain.addView(videoView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        //给videoView添加设置控制器
        videoView.setMediaController(new MediaController(this));

        // 监听视频播放完毕的事件
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dismissLoading();
            }
        });
        //设置视频错误回调
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showErrorDialog("视频出错了！");
                dismissLoading();
                // Returning true marks the error as handled, so MediaPlayer does not also invoke
                // the completion listener afterwards.
                return true;
            }
        });
        //设置视频准备播放事件
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                dismissLoading();
            }
        });
        //设置视频路径
        videoView.setVideoURI(videoUri);

        /**
         * 设置播放时默认的位置
         */
        videoView.seekTo(1);
        //开始播放视频
        videoView.start();
    }

    public static void startActivity(Context context, String path){
        Intent intent = new Intent(context, VideoPayerActivity.class);
        intent.putExtra("intoData", path);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The screen runs without a presenter.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_video_player);

        setStatusBarColor(R.color.auto_black, false);

        initPlayer();
    }

    @Override
    protected void onDestroy() {

        // The listeners and controller hold references to this activity, so they are cleared
        // before the field is dropped and the view removed from rlContain.
        if(videoView != null){
            videoView.suspend();
            videoView.setOnErrorListener(null);
            videoView.setOnPreparedListener(null);
            videoView.setOnCompletionListener(null);
            videoView.setMediaController(null);
            videoView = null;
            binding.rlContain.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public boolean onInterceptKeyDown() {
        // Returning true reports the key as consumed after the activity is finished.
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
