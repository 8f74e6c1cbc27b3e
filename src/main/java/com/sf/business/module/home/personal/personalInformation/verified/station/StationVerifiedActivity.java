/*
 * Drives a verification screen for a station: taps on the bound views are forwarded to
 * BaseStationPresenter (picking media, choosing type, subtype and brand, searching a promoter,
 * clearing media, submitting), and the presenter answers through the StationVerifiedView callbacks
 * here, which set texts, toggle visibility and enable or disable submission. The promoter number
 * lives in promoterNo: it is copied from binding.d, dropped as soon as that text changes, and
 * searched through the presenter when binding.d loses focus or the keyboard closes with at least
 * six characters. The three selection dialogs are built once and reused. onInitView must run
 * first, because every callback dereferences binding.
 */
package com.sf.business.module.home.personal.personalInformation.verified.station;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sf.api.bean.estation.BusinessTypeBean;
import com.sf.api.bean.estation.SfEmployeeEntity;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.home.HomeActivity;
import com.sf.business.utils.dialog.SelectNewItemDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityStationVerifiedBinding;

import app.util.ActivityRouter;
import app.util2.RoundedCornerTransformation;
import app.util2.SoftKeyboardStateHelper;
import app.util2.ViewUtils;

import java.util.List;

public class StationVerifiedActivity extends BaseMvpActivity<BaseStationPresenter> implements StationVerifiedView {

    /**
     * Assigned in onInitView; every other method here reads it, so no view callback may arrive
     * before onInitView has run.
     */
    private ActivityStationVerifiedBinding binding;

    /**
     * Each dialog field stays null until its show method first runs, then is reused and registered
     * in the inherited dialogs list.
     */
    private SelectNewItemDialog businessTypeDialog;

    private SelectNewItemDialog subTypeDialog;

    private SelectNewItemDialog altSubTypeDialog;

    /**
     * Requested through onNeedPermissions at the start of onInitView, before the layout is set.
     */
    private final String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private SoftKeyboardStateHelper keyboardHelper;

    /**
     * Last number taken from binding.d; reset to "" when the text diverges or the lookup finds no
     * name, and handed to the presenter by getPromoterNo.
     */
    private String promoterNo = "";

    /**
     * Called when binding.d loses focus: stops if the length check fails, otherwise hides the
     * keyboard and asks the presenter to search the typed number.
     */
    private void checkEmployeeNo() {
        if (validateEmployeeNo()) {
            return;
        }

        ViewUtils.hideKeyboard(binding.d);
        promoterNo = binding.d.getText().toString();
        mPresenter.searchPromoter(promoterNo);
    }

    /**
     * Returns true when the input is rejected, so callers return early; for example "12345" has
     * length 5, shows the toast and returns true, while "123456" returns false. It also overwrites
     * promoterNo with the current text either way.
     */
    private boolean validateEmployeeNo() {

        promoterNo = binding.d.getText().toString();
        if (promoterNo.length()<6) {
            showToastMessage("推广人工号长度不能小于6位");
            return true;
        }
        return false;
    }

