/*
 * Screen where the user photographs both sides of an identity card, checks the recognized name and
 * number, agrees to the privacy clause and submits. It forwards clicks to the presenter and
 * implements the view methods the presenter calls after uploads, recognition and loading a stored
 * certification. The submit button binding.c.b is enabled only while binding.b and binding.a_4
 * both hold text and binding.f is selected. Text watchers and the two toggle listeners recompute
 * this on each change.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personalnew;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sf.api.bean.estation.StationCertificationBean;
import com.sf.api.bean.storage.IdentityCardBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.home.HomeActivity;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityPersonalVerifiedNewBinding;

import app.util.ActivityRouter;
import app.util2.NoUnderlineSpan;
import app.util2.RoundedCornerTransformation;
import app.shared.Logger;

public class PersonalVerifiedNewActivity extends BaseMvpActivity<PersonalVerifiedPresenter> implements PersonalVerifiedView {
    private ActivityPersonalVerifiedNewBinding binding;

    /**
     * Used instead of a plain finish when the screen was opened with type 199.
     */
    private void backToHome() {
        HomeActivity.startActivity(this, false);
        finish();
    }

    /**
     * The enabled state only gates the button; submitIdentity validates everything again.
     */
    private void updateSubmitState() {
        if (TextUtils.isEmpty(binding.b.getInputContent())
                || TextUtils.isEmpty(binding.a_4.getInputContent())
                || !binding.f.isSelected()) {
            binding.c.b.setEnabled(false);
        } else {
            binding.c.b.setEnabled(true);
        }
    }

    /**
     * target must contain the clause text, since its index bounds both spans. The first span opens
     * the privacy clause in WebActivity, and the second colors the same range.
     */
    private SpannableString getClickableSpan(String target) {
        SpannableString spannableString = new SpannableString(target);
        String clause = "《驿小店隐私协议》";
        int clausePosition = spannableString.toString().indexOf(clause);
        NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan() {
            @Override
            public void onClick(View widget) {
                Intent gotoWeb = new Intent(getViewContext(), WebActivity.class);
                gotoWeb.putExtra("intoData", WebLoadData.getClause(WebLoadData.TYPE.PRIVACY));
                ActivityRouter.startRoutedActivity(getViewContext(), gotoWeb);
            }
        };
        spannableString.setSpan(noUnderlineSpan, clausePosition, clausePosition + clause.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.dispatch_detail_blue_color)),
                clausePosition, clausePosition + clause.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The type is stored under intoType and read by parseIntent. Type 199 makes back go home, and
     * types 199 and 198 open StationVerifiedActivity after a successful submit.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, PersonalVerifiedNewActivity.class);
        intent.putExtra("intoType", type);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    @Override
    public void setName(String name) {
        binding.b.setInputText(name);
    }

    /**
     * Resubmits with the current field contents; the cover dialog's confirm comes through here.
     */
    @Override
    public void submitVerification() {
        mPresenter.submitIdentity(binding.b.getInputContent(), binding.a_4.getInputContent());
    }

    /**
     * Without a recognized name, binding.b is cleared and disabled; with one, it is filled and
     * enabled.
     */
    @Override
    public void showIdCardFrontInfo(IdentityCardBean idCard) {
        if (idCard == null || TextUtils.isEmpty(idCard.identityCardName)) {
            binding.b.setInputEnable(false);
            setName("");
        } else {
            setName(idCard.identityCardName);
            binding.b.setInputEnable(true);
        }
    }

    @Override
    protected PersonalVerifiedPresenter createPresenter() {
        return new PersonalVerifiedPresenterImpl();
    }

    @Override
    public boolean isAgreementChecked() {
        return binding.f.isSelected();
    }

    /**
     * Unlike the name, binding.a_4 stays enabled in both branches, so the number can still be
     * typed.
     */
    @Override
    public void showIdCardNumInfo(IdentityCardBean idCard) {
        if (idCard == null || TextUtils.isEmpty(idCard.identityCardNum)) {
            binding.a_4.setInputEnable(true);
            binding.a_4.setInputText("");
        } else {
            binding.a_4.setInputText(idCard.identityCardNum);
            binding.a_4.setInputEnable(true);
        }
    }

    @Override
    public void showFrontImage(String idCardFront) {
        Glide.with(this).load(idCardFront)
                .centerCrop()
                .apply(new RequestOptions().transform(new RoundedCornerTransformation(this, 14)))
                .error(R.mipmap.ic_idcard_front_new)
                .into(binding.g);
        binding.d.setVisibility(View.VISIBLE);
    }

    /**
     * The action tag action_cover_confirm is what onDialogConfirm matches before it resubmits.
     */
    @Override
    public void showCoverDialog(String message) {
        showPromptDialog("温馨提示",
                message,
                "确定",
                R.color.auto_sky_blue,
                "取消",
                R.color.home_text_color_66, "action_cover_confirm", null, false);
    }

    @Override
    public EditText getNameEditText() {
        return binding.b.getEtContent();
    }

    @Override
    public void showBackImage(String idCardBack) {
        Glide.with(this).load(idCardBack)
                .centerCrop()
                .apply(new RequestOptions().transform(new RoundedCornerTransformation(this, 14)))
                .error(R.mipmap.ic_idcard_reverse_new)
                .into(binding.h);
        binding.e.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_verified_new);
        // The title bar's back follows the same route as the key handler.
        binding.l.setLeftClickListener(view -> onInterceptKeyDown());
        // binding.i and binding.m both flip the same selection and then refresh the button.
        binding.i.setOnClickListener(view -> {
            binding.f.setSelected(!binding.f.isSelected());
            updateSubmitState();
        });
        binding.m.setOnClickListener(view -> {
            binding.f.setSelected(!binding.f.isSelected());
            updateSubmitState();
        });
        binding.c.b.setEnabled(false);
        binding.c.b.setText("提交");
        binding.c.b.setOnClickListener(view -> mPresenter.submitIdentity(binding.b.getInputContent(), binding.a_4.getInputContent()));
        // false selects the front side; the presenter keeps this flag until the picture returns.
        binding.g.setOnClickListener(view -> mPresenter.openPictureMenu(false));
        binding.h.setOnClickListener(view -> mPresenter.openPictureMenu(true));

        binding.b.getEtContent().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }
        });

        binding.a_4.getEtContent().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }
        });
        SpannableString clickableSpan = getClickableSpan(getString(R.string.customer_id_card_verify_hint));
        // The span's click only fires with a LinkMovementMethod set.
        binding.m.setMovementMethod(LinkMovementMethod.getInstance());
        binding.m.setText(clickableSpan);
        // Runs last, after binding, because the presenter may write to the fields straight away.
        mPresenter.parseIntent(getIntent());
    }

    @Override
    public boolean onInterceptKeyDown() {
        // Type 199 goes to the home screen instead of simply closing.
        if (mPresenter.getIntoType() == 199) {
            backToHome();
        } else {
            finish();
        }
        return true;
    }

    @Override
    public void showStationCertInfo(StationCertificationBean stationCertification) {
        // A null certification leaves the fields as they are.
        if (stationCertification == null) {
            Logger.info("PersonalVerifiedNewActivity", "stationCertificationBean is null");
            return;
        }

        binding.b.setInputText(stationCertification.identityCardName);
        binding.a_4.setInputText(stationCertification.identityCardNum);
        // Both fields stay editable, so loaded values can be changed before the update is sent.
        binding.a_4.setInputEnable(true);
        binding.b.setInputEnable(true);
    }
}
