package com.sf.business.utils.view.tablayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * An empty page for a pager whose tabs only switch what the screen shows elsewhere: one per tab of
 * a SlidingTabLayout, so the tab layout and the pager stay in step.
 */
public class SimpleCardFragment extends Fragment {

    private static final String TITLE = "title";

    public static SimpleCardFragment getInstance(String title) {
        SimpleCardFragment fragment = new SimpleCardFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    public static SimpleCardFragment newInstance(String title) {
        return getInstance(title);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }
}
