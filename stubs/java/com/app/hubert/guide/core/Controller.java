package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

/**
 * Stand-in for NewbieGuide's Controller (com.github.huburt-Hu:NewbieGuide): shows a guide's pages one
 * after the other over the activity's content and removes the guide after the last. A guide shows
 * once per label: the times it was shown are kept in the "NewbieGuide" preferences under the label.
 */
public class Controller {

    private final Builder builder;
    private final SharedPreferences preferences;
    private FrameLayout guideLayout;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
        preferences = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    public void show() {
        int shown = preferences.getInt(builder.label, 0);
        if (shown >= 1 || builder.pages.isEmpty()) {
            return;
        }
        preferences.edit().putInt(builder.label, shown + 1).apply();
        guideLayout = new FrameLayout(builder.activity);
        guideLayout.setClickable(true);
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        content.addView(guideLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
        showPage(0);
    }

    public void showPage(int position) {
        current = position;
        GuidePage page = builder.pages.get(position);
        guideLayout.removeAllViews();
        guideLayout.setBackgroundColor(page.getBackgroundColor());
        guideLayout.setOnClickListener(page.isEverywhereCancelable() ? v -> showNextOrRemove() : null);
        View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), guideLayout, false);
        guideLayout.addView(view);
        for (int id : page.getClickToDismissIds()) {
            View target = view.findViewById(id);
            if (target != null) {
                target.setOnClickListener(v -> showNextOrRemove());
            }
        }
        if (page.getOnLayoutInflatedListener() != null) {
            page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
        }
    }

    private void showNextOrRemove() {
        if (current + 1 < builder.pages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (guideLayout == null || guideLayout.getParent() == null) {
            return;
        }
        ((ViewGroup) guideLayout.getParent()).removeView(guideLayout);
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }
}
