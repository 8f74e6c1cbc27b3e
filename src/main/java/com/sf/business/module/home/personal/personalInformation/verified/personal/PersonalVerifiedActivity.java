/*
 * Hosts real-name verification as two tabs in one container: index 0 is manual entry and index 1
 * is OCR. Tab clicks go to the presenter, which calls back setTabSelected and switchTab. switchTab
 * creates each fragment on first use and afterwards only hides and shows it. Both fragments are
 * built from the intoType and intent the presenter stored in parseIntent, so that call runs after
 * the layout is bound. Picture results go to the OCR fragment, and back handling depends on
 * intoType.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personal;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sf.business.module.home.HomeActivity;
import com.sf.business.module.home.personal.personalInformation.verified.personal.manual.PersonalVerifiedManualFragment;
import com.sf.business.module.home.personal.personalInformation.verified.personal.ocr.PersonalVerifiedOcrFragment;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityPersonalVerifiedBinding;

import app.util.ActivityRouter;
import app.util2.ViewUtils;

/**
 * des  实名认证
 */
public class PersonalVerifiedActivity extends BaseMvpActivity<PersonalVerifiedPresenter> implements PersonalVerifiedView {

    /**
     * The value is read back by parseIntent, which falls back to -1 when the extra is absent.
     */
    public static void startActivity(Context context, int into) {
        Intent intent = new Intent(context, PersonalVerifiedActivity.class);
        intent.putExtra(PersonalVerifiedPresenter.INTENT_INTO_TYPE, into);
        ActivityRouter.startRoutedActivity(context, intent);
    }


    private ActivityPersonalVerifiedBinding binding;

    private PersonalVerifiedManualFragment manualFragment;
    private PersonalVerifiedOcrFragment ocrFragment;

    @Override
    protected PersonalVerifiedPresenter createPresenter() {
        return new PersonalVerifiedPresenterImpl();
    }

    /**
     * A result is dropped if the OCR tab has never been opened, since that fragment does not exist
     * yet.
     */
    @Override
    public void showPictureResult(String path) {
        if (ocrFragment != null) {
            ocrFragment.onPictureChosen(path);
        }
    }

    private BaseMvpFragment<?> curFragment;

        /**
         * Any index other than 0 or 1 leaves the transaction uncommitted, so nothing changes.
         * newInstance tells showFragment whether the fragment was just added.
         */
        @Override
    public void switchTab(int index) {
        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        boolean newInstance = true;
        switch (index) {
            case 0:
                if (manualFragment == null) {
                    manualFragment = PersonalVerifiedManualFragment.newInstance(mPresenter.getIntoType(), mPresenter.getIntent());
                    ft.add(R.id.fl_content, manualFragment);
                } else {
                    newInstance = false;
                }
                showFragment(ft, newInstance, manualFragment);
                break;
            case 1:
                if (ocrFragment == null) {
                    ocrFragment = PersonalVerifiedOcrFragment.newInstance(mPresenter.getIntoType(), mPresenter.getIntent());
                    ft.add(R.id.fl_content, ocrFragment);
                } else {
                    newInstance = false;
                }
                showFragment(ft, newInstance, ocrFragment);
                break;
        }
    }

    /**
     * The previous fragment gets onViewStop and is hidden in the same transaction that shows the
     * new one.
     */
    private void showFragment(FragmentTransaction ft, boolean newInstance, BaseMvpFragment<?> fragment) {
            if (curFragment != null) {
                // 只在fragment展示时进行暂停
                curFragment.onViewStop();
                ft.hide(curFragment);
            }
            curFragment = fragment;
            ft.show(curFragment).commitAllowingStateLoss();
            // onViewStart runs only when reshowing a fragment added earlier, not for one added in
            // this call.
            if (!newInstance) {
                curFragment.onViewStart();
            }
        }

    @Override
    protected void onInitView() {
        super.onInitView();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_verified);
        binding.tabBarView.setLeftClickListener(v -> onInterceptKeyDown());

        binding.tabManual.setOnClickListener(v -> mPresenter.switchTab(0));
        binding.tabOcr.setOnClickListener(v -> mPresenter.switchTab(1));

        mPresenter.parseIntent(getIntent());
    }

    @Override
    public boolean onInterceptKeyDown() {
        // intoType 199 returns to the home screen instead of just closing. Returning true marks
        // the key press as handled in both cases.
        if (mPresenter.getIntoType() == 199) {
            returnToHome();
        } else {
            if (ViewUtils.isKeyboardShowing(binding.getRoot().getRootView())) {
                hideKeyboard();
            }
            finish();
        }
        return true;
    }

    private void returnToHome() {
        HomeActivity.startActivity(this, false);
        finish();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding the keyboard needs the focused view's window token, so nothing happens when no
        // view has focus.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * For 0 or 1 exactly one tab shows as selected; any other index selects neither.
     */
    @Override
    public void setTabSelected(int tabIndex) {
        binding.tabManual.setItemSelected(tabIndex == 0);
        binding.tabOcr.setItemSelected(tabIndex == 1);
    }
}
