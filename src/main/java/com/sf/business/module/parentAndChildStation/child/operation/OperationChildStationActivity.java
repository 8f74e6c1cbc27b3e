/*
 * Hosts one fragment in the shared single-fragment layout and picks it from the "intoType" extra.
 * initView first copies the extras into fields, then showFragmentForType adds either a web page
 * fragment with the title bar shown, or a standalone DispatchManagerFragment with the title bar
 * hidden. In the second case the stored index, time range and state are passed on as fragment
 * arguments. The static startActivity entry always sets the type to "warehousingManager". A
 * missing or unrecognised type adds no fragment and leaves the container empty.
 */
package com.sf.business.module.parentAndChildStation.child.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.home.dispatchManager.DispatchManagerFragment;
import com.sf.business.module.home.webfragment.WebViewFragment;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BasePresenter;
import com.sf.frame.base.BaseView;
import com.sf.frame.base.TaskExecutor;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityOnlyFragmentBinding;

import app.util.ActivityRouter;

/**
 * 运营端
 */
public class OperationChildStationActivity extends BaseMvpActivity<BasePresenter<BaseView, TaskExecutor>> {
    private ActivityOnlyFragmentBinding binding;

    /**
     * Copied from the launching intent in initView; each value falls back to 0 (or null for state)
     * when the extra is absent.
     */
    private int intoData2 = 0;
    private long inTimeEnd;
    private long inTimeStart;

    private String state;

    @Override
    protected BasePresenter<BaseView, TaskExecutor> createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_only_fragment);

        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());

        String intoType = getIntent().getStringExtra("intoType");
        intoData2 = getIntent().getIntExtra("intoData2", 0);
        inTimeEnd = getIntent().getLongExtra("inTimeEnd", 0);
        inTimeStart = getIntent().getLongExtra("inTimeStart", 0);
        state = getIntent().getStringExtra("state");

        // Runs after the fields are filled, because the warehousing branch copies inTimeEnd,
        // inTimeStart and state into the fragment's arguments.
        showFragmentForType(intoType, intoData2);
        setStatusBarColor(R.color.auto_background, true);
    }

    private void showFragmentForType(String type, int position) {
        // Comparing from the literal side lets a null type skip both branches without throwing.
        if ("statisticalAnalysis".equals(type)) {
            WebViewFragment webViewFragment = WebViewFragment.newInstanceWithFlag(WebLoadData.getClause(WebLoadData.TYPE.CHILD_WEB_BUSINESS), false);
            binding.titleView.setVisibility(View.VISIBLE);

            // commitAllowingStateLoss commits even after the activity's state has been saved,
            // instead of throwing; the added fragment may then be missing after a restore.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rootView, webViewFragment)
                    .show(webViewFragment)
                    .commitAllowingStateLoss();
        } else if ("warehousingManager".equals(type)) {
            DispatchManagerFragment dispatchManagerFragment = new DispatchManagerFragment();
            binding.titleView.setVisibility(View.GONE);

            dispatchManagerFragment.enableStandaloneMode();

            // 传递参数给DispatchManagerFragment
            Bundle bundle = new Bundle();
            bundle.putInt("intoData2", position);
            bundle.putLong("inTimeEnd", inTimeEnd);
            bundle.putLong("inTimeStart", inTimeStart);
            bundle.putString("state", state);
            // Read straight from the intent rather than from a field; startActivity never sets it,
            // so on that path the argument is null.
            bundle.putString("intoData2_extra", getIntent().getStringExtra("intoData2_extra"));
            dispatchManagerFragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rootView, dispatchManagerFragment)
                    .show(dispatchManagerFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Example: startActivity(ctx, 2) opens the warehousing fragment with intoData2 = 2, both times
     * 0 and state null, since only these two extras are put.
     */
    public static void startActivity(Context context, int intoData2) {
        Intent intent = new Intent(context, OperationChildStationActivity.class);
        intent.putExtra("intoData2", intoData2);
        intent.putExtra("intoType", "warehousingManager");
        ActivityRouter.startRoutedActivity(context, intent);
    }
}
