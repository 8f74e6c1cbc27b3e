/*
 * Shows a rotating list of message groups as flipping pages, each page showing the first message
 * of one group and, when present, the second. showNotices or showNoticesWithAnimation store the
 * list and post restartFlipping, which clears the pages and builds the first one. For more than
 * one group it also loads the animations and starts the timer. Each time an in-animation ends, its
 * listener advances noticeIndex and prepares the following page ahead of the next flip, reusing up
 * to three child views in a ring. Every page is tagged with its group index, which getPosition
 * reads back for click callbacks.
 */
package com.sf.business.module.adapter.layoutmanager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;

import com.sf.api.bean.beacon.CarouseMsgBean;
import com.sf.business.module.data.WorkMessageEntity;
import com.sf.mylibrary.R;
import com.sunfusheng.marqueeview.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyMarqueeNewViewFlipper extends ViewFlipper {
    /**
     * Milliseconds between flips; replaced by mvInterval when that is set, and passed to
     * setFlipInterval at the end of initAttributes.
     */
    private int flipInterval = 3000;
    /**
     * True only when mvAnimDuration is present in XML; otherwise the animation resources keep
     * their own durations and animDuration is not applied.
     */
    private boolean hasAnimDuration = false;
    private int animDuration = 1000;

    private int textSize = 14;
    private int textColor = 0xFFFFFFFF;
    private boolean hasDirection = false;
    private int direction = 0;

    /**
     * Default pair, kept when mvDirection is absent or outside 0 to 3; showNotices passes these
     * fields, while showNoticesWithAnimation lets the caller supply another pair.
     */
    @AnimRes
    private int inAnimRes = R.anim.anim_bottom_in;
    @AnimRes
    private int outAnimRes = R.anim.anim_top_out;

    /**
     * Held by reference from setNotices, not copied; restartFlipping and the animation listener
     * index into it, so it must not be empty when a posted restart runs.
     */
    private List<CarouseMsgBean> notices = new ArrayList<>();
    /**
     * Index of the group on the page being prepared; stored as that page's tag and wrapped to 0
     * after the last group.
     */
    private int noticeIndex;

    public MyMarqueeNewViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    /**
     * Loads new Animation instances on every call, so the listener added in restartFlipping
     * attaches to this pair and not to one from an earlier restart.
     */
    private void setAnimations(@AnimRes int inAnimRes, @AnimRes int outAnimRes) {
        Animation inAnim = AnimationUtils.loadAnimation(getContext(), inAnimRes);
        if (hasAnimDuration) {
            inAnim.setDuration(animDuration);
        }
        setInAnimation(inAnim);

        Animation outAnim = AnimationUtils.loadAnimation(getContext(), outAnimRes);
        if (hasAnimDuration) {
            outAnim.setDuration(animDuration);
        }
        setOutAnimation(outAnim);
    }

    /**
     * Runs later on the view's thread through postSetup; a list that is empty by then makes
     * notices.get(0) throw.
     */
    private void restartFlipping(@AnimRes int inAnimRes, @AnimRes int outAnimRes) {
        removeAllViews();
        clearAnimation();
        noticeIndex = 0;

        // After removeAllViews no child exists at the looked-up slot, so obtainFlipperView
        // inflates a fresh page for group 0.
        View view = obtainFlipperView(notices.get(noticeIndex));
        addView(view);

        // A single notice gets no animations and no timer, so the one page stays still; a timer and
        // in-animation left from an earlier list of several are dropped.
        if (notices.size() > 1) {
            setAnimations(inAnimRes, outAnimRes);
            startFlipping();
        } else {
            stopFlipping();
            setInAnimation(null);
        }

        // Null only in the single-group branch above, so the listener is attached only when
        // flipping runs.
        if (getInAnimation() != null) {
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Example with three groups: when the in-animation of group 2's page ends,
                    // noticeIndex becomes 3, wraps to 0, and group 0 is bound onto the next slot
                    // before the following flip.
                    noticeIndex++;
                    if (noticeIndex >= notices.size()) {
                        noticeIndex = 0;
                    }

                    View view = obtainFlipperView(notices.get(noticeIndex));
                    // A reused child already has this flipper as parent, and adding it again would
                    // throw, so only a freshly inflated page is added.
                    if (view.getParent() == null) {
                        addView(view);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Binds the upper row from noticeMessageList.get(0), so each group needs at least one message.
     * The click handler calls getPosition() at click time, giving the tag of the page then on
     * screen, and passes it with this group's first message.
     */
    private void bindFirstNotice(View root, CarouseMsgBean carouseMsgBean) {
        TextView typeView = (TextView) root.findViewById(R.id.viewFlipperType);
        TextView contextView = (TextView) root.findViewById(R.id.viewFlipperTypeContent);
        TextView timeView = (TextView) root.findViewById(R.id.viewFlipperTime);
        View noticeStatusView = root.findViewById(R.id.v_read_status);
        LinearLayout rootView = (LinearLayout) root.findViewById(R.id.rootViewFirst);

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getPosition(), carouseMsgBean.noticeMessageList.get(0));
                }
            }
        });
        // Only the exact status "unread" shows the dot; any other value, including null, hides it.
        boolean isNoRead = "unread".equals(carouseMsgBean.noticeMessageList.get(0).status);
        noticeStatusView.setVisibility(isNoRead ? View.VISIBLE:View.GONE);
        typeView.setText(carouseMsgBean.noticeMessageList.get(0).categoryDesc);
        contextView.setText(carouseMsgBean.noticeMessageList.get(0).title);
        timeView.setText(carouseMsgBean.noticeMessageList.get(0).sendTimeDesc);
    }

    /**
     * Hides the lower row for a group with exactly one message; otherwise binds entry 1, and
     * entries past the second are never shown. Visibility is set on every bind because pages are
     * reused across groups.
     */
    private void bindSecondNotice(View root, CarouseMsgBean carouseMsgBean) {
        LinearLayout rootView = (LinearLayout) root.findViewById(R.id.rootViewSecond);
        if (carouseMsgBean.noticeMessageList.size() == 1) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);

        TextView typeView = (TextView) root.findViewById(R.id.viewFlipperTypeSecond);
        TextView contextView = (TextView) root.findViewById(R.id.viewFlipperTypeContentSecond);
        TextView timeView = (TextView) root.findViewById(R.id.viewFlipperTimeSecond);
        View noticeStatusView = root.findViewById(R.id.v_read_statusSecond);

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getPosition(), carouseMsgBean.noticeMessageList.get(1));
                }
            }
        });

        boolean isNoRead = "unread".equals(carouseMsgBean.noticeMessageList.get(1).status);
        noticeStatusView.setVisibility(isNoRead ? VISIBLE:GONE);
        typeView.setText(carouseMsgBean.noticeMessageList.get(1).categoryDesc);
        contextView.setText(carouseMsgBean.noticeMessageList.get(1).title);
        timeView.setText(carouseMsgBean.noticeMessageList.get(1).sendTimeDesc);


    }

    /**
     * Picks the child after the displayed one, modulo 3: with child 2 displayed it takes child 0,
     * and with child 0 displayed it takes child 1. An empty slot is inflated without a parent for
     * the caller to add. The returned view is rebound in full, so text from an earlier group does
     * not remain.
     */
    private View obtainFlipperView(CarouseMsgBean carouseMsgBean) {
        View flipperView = getChildAt((getDisplayedChild() + 1) % 3);
        if (flipperView == null) {
            flipperView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ver_flipper, null, false);
        }
        bindFirstNotice(flipperView, carouseMsgBean);
        bindSecondNotice(flipperView, carouseMsgBean);

        // Tags with noticeIndex as it is at bind time; getPosition unboxes this tag.
        flipperView.setTag(noticeIndex);
        return flipperView;
    }

    /**
     * Called once from the constructor with defStyleAttr 0, so no default style attribute applies.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);

        flipInterval = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvInterval, flipInterval);

        hasAnimDuration = typedArray.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        animDuration = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);

        typedArray.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);

        if (typedArray.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            // The dimension arrives in pixels and is converted to sp with the library helper.
            textSize = (int) typedArray.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            textSize = Utils.px2sp(context, textSize);
        }
        textColor = typedArray.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);

        typedArray.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0);

        hasDirection = typedArray.hasValue(R.styleable.MarqueeViewStyle_mvDirection);
        direction = typedArray.getInt(R.styleable.MarqueeViewStyle_mvDirection, direction);
        // Each value 0 to 3 selects a matching in/out resource pair; any other value falls through
        // the switch and keeps the field defaults.
        if (hasDirection) {
            switch (direction) {
                case 0:
                    inAnimRes = R.anim.anim_bottom_in;
                    outAnimRes = R.anim.anim_top_out;
                    break;
                case 1:
                    inAnimRes = R.anim.anim_top_in;
                    outAnimRes = R.anim.anim_bottom_out;
                    break;
                case 2:
                    inAnimRes = R.anim.anim_right_in;
                    outAnimRes = R.anim.anim_left_out;
                    break;
                case 3:
                    inAnimRes = R.anim.anim_left_in;
                    outAnimRes = R.anim.anim_right_out;
                    break;
            }
        } else {
            inAnimRes = R.anim.anim_bottom_in;
            outAnimRes = R.anim.anim_top_out;
        }
        typedArray.recycle();

        setFlipInterval(flipInterval);
    }

    public List<CarouseMsgBean> getNotices() {
        return notices;
    }

    /**
     * Throws when no page has been added yet, because getCurrentView then returns null.
     */
    public int getPosition() {
        return (int) getCurrentView().getTag();
    }

    public void setOnItemClickListener(OnNoticeClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnNoticeClickListener onItemClickListener;

    public interface OnNoticeClickListener {
        void onItemClick(int position, WorkMessageEntity workMessageEntity);
    }

    private void postSetup(@AnimRes int inAnimRes, @AnimRes int outAnimRes) {
        // 通过 post 延后重新开始轮播
        post(new Runnable() {
            @Override
            public void run() {
                restartFlipping(inAnimRes, outAnimRes);
            }
        });
    }

    public void showNotices(List<CarouseMsgBean> notices) {
        showNoticesWithAnimation(notices, inAnimRes, outAnimRes);
    }

    public void showNoticesWithAnimation(List<CarouseMsgBean> notices, @AnimRes int inAnimRes, @AnimRes int outAnimRes) {
        // A list that Utils.isEmpty rejects is ignored, leaving the current pages and timer as
        // they are.
        if (Utils.isEmpty(notices)) return;
        // The list is stored at once, but pages are rebuilt only when the posted restart runs.
        setNotices(notices);
        postSetup(inAnimRes, outAnimRes);
    }


    public void setNotices(List<CarouseMsgBean> notices) {
        this.notices = notices;
    }
}
