/*
 * Rotates a list of station status items through a ViewFlipper, one line of text per page with an
 * optional dot. showNotices or showNoticesWithAnimation store the list and post restartFlipping,
 * which rebuilds the first page and starts timed flips only when there is more than one item.
 * After each flip an in-animation listener advances noticeIndex and binds the next item into one
 * of at most three recycled child views. Each view is tagged with its index, so getPosition and
 * the click callback report the item on screen.
 */
package com.sf.business.module.adapter.layoutmanager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;

import com.sf.api.bean.euc.StationStatusInfoBean;
import com.sf.mylibrary.R;
import com.sunfusheng.marqueeview.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyMarqueeViewFlipper extends ViewFlipper {
    private int flipInterval = 3000;
    private boolean hasAnimDuration = false;
    private int animDuration = 1000;

    private int textSize = 14;
    private int textColor = 0xFFFFFFFF;
    private boolean hasDirection = false;
    private int direction = 0;

    @AnimRes
    private int inAnimRes = R.anim.anim_bottom_in;
    @AnimRes
    private int outAnimRes = R.anim.anim_top_out;

    /**
     * Stored by reference from setNotices; must hold at least one item by the time the posted
     * restart runs.
     */
    private List<StationStatusInfoBean.StationStatusVerticalBean> notices = new ArrayList<>();
    private int noticeIndex;

    public MyMarqueeViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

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
     * Clearing the children first makes obtainItemView inflate a new page for item 0, since no
     * child then exists at the looked-up slot.
     */
    private void restartFlipping(@AnimRes int inAnimRes, @AnimRes int outAnimRes) {
        removeAllViews();
        clearAnimation();
        noticeIndex = 0;

        View view = obtainItemView(notices.get(noticeIndex));
        addView(view);

        // A single item gets no animations and no timer, so that page stays still; a timer and
        // in-animation left from an earlier list of several are dropped.
        if (notices.size() > 1) {
            setAnimations(inAnimRes, outAnimRes);
            startFlipping();
        } else {
            stopFlipping();
            setInAnimation(null);
        }

        if (getInAnimation() != null) {
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // With two items the index runs 0, 1, 0, 1: reaching 2 resets it to 0.
                    noticeIndex++;
                    if (noticeIndex >= notices.size()) {
                        noticeIndex = 0;
                    }

                    View view = obtainItemView(notices.get(noticeIndex));
                    // Reused children are already attached, and adding an attached view would
                    // throw, so only fresh inflations are added.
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
     * Reuses the child after the displayed one, modulo 3 (child 1 displayed gives child 2), or
     * inflates a detached page when that slot is empty. The click listener is replaced on each
     * bind and calls getPosition() only when clicked, so it reports the page then showing, not the
     * one being bound.
     */
    private View obtainItemView(StationStatusInfoBean.StationStatusVerticalBean data) {
        View flipperView = getChildAt((getDisplayedChild() + 1) % 3);
        if (flipperView == null) {
            flipperView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_vertical_msg_content, null, false);
        }

        //初始化view
        TextView typeView = (TextView) flipperView.findViewById(R.id.tv_name_auth_status);
        TextView numView = (TextView) flipperView.findViewById(R.id.tv_name_auth_status_num);
        RelativeLayout rootView = (RelativeLayout) flipperView.findViewById(R.id.rootView);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getPosition());
                }
            }
        });

        //设置值
        typeView.setText(data.pollContent);
        // Visibility is set both ways because a reused page may still carry the dot from an
        // earlier item.
        numView.setVisibility(data.isShowPoint ? VISIBLE : GONE);

        //设置tag
        flipperView.setTag(noticeIndex);
        return flipperView;
    }

    /**
     * Reads MarqueeViewStyle once at construction. mvInterval sets the flip interval, and
     * mvAnimDuration overrides animation length only when present. mvDirection 0 to 3 selects the
     * in/out resource pair; other or missing values keep the bottom-in, top-out default.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);

        flipInterval = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvInterval, flipInterval);

        hasAnimDuration = typedArray.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        animDuration = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);

        typedArray.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);

        if (typedArray.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            textSize = (int) typedArray.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            textSize = Utils.px2sp(context, textSize);
        }
        textColor = typedArray.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);

        typedArray.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0);

        hasDirection = typedArray.hasValue(R.styleable.MarqueeViewStyle_mvDirection);
        direction = typedArray.getInt(R.styleable.MarqueeViewStyle_mvDirection, direction);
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

    public List<StationStatusInfoBean.StationStatusVerticalBean> getNotices() {
        return notices;
    }

    /**
     * Returns the index tagged on the displayed page; before any page exists getCurrentView is
     * null and this throws.
     */
    public int getPosition() {
        return (int) getCurrentView().getTag();
    }

    public void setOnItemClickListener(OnPollClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnPollClickListener onItemClickListener;

    /**
     * Receives only the item index, which matches a position in getNotices() while that list is
     * unchanged.
     */
    public interface OnPollClickListener {
        void onItemClick(int position);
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

    public void showNotices(List<StationStatusInfoBean.StationStatusVerticalBean> notices) {
        showNoticesWithAnimation(notices, inAnimRes, outAnimRes);
    }

    public void showNoticesWithAnimation(List<StationStatusInfoBean.StationStatusVerticalBean> notices, @AnimRes int inAnimRes, @AnimRes int outAnimRes) {
        // A list that Utils.isEmpty rejects is dropped, and the current pages keep running.
        if (Utils.isEmpty(notices)) return;
        setNotices(notices);
        postSetup(inAnimRes, outAnimRes);
    }


    public void setNotices(List<StationStatusInfoBean.StationStatusVerticalBean> notices) {
        this.notices = notices;
    }
}