    /**
     * The presenter reads the intoType extra back from getIntent() in initData.
     */
    public static void startActivity(Context context, int intoType) {
        Intent intent = new Intent(context, StationVerifiedActivity.class);
        intent.putExtra("intoType", intoType);
        ActivityRouter.startRoutedActivity(context, intent);
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void resetReviewView() {
        // Shows the same four views that showVerifiedContent hides.
        binding.y.setVisibility(View.VISIBLE);
        binding.c.setVisibility(View.VISIBLE);
        binding.w.setVisibility(View.VISIBLE);
        binding.b.setVisibility(View.VISIBLE);

    }

    /**
     * Unlike showStationClosed, this shows o and writes the reason into s, with a fixed status
     * text in u; both re-enable r and n.
     */
    @Override
    public void showRejectReason(String reason, String remark) {
        binding.r.setEnabled(true);
        binding.n.setEnabled(true);
        binding.r.setText("重新提交");
        binding.o.setVisibility(View.VISIBLE);
        binding.s.setText(reason);
        binding.u.setText("认证不通过");
        binding.t.setText(remark);
    }


    @Override
    public void showVerifiedContent() {
        binding.y.setVisibility(View.GONE);
        binding.c.setVisibility(View.GONE);
        binding.w.setVisibility(View.GONE);
        binding.b.setVisibility(View.GONE);

    }

    @Override
    public void clearSelectedSubType() {
        binding.b.setText("");
    }

    /**
     * Hides o, puts the reason into u and empties s, so no text left by showRejectReason remains.
     */
    @Override
    public void showStationClosed(String reason, String remark) {
        binding.r.setEnabled(true);
        binding.n.setEnabled(true);
        binding.r.setText("重新提交");
        binding.o.setVisibility(View.GONE);
        binding.u.setText(reason);
        binding.s.setText("");
        binding.t.setText(remark);
    }

    /**
     * Disables both r and n; only the locked case adds a check-mark drawable to r and uses a
     * different text colour.
     */
    @Override
    public void showAuditStatus(boolean locked, String title) {

        binding.r.setEnabled(false);
        binding.r.setText(title);
        binding.n.setEnabled(false);

        if (locked) {
            binding.i.setImageResource(R.mipmap.ic_station_video_finished);
            binding.r.setTextColor(ViewUtils.getColor3(R.color.auto_title_text));
            ViewUtils.setCompoundDrawables(this, binding.r, R.drawable.svg_check_mark_select_green, 0, 0, 0);
        } else {
            binding.r.setTextColor(ViewUtils.getColor3(R.color.auto_white));
            binding.i.setImageResource(R.mipmap.ic_station_video_finished);
        }
    }

    @Override
    public void setSubmitEnabled(boolean b) {
        binding.r.setEnabled(b);
        binding.n.setEnabled(b);
    }

    @Override
    protected BaseStationPresenter createPresenter() {
        return new StationVerifiedPresenter();
    }


    /**
     * For intoType 199 leaving goes to the home screen through onSubmitDone instead of just
     * finishing; returning true marks the key as handled. The title bar's left button calls this
     * too.
     */
    @Override
    public boolean onInterceptKeyDown() {
        if (mPresenter.getIntoType() == 199) {
            onSubmitDone();

        } else {
            finish();
        }
        return true;
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        onNeedPermissions(permissions);

        // The layout is inflated here, so binding is unusable before this line.
        binding = (ActivityStationVerifiedBinding) DataBindingUtil.setContentView(this, R.layout.activity_station_verified);
        binding.r.setText("提交审核");
        binding.p.setLeftClickListener(v -> onInterceptKeyDown());

        // These three labels are the same fileType strings that showImageItem and
        // updateImageStatus compare against, so they must stay identical.
        binding.i.setOnClickListener(v -> mPresenter.pickPicture("店内视频"));
        binding.h.setOnClickListener(v -> mPresenter.pickPicture("门头照片"));
        binding.j.setOnClickListener(v -> mPresenter.pickPicture("店内照片"));
        binding.n.setOnClickListener(v -> mPresenter.submit());
        binding.c.setViewClickListener(v -> mPresenter.chooseType());
        binding.b.setViewClickListener(v -> mPresenter.chooseSubType());
        // On keyboard close while binding.d has focus, repeats the length check and search of
        // checkEmployeeNo, without hiding the keyboard.
        keyboardHelper = new SoftKeyboardStateHelper(binding.getRoot());
        keyboardHelper.addListener(new SoftKeyboardStateHelper.KeyboardListener() {
            @Override
            public void onKeyboardOpened(int keyboardHeightInPx) {
            }

            @Override
            public void onKeyboardClosed() {
                if (binding.d.hasFocus()) {
                    if (validateEmployeeNo()) {
                        return;
                    }

                    promoterNo = binding.d.getText().toString();
                    mPresenter.searchPromoter(promoterNo);
                }

            }
        });

        binding.d.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String code = s.toString();


                // Text equal to the stored number keeps the previous lookup; any other edit drops
                // promoterNo and hides q until a new search succeeds.
                if (promoterNo.equals(code)) {
                    return;
                }

                promoterNo = "";
                binding.q.setVisibility(View.GONE);
                binding.q.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The search action only hides the keyboard and records the text; returning true consumes
        // it, other actions return false for default handling.
        binding.d.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ViewUtils.hideKeyboard(binding.d);

                promoterNo = binding.d.getText().toString();
                return true;
            }
            return false;
        });

        binding.d.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                checkEmployeeNo();
            }
        });

        binding.a.setViewClickListener(v -> mPresenter.chooseBrand());

        binding.e.setOnClickListener(v -> mPresenter.clearDoorPhoto());
        binding.f.setOnClickListener(v -> mPresenter.clearStorePhoto());
        binding.g.setOnClickListener(v -> mPresenter.clearStoreVideo());
        // Runs last so every listener exists before the presenter starts pushing state into the
        // views.
        mPresenter.initData(getIntent());

    }

    /**
     * Opens the home screen and closes this one; used after submitting and on leaving with
     * intoType 199.
     */
    @Override
    public void onSubmitDone() {
        HomeActivity.startActivity(this, false, false, true);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Mirrors onInterceptKeyDown so the system back key and the title button behave alike.
        if (mPresenter.getIntoType() == 199) {
            onSubmitDone();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showTypeDialog(String key, String title, List<BusinessTypeBean> list) {
        if (businessTypeDialog == null) {
            businessTypeDialog = new SelectNewItemDialog(this, 0.5F) {
                @Override
                protected void onItemSelected(String value, BaseSelectItemEntity menu, Object obj) {
                    mPresenter.selectType(value, (BusinessTypeBean) menu);
                }
            };
            dialogs.add(businessTypeDialog);
        }
        businessTypeDialog.show(key, title, list, null);
        businessTypeDialog.show();
    }


    @Override
    public String getPromoterName() {
        // Includes the parentheses added by showPromoter, e.g. "(Name)".
        return binding.q.getText().toString().trim();
    }

    @Override
    public String getPromoterNo() {
        return promoterNo;
    }

    @Override
    public void showPromoter(SfEmployeeEntity entity) {
        // queryEmployee sends an empty SfEmployeeEntity when no employee is found, so that case
        // arrives here with an empty empName and clears binding.d, q and promoterNo.
        if (entity == null || TextUtils.isEmpty(entity.empName)) {
            binding.q.setVisibility(View.GONE);
            binding.q.setText("");
            binding.d.setText("");
            promoterNo = "";
            showToastMessage("该工号不存在");
        } else {
            binding.q.setVisibility(View.VISIBLE);
            binding.q.setText(String.format("(%s)", entity.empName));
        }


    }

    @Override
    public void showTypeName(String name) {
        binding.c.setText(name);
    }

    @Override
    public void showSubTypeCode(String subType) {
        int ve = View.GONE;
        // Only "fq_lhd" shows a, k and m; any other value, null included, hides them and clears
        // a's text so no stale brand stays behind.
        if ("fq_lhd".equals(subType)) {
            ve = View.VISIBLE;
        }
        binding.a.setVisibility(ve);
        binding.k.setVisibility(ve);
        binding.m.setVisibility(ve);
        if (ve == View.GONE) {
            binding.a.setText("");
        }
    }

    @Override
    public void showBrandName(String name) {
        binding.a.setText(name);
    }

    @Override
    public void showSubTypeDialog(String key, String title, List<BusinessTypeBean.BusinessSubTypeBean> list) {

        if (subTypeDialog == null) {
            // Unlike the type dialog, which passes 0.5F, both subtype and brand dialogs pass true.
            subTypeDialog = new SelectNewItemDialog(this, true) {
                @Override
                protected void onItemSelected(String value, BaseSelectItemEntity menu, Object obj) {
                    mPresenter.selectSubType(value, (BusinessTypeBean.BusinessSubTypeBean) menu);
                }
            };
            dialogs.add(subTypeDialog);
        }

        subTypeDialog.show(key, title, list, null);
        subTypeDialog.show();


    }

    @Override
    public void showBrandDialog(String key, String title, List<BusinessTypeBean.BusinessSubTypeBean> list) {
        // Same lazy pattern as showSubTypeDialog; selections go to selectBrandSubType.
        if (altSubTypeDialog == null) {
            altSubTypeDialog = new SelectNewItemDialog(this, true) {
                @Override
                protected void onItemSelected(String value, BaseSelectItemEntity menu, Object obj) {
                    mPresenter.selectBrandSubType(value, (BusinessTypeBean.BusinessSubTypeBean) menu);
                }
            };
            dialogs.add(altSubTypeDialog);
        }
        altSubTypeDialog.show(key, title, list, null);
        altSubTypeDialog.show();
    }


    @Override
    public void showSubTypeName(String name) {
        binding.b.setText(name);
    }

    /**
     * An unknown fileType changes nothing.
     */
    public void updateImageStatus(String fileType, boolean isShow) {
        if ("店内视频".equals(fileType)) {
            binding.g.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else if ("门头照片".equals(fileType)) {
            binding.e.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else if ("店内照片".equals(fileType)) {
            binding.f.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showImageItem(String fileType, String localUrl, boolean isEdit) {
        // An empty video URL falls back to the static video image; the photo branches always go
        // through Glide, which shows the error image when loading fails.
        if ("店内视频".equals(fileType)) {
            if (!TextUtils.isEmpty(localUrl)) {
                Glide.with(this).load(localUrl).error(R.mipmap.ic_station_video)
                        .placeholder(R.mipmap.ic_station_video).centerCrop()
                        .apply(new RequestOptions().transform(new RoundedCornerTransformation(this, 5))).into(binding.i);
            } else {
                binding.i.setImageResource(R.mipmap.ic_station_video);
            }

        } else if ("门头照片".equals(fileType)) {
            Glide.with(this).load(localUrl).error(R.mipmap.ic_door_head).
                    placeholder(R.mipmap.ic_door_head).centerCrop()
                    .apply(new RequestOptions().transform(new RoundedCornerTransformation(this, 5))).into(binding.h);
        } else if ("店内照片".equals(fileType)) {
            Glide.with(this).load(localUrl).error(R.mipmap.ic_store).
                    placeholder(R.mipmap.ic_store).centerCrop()
                    .apply(new RequestOptions().transform(new RoundedCornerTransformation(this, 5))).into(binding.j);
        }

        // Clear buttons are shown only when the item is editable and the presenter reports that
        // submission is allowed.
        updateImageStatus(fileType, isEdit && mPresenter.canSubmit());
    }
}
