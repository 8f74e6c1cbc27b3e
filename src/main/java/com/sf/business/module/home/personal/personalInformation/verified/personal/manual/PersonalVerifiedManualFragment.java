/*
 * Manual real-name entry form with name, ID number, an ID type picker, a sex picker and a privacy
 * agreement checkbox. The submit button is enabled only while both trimmed text fields are
 * non-empty and the agreement is selected, and each of those inputs re-runs that check. Picker
 * taps go to the presenter, which calls back showIdTypeDialog or showSexDialog. The dialog's
 * choice then returns to the presenter's setIdType or setSex. The arguments built in newInstance
 * reach the presenter through initData.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personal.manual;

import android.app.Activity;
import android.content.Intent;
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

import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.utils.dialog.SelectNewItemDialog;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentPersonalVerifiedMunualBinding;

import app.util.ActivityRouter;
import app.util2.NoUnderlineSpan;

import java.util.List;

/**
 * des  实名认证
 */
public class PersonalVerifiedManualFragment extends BaseMvpFragment<PersonalVerifiedManualPresenter> implements PersonalVerifiedManualView {


    private FragmentPersonalVerifiedMunualBinding binding;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_personal_verified_munual, container, false));
        return binding.getRoot();
    }

    /**
     * Reads the current views instead of keeping flags, so any listener can call it in any order.
     * For example, a name made only of spaces with a filled ID number still leaves the button
     * disabled.
     */
    private void updateConfirmButton() {
        if (TextUtils.isEmpty(binding.etName.getText().toString().trim())
                || TextUtils.isEmpty(binding.etIdNumber.getText().toString().trim())
                || !binding.ivAgreement.isSelected()) {
            binding.layoutSubmit.btnSubmit.setEnabled(false);
        } else {
            binding.layoutSubmit.btnSubmit.setEnabled(true);
        }
    }



    @Override
    @NonNull
    protected PersonalVerifiedManualPresenter createPresenter() {
        return new PersonalVerifiedManualPresenter2();
    }

    @Override
    protected void initView(View rootView) {
        binding.layoutSubmit.btnSubmit.setText("提交");
        // Sends the trimmed name first and the trimmed ID number second, matching the order the
        // presenter's submit expects.
        binding.layoutSubmit.btnSubmit.setOnClickListener(v ->
                presenter.submit(binding.etName.getText().toString().trim(),
                binding.etIdNumber.getText().toString().trim()));


        binding.etIdNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButton();
            }

        });
        binding.etName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButton();
            }
        });

        // The agreement row and the agreement text both toggle the checkbox and then refresh the
        // button, since the checkbox is part of the enable rule.
        binding.agreementLayout.setOnClickListener(v -> {
            binding.ivAgreement.setSelected(!binding.ivAgreement.isSelected());
            updateConfirmButton();
        });
        binding.tvAgreement.setOnClickListener(v -> {
            binding.ivAgreement.setSelected(!binding.ivAgreement.isSelected());
            updateConfirmButton();
        });

        binding.idTypeView.setViewClickListener(v -> presenter.onIdTypeClick());
        binding.sexView.setViewClickListener(v -> presenter.onSexClick());

        SpannableString spannableString = buildPrivacyClause(getString(R.string.customer_id_card_send_verify_hint));

        // LinkMovementMethod lets the clickable span receive taps, and the transparent highlight
        // colour hides the press highlight.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgreement.setText(spannableString);
        binding.tvAgreement.setHighlightColor(ContextCompat.getColor(getHostActivity(), R.color.transparent));
        // Sets the initial disabled state before anything has been typed.
        updateConfirmButton();
    }

    /**
     * Makes the bracketed privacy agreement title inside the hint text clickable and coloured.
     * Tapping it opens WebActivity with the privacy clause passed as intoData.
     */
    private SpannableString buildPrivacyClause(String consignorVerifyClause) {
        SpannableString spannableString = new SpannableString(consignorVerifyClause);
        final int userProtocolClauseIndex = spannableString.toString().indexOf("《驿小店隐私协议》");
        NoUnderlineSpan userProtocolClause = new NoUnderlineSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getViewContext(), WebActivity.class);
                intent.putExtra("intoData", WebLoadData.getClause(WebLoadData.TYPE.PRIVACY));
                ActivityRouter.startRoutedActivity(getViewContext(), intent);
            }
        };
        // Both spans cover nine characters, the length of the bracketed title including its two
        // brackets, starting where indexOf found it.
        spannableString.setSpan(userProtocolClause, userProtocolClauseIndex, userProtocolClauseIndex + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getHostActivity(), R.color.auto_sky_blue));
        spannableString.setSpan(foregroundColorSpan, userProtocolClauseIndex, userProtocolClauseIndex + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void setName(String name) {
        binding.etName.setText(name);
    }


    /**
     * Lets the presenter trigger submission with the current trimmed field values, the same
     * arguments the submit button sends.
     */
    @Override
    public void submit() {
        presenter.submit(binding.etName.getText().toString().trim(),
                binding.etIdNumber.getText().toString().trim());
    }

    @Override
    public EditText getNameInput() {
        return binding.etName;
    }

    @Override
    public void setSex(String sex) {
        binding.sexView.setText(sex);
    }

    private SelectNewItemDialog sexDialog;

    @Override
    public void showSexDialog(String title, String defItem, List<DictTypeBean> items) {
        // The dialog is created once and reused. Adding it to dialogs registers it with the base
        // fragment's dialog list.
        if (sexDialog == null) {
            sexDialog = new SelectNewItemDialog(getHostActivity(), 0.5f) {
                @Override
                protected void onItemSelected(String item, BaseSelectItemEntity entity, Object object) {
                    presenter.setSex(item, (DictTypeBean) entity);
                }
            };
            dialogs.add(sexDialog);
        }
        sexDialog.show(title, defItem, items, null);
        sexDialog.show();
    }

    @Override
    public void setSexVisible(boolean visible) {
        binding.sexView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getSex() {
        return binding.sexView.getText();
    }


    @Override
    public boolean isAgreementChecked() {
        return binding.ivAgreement.isSelected();
    }

    private SelectNewItemDialog idTypeDialog;

    /**
     * The hint and label follow the model's current ID type, not the idType argument. The
     * presenter must therefore update the model before calling this.
     */
    @Override
    public void setIdType(String idType) {
        binding.idTypeView.setText(idType);
        if (presenter.getModel().isHkMacauPass()) {
            binding.etIdNumber.setHint("请输入港澳台通行证号");
            binding.tvIdLabel.setText("港澳台通行证");
        } else {
            binding.etIdNumber.setHint("请输入身份证号");
            binding.tvIdLabel.setText("身份证");
        }
    }

    @Override
    public void showIdTypeDialog(String title, String defItem, List<DictTypeBean> items) {
        // Built lazily and reused like the sex dialog; the chosen entry goes to the presenter's
        // setIdType.
        if (idTypeDialog == null) {
            idTypeDialog = new SelectNewItemDialog(getHostActivity(), 0.5f) {
                @Override
                protected void onItemSelected(String item, BaseSelectItemEntity object, Object tag) {
                    presenter.setIdType(item, (DictTypeBean) object);
                }
            };
            dialogs.add(idTypeDialog);
        }
        idTypeDialog.show(title, defItem, items, null);
        idTypeDialog.show();
    }

    @Override
    protected void initData(Bundle data) {
        // Passes the bundle built by newInstance to the presenter, which reads its keys.
        presenter.parseArguments(getArguments());
    }

    @Override
    public void showCoverDialog(String msg) {
        showPromptDialog("温馨提示", msg, "确定", R.color.auto_sky_blue, "取消",
                R.color.home_text_color_66, "action_cover_confirm", null, false);
    }


    /**
     * Copies what the fragment needs from the host intent into its arguments: intoType, the
     * intoData and intoData2 strings, and the serializable stored under intoData2_extra, which is
     * re-keyed as intoData3. intent must not be null, because its extras are read directly.
     */
    public static PersonalVerifiedManualFragment newInstance(int intoType, Intent intent) {
        PersonalVerifiedManualFragment fragment = new PersonalVerifiedManualFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PersonalVerifiedManualPresenter.INTENT_INTO_TYPE, intoType);
        bundle.putString(PersonalVerifiedManualPresenter.INTENT_INTO_DATA, intent.getStringExtra(PersonalVerifiedManualPresenter.INTENT_INTO_DATA));
        bundle.putString(PersonalVerifiedManualPresenter.INTENT_INTO_DATA2, intent.getStringExtra(PersonalVerifiedManualPresenter.INTENT_INTO_DATA2));
        // When the intent has no extras bundle at all, intoData3 is left out.
        if (intent.getExtras() != null)
            bundle.putSerializable(PersonalVerifiedManualPresenter.INTENT_INTO_DATA3,
                    intent.getExtras().getSerializable(PersonalVerifiedManualPresenter.INTENT_INTO_DATA2_EXTRA));
        fragment.setArguments(bundle);
        return fragment;
    }
}
