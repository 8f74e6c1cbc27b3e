/*
 * Shows one station card chosen by an int type: scan-to-send, pick-up or WeChat official account.
 * The type travels as the intoData argument to the presenter, which calls setupLayout. After
 * layout the card is sized and presenter.setupContent is called. That call in turn calls
 * showPrompt and, for types other than 2, leads to showQrCode. Save and share buttons go to the
 * presenter, which captures the view returned by getCaptureView.
 */
package com.sf.business.module.personalCenter.personalSetting.qrCode.sendFragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentStationQrCodeSendBinding;

import app.util2.RoundedCornerTransformation;
import app.util2.ViewUtils;

/**
 * 二维码推荐
 */
public class SendQrFragment extends BaseMvpFragment<SendQrPresenter> implements SendQrView {
    /**
     * Set in createView and read by initView and the view callbacks, so those need the view to
     * have been created first.
     */
    private FragmentStationQrCodeSendBinding binding;

    public static SendQrFragment newInstance(int intoData) {
        final SendQrFragment sendQrFragment = new SendQrFragment();
        final Bundle args = new Bundle();
        // The presenter's loadData reads this back under the same key; a missing value becomes
        // type 0.
        args.putInt("intoData", intoData);
        sendQrFragment.setArguments(args);
        return sendQrFragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        presenter.loadData(getArguments());
    }

    @Override
    protected void initView(View view) {
        // 一些初始化
        binding.bottomContentBinding.tvSave.setOnClickListener(v -> presenter.saveImage());
        binding.bottomContentBinding.tvShareWechat.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                presenter.shareToWechat();
            }
        });
        binding.bottomContentBinding.tvShareMoments.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                presenter.shareToMoments();
            }
        });
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        binding = DataBindingUtil.bind(
                inflater.inflate(com.sf.mylibrary.R.layout.fragment_station_qr_code_send, parent, false));
        return binding.getRoot();
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        // Rounds the QR bitmap's corners by the dp_5 dimension before Glide places it in ivQrCode.
        RequestOptions requestOptions = new RequestOptions().
                transform(new RoundedCornerTransformation(getViewContext(),
                        ViewUtils.getDimenPixelSize(R.dimen.dp_5)));
        Glide.with(getViewContext()).load(bitmap).apply(requestOptions).into(binding.ivQrCode);
    }

    @Override
    @NonNull
    protected SendQrPresenter createPresenter() {
        return new SendQrPresenterImpl();
    }

    @Override
    public void showPrompt(int type, String prompt, String stationName) {
        // 1,加载背景图
        // 2，加载标题
        // 3，加载提示
        int id = 0;
        switch (type) {
            case 0://寄件
                id = R.mipmap.img_scan_send;
                break;
            case 1://取件
                id = R.mipmap.img_scan_take;
                break;
            case 2://公众号
                id = R.mipmap.img_qr_group_wx;
                break;
        }

        // The station name is set for every type, although setupLayout hides that view for type 2.
        Glide.with(getViewContext()).load(ContextCompat.getDrawable(getViewContext(), id)).into(binding.imgQrBg);
        binding.tvStationName.setText(stationName);
        // Type 2 shows the guide views and fixed official-account text, and prompt is ignored.
        // Other types show prompt as the prompt body and hide the guide views.
        if (type == 2) {
            binding.tvGuideTitle.setVisibility(View.VISIBLE);
            binding.tvGuideContent.setVisibility(View.VISIBLE);
            binding.tvPromptTitle.setText("为什么关注微信公众号？");
            // Html.fromHtml turns the font tags into red spans and each br into a line break.
            binding.tvPromptContent.setText(Html.fromHtml("1. 取件通知将通过微信发送，<font color='#FF4849'>节省短信成本</font>；<br/>2. 客户可在公众号进行<font color='#FF4849'>自助查件、寄件，体验更方便，降低投诉率</font>；<br/>3. 公众号将不定期<font color='#FF4849'>推送福利</font>，帮助门店更好地维护客户；"));
            binding.tvGuideTitle.setText("使用引导：");
            binding.tvGuideContent.setText(ViewUtils.getStringRes(R.string.action_wx_group2));
        } else {
            // Only the body is set here; tvPromptTitle keeps the text it already has.
            binding.tvPromptContent.setText(prompt);
            binding.tvGuideTitle.setVisibility(View.GONE);
            binding.tvGuideContent.setVisibility(View.GONE);
        }
    }

    @Override
    public View getCaptureView() {
        // Card layout that the presenter captures to save or share.
        return binding.llQrCodeView;
    }

    @Override
    public void setupLayout(int type) {
        // 公众号类型不显示二维码和站点名称
        if (type == 2) {
            // Hidden rather than removed, so the sizing below still runs and sets their params.
            binding.ivQrCode.setVisibility(View.GONE);
            binding.tvStationName.setVisibility(View.GONE);
        }
        // Posted so widths are known after layout; setupContent is called only from here, so the
        // prompt and QR load after the card is sized.
        binding.ivQrCode.post(new Runnable() {
            @Override
            public void run() {
                int cardWidth = binding.llQrCodeView.getWidth();
                int measuredHeight = binding.llQrCodeView.getHeight();
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) binding.llQrCodeView.getLayoutParams();
                // A width of 600 gives the card and the background a height of 800.
                int cardHeight = cardWidth * 4 / 3;
                linearParams.height = cardHeight;
                binding.llQrCodeView.setLayoutParams(linearParams);

                RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) binding.imgQrBg.getLayoutParams();
                bgParams.height = cardHeight;
                binding.imgQrBg.setLayoutParams(bgParams);
                RelativeLayout.LayoutParams qrParams = (RelativeLayout.LayoutParams) binding.ivQrCode.getLayoutParams();
                // Square QR of half the width plus the dp_20 dimension, a smaller addition than
                // the add-courier card's dp_45.
                qrParams.height = (cardWidth / 2) + ViewUtils.getDimenPixelSize(com.sf.mylibrary.R.dimen.dp_20);
                qrParams.width = (cardWidth / 2) + ViewUtils.getDimenPixelSize(com.sf.mylibrary.R.dimen.dp_20);
                // With a height of 800: 800 * 99 / 233 = 339 after integer division.
                qrParams.topMargin = linearParams.height * 99 / 233;
                binding.ivQrCode.setLayoutParams(qrParams);

                RelativeLayout.LayoutParams stationNameParams = (RelativeLayout.LayoutParams) binding.tvStationName.getLayoutParams();
                // With a height of 800: 800 * 154 / 466 = 264.
                stationNameParams.topMargin = linearParams.height * 154 / 466;
                binding.tvStationName.setLayoutParams(stationNameParams);
                // Content is filled last, after every params change above has been applied.
                presenter.setupContent();
            }
        });
    }
}
