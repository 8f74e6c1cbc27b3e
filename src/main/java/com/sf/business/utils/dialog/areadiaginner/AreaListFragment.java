/*
 * Hosts an area list screen in the MVP pattern: the fragment inflates a refresh-list layout and
 * creates its presenter. During data init it hands its arguments to the presenter, which answers
 * by calling back showMessages and then finishLoading.
 */
package com.sf.business.utils.dialog.areadiaginner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.WorkMessageEntity;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.LayoutRefreshListBinding;

import java.util.List;

public class AreaListFragment extends BaseMvpFragment<AreaListPresenter> implements AreaListView {
    private LayoutRefreshListBinding binding;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter reports back through showMessages and finishLoading within this call, so
        // even a null argument bundle reaches the loaded state.
        presenter.loadArguments(getArguments());
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Inflates without attaching to the parent and binds the result, keeping the binding so
        // later code can reach the layout's views.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.layout_refresh_list, parent, false));
        return binding.getRoot();
    }

    @NonNull
    @Override
    protected AreaListPresenter createPresenter() {
        return new AreaListPresenterImpl();
    }

    @Override
    public void showMessages(List<WorkMessageEntity> messages) {

    }

    @Override
    public void finishLoading() {

    }
}
