/*
 * Shows the ID-card photo verification screen and forwards user actions to
 * PersonalVerifiedOcrPresenter. The field idCardInput holds the person's name and nameInput holds
 * the card number, and every setter and getter here follows that mapping. The selected state of
 * backImage serves as the privacy-agreement checkbox. The submit button is enabled only when both
 * inputs are filled and that box is on. The host delivers a chosen photo through onPictureChosen,
 * and the presenter then uploads it, recognizes it, and fills the fields through showOcrName and
 * showOcrNumber. When the presenter reports a cover case, the fragment shows a confirm dialog
 * whose action key routes back to the presenter, which resubmits.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personal.ocr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.sf.api.bean.storage.IdentityCardBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentPersonalVerifiedOcrBinding;

import app.util.ActivityRouter;
import app.util2.NoUnderlineSpan;
import app.util2.RoundedCornerTransformation;
import app.util2.ToastUtil;

public class PersonalVerifiedOcrFragment extends BaseMvpFragment<PersonalVerifiedOcrPresenter> implements PersonalVerifiedOcrView {
    /**
     * Assigned in createView, which must run before initView reads it.
     */
    private FragmentPersonalVerifiedOcrBinding binding;

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.initData(getArguments());
    }

    @Override
    protected void initView(View view) {
        binding.bottomBar.submitButton.setText("提交");
        // Passes idCardInput's text as verifyName and nameInput's as certNo, matching
        // presenter.submit(verifyName, certNo).
        binding.bottomBar.submitButton.setOnClickListener(v -> presenter.submit(binding.idCardInput.getInputContent(), binding.nameInput.getInputContent()));

        // Both text watchers and both agreement toggles call updateSubmitButton, so the button
        // follows every change.
        binding.idCardInput.getEtContent().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                updateSubmitButton();
            }
        });

        binding.nameInput.getEtContent().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                updateSubmitButton();
            }
        });

        // Tapping the card image calls refreshOrderCode(false), which only publishes an RxBus
        // event.
        binding.faceImage.setOnClickListener(v -> presenter.refreshOrderCode(false));

        // Tapping the row or the hint text flips backImage's selected flag, which
        // isAgreementChecked also reads.
        binding.contentLayout.setOnClickListener(v -> {
            binding.backImage.setSelected(!binding.backImage.isSelected());
            updateSubmitButton();
        });

        binding.tipText.setOnClickListener(v -> {
            binding.backImage.setSelected(!binding.backImage.isSelected());
            updateSubmitButton();
        });

        // The identity type cannot be changed here, so tapping it only explains that photo
        // recognition accepts ID cards only.
        binding.authTypeItem.setViewClickListener(v -> {
            ToastUtil.getInstance().showToast("拍照识别仅支持身份证");
        });

        SpannableString spannable = createAgreementText(getString(R.string.customer_id_card_send_verify_hint));
        // LinkMovementMethod is needed for the clickable span to receive taps. The transparent
        // highlight stops a colored block from flashing on tap.
        binding.tipText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tipText.setText(spannable);
        binding.tipText.setHighlightColor(ContextCompat.getColor(getHostActivity(), R.color.transparent));

        updateSubmitButton();
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_personal_verified_ocr, container, false));
        return binding.getRoot();
    }

    @Override
    protected @NonNull
    PersonalVerifiedOcrPresenter createPresenter() {
        return new PersonalVerifiedOcrPresenterImpl();
    }


    private void updateSubmitButton() {
        // Example: a name filled in, an empty number and the agreement ticked leave the button
        // disabled.
        if (!TextUtils.isEmpty(binding.idCardInput.getInputContent()) &&
                !TextUtils.isEmpty(binding.nameInput.getInputContent()) &&
                binding.backImage.isSelected()) {
            binding.bottomBar.submitButton.setEnabled(true);
        } else {
            binding.bottomBar.submitButton.setEnabled(false);
        }
    }


    private SpannableString createAgreementText(String sentence) {
        SpannableString submitStr = new SpannableString(sentence);
        // The span length of 9 is the character count of "《驿小店隐私协议》", so the click and the blue
        // color cover exactly the title. The hint string must contain that title, or start is -1.
        int start = submitStr.toString().indexOf("《驿小店隐私协议》");
        submitStr.setSpan(new NoUnderlineSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent i = new Intent(getViewContext(), WebActivity.class);
                i.putExtra("intoData", WebLoadData.getClause(WebLoadData.TYPE.PRIVACY));
                ActivityRouter.startRoutedActivity(getViewContext(), i);
            }
        }, start, start + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        submitStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getHostActivity(), R.color.auto_sky_blue)), start, start + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return submitStr;
    }

    @Override
    public void setNameText(String name) {
        // Writes into idCardInput, which on this screen holds the name.
        binding.idCardInput.setInputText(name);
    }

    @Override
    public void resubmitWithCover() {
        presenter.submit(binding.idCardInput.getInputContent(), binding.nameInput.getInputContent());
    }

    @Override
    public void showOcrName(IdentityCardBean bean) {
        // A missing name clears the name field and disables it; a recognized name fills it and
        // enables it.
        if ((bean == null || TextUtils.isEmpty(bean.identityCardName))) {
            binding.idCardInput.setInputEnable(false);
            setNameText("");
        } else {
            //识别成功
            setNameText(bean.identityCardName);
            binding.idCardInput.setInputEnable(true);
        }
    }

    @Override
    public boolean isAgreementChecked() {
        return binding.backImage.isSelected();
    }

    @Override
    public void showOcrNumber(IdentityCardBean bean) {
        // The number field is enabled in both cases, so a failed recognition still lets the user
        // type the number.
        if ((bean == null || TextUtils.isEmpty(bean.identityCardNum))) {
            binding.nameInput.setInputEnable(true);
            binding.nameInput.setInputText("");
        } else {
            binding.nameInput.setInputText(bean.identityCardNum);
            binding.nameInput.setInputEnable(true);
        }
    }

    @Override
    public void showCardImage(String drawable) {
        // Loads the local path with a center crop and a radius-14 rounded-corner transform,
        // falling back to the front-card placeholder on error, then makes frontImage visible.
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(PersonalVerifiedOcrFragment.this).load(drawable)
                .centerCrop().apply(new RequestOptions().transform(new RoundedCornerTransformation(getHostActivity(), 14))).error(R.mipmap.ic_idcard_front_new);
        drawableRequestBuilder.into(binding.faceImage);

        binding.frontImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCertType(String type) {
        binding.authTypeItem.setText(type);
    }

    @Override
    public void showCoverDialog(String message) {
        // The action key "action_cover_confirm" is matched in the presenter's onDialogConfirm,
        // which sets the cover flag and calls resubmitWithCover.
        showPromptDialog("温馨提示",
                message,
                "确定", R.color.auto_sky_blue, "取消", R.color.home_text_color_66,
                "action_cover_confirm", null, false);
    }

    @Override
    public EditText getNameEditText() {
        // Returns idCardInput's EditText, the name field, which initData enables or, for type 2,
        // disables.
        return binding.idCardInput.getEtContent();
    }

    /**
     * Copies the launch intent into the arguments that initData reads. The "intoData2_extra" extra
     * becomes "intoData3" only when the intent has extras.
     */
    public static PersonalVerifiedOcrFragment newInstance(int verifyType, @NonNull Intent intent) {
        PersonalVerifiedOcrFragment fragment = new PersonalVerifiedOcrFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intoType", verifyType);
        bundle.putInt("intoType", verifyType);
        bundle.putString("intoData", intent.getStringExtra("intoData"));
        bundle.putString("intoData2", intent.getStringExtra("intoData2"));
        if (intent.getExtras() != null) {
            bundle.putSerializable("intoData3",intent.getExtras().getSerializable("intoData2_extra"));
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Entry point for the host to deliver a chosen picture path; it starts the
     * upload-then-recognize chain.
     */
    public void onPictureChosen(String path) {
        presenter.selectPicture(path);
    }
}
