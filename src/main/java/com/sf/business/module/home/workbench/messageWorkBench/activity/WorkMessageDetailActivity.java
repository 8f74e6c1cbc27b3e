/*
 * Detail screen for one work message, and the view half of an MVP pair. On creation it binds the
 * layout and hands the launching intent to the presenter, which either renders the passed message
 * directly or fetches fresh detail and then calls showMessage. Rich-text content is shown in a
 * WebView built at runtime and added to llContent. onDestroy detaches and destroys that WebView.
 */
package com.sf.business.module.home.workbench.messageWorkBench.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.WorkMessageEntity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityWorkMessageDetailBinding;

import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.StringUtil2;

/**
 * 工作消息 - 消息详情
 *
 */
public class WorkMessageDetailActivity extends BaseMvpActivity<WorkMessageDetailPresenter> implements WorkMessageDetailView {

    /**
     * Set in onCreate before the presenter is given the intent; every view callback writes through
     * it.
     */
    private ActivityWorkMessageDetailBinding binding;

    /**
     * Created only when rich-text content is rendered and null otherwise, which is why onDestroy
     * checks it.
     */
    private WebView webView;

    /**
     * The message travels under the "intoData" key, which the presenter reads back with
     * getSerializableExtra, so the two keys must stay equal.
     */
    public static void startActivity(Context context, WorkMessageEntity message) {
        Intent intent = new Intent(context, WorkMessageDetailActivity.class);
        intent.putExtra("intoData", message);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    @Override
    protected WorkMessageDetailPresenter createPresenter() {
        return new WorkMessageDetailPresenterImpl();
    }

    @Override
    public void setTitle(String title) {
        binding.titleView.setTitle(title);
    }

    /**
     * The listener is reset on each call, and a tap only delegates to the presenter, which decides
     * where to go.
     */
    @Override
    public void showHandleButton(boolean visible) {
        binding.layoutBottomOne.btnHandle.setText("去处理");
        binding.layoutBottomOne.layoutHandle.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.layoutBottomOne.btnHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.handleAction();
            }
        });
    }

    /**
     * A null item leaves the screen unchanged. Messages of major type "board" hide the digest
     * line, and only "rich_text" content shows the HTML area.
     */
    @Override
    public void showMessage(WorkMessageEntity item) {
        if (item != null) {
            binding.tvTitle.setText(StringUtil2.nullToEmpty(item.title));
            if ("board".equals(item.messageMajorType)) {
                binding.tvContent.setVisibility(View.GONE);
            } else {
                binding.tvContent.setVisibility(View.VISIBLE);
                binding.tvContent.setText(StringUtil2.nullToEmpty(item.digest));
            }
            binding.tvTime.setText(DateUtils.formatShort(item.sendTime));

            if ("rich_text".equals(item.contentType)) {
                binding.llContent.setVisibility(View.VISIBLE);
                loadRichText(item);
            } else {
                binding.llContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, because parseIntent calls back into setTitle,
        // showMessage and showHandleButton right away for non-rich-text messages.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_work_message_detail);
        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());

        mPresenter.parseIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before stopLoading and destroy, then the field is
        // cleared so a later call does nothing.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

    }

    private void loadRichText(WorkMessageEntity item) {
        // A new WebView is built on each call and added to llContent, and the field keeps a
        // reference to the most recent one.
        webView = new WebView(this);
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        binding.llContent.addView(webView);
        // 删除竖向、横向两个scrollbar
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        //允许执行js脚本
        webView.getSettings().setJavaScriptEnabled(true);
        // setWebContentsDebuggingEnabled exists only from API 19 (KITKAT), hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = webView.getSettings();
        //设置支持本地存储
        webSettings.setDomStorageEnabled(true);

        webSettings.setJavaScriptEnabled(true);
        // 自动获取图片
        webSettings.setBlockNetworkImage(false);
        //允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(false); //设置不支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        // item.content is loaded as an HTML string in UTF-8 with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, item.content, "text/html", "utf-8", null);
    }
}
