/*
 * Pull-to-refresh header for SmartRefreshLayout that switches between two images as the pull state
 * changes. While the user pulls down, and after a refresh finishes, the release image shows. Once
 * the pull passes the release threshold, the animated loading GIF shows instead. It stays visible
 * through states the switch does not handle, such as refreshing.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.sf.mylibrary.R;

public class MyRefreshHeader extends SimpleComponent {


    private ImageView releaseImage;

    private ImageView refreshImage;

    public MyRefreshHeader(Context context) {
        this(context, null);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_my_refresh_header, this);
        refreshImage = root.findViewById(R.id.ivRefresh);
        releaseImage = root.findViewById(R.id.ivRefreshRelease);

        // The GIF is loaded once, at construction, through Glide bound to this view; DATA keeps
        // the undecoded source data in the disk cache.
        Glide.with(this).asGif().load(R.drawable.refresh_loading)
                .diskCacheStrategy(DiskCacheStrategy.DATA).into(refreshImage);

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        refreshImage.setVisibility(GONE);
        releaseImage.setVisibility(VISIBLE);
        super.onFinish(refreshLayout, success);
        // The returned value is the delay the layout waits before retracting the header, so 0
        // closes it at once.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // None, and every state not listed, leaves both images as they are.
            case None:
                break;
            case PullDownToRefresh://下拉刷新
                refreshImage.setVisibility(GONE);
                releaseImage.setVisibility(VISIBLE);
                break;
            case ReleaseToRefresh: // 释放刷新
                refreshImage.setVisibility(VISIBLE);
                releaseImage.setVisibility(GONE);
                break;
        }
    }
}
