/*
 * Round avatar that shows either a remote picture or the first character of a nickname over a
 * filled circle. initAttrs reads the circle colour and radius, builds the paint and inflates the
 * text and image children. onDraw paints the circle first and lets the children draw on top.
 * setNameOrAvatar picks which child is visible, and setColor repaints the circle in a new colour.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.mylibrary.R;

import app.util2.ViewUtils;

public class RoundNickNameView extends RelativeLayout {

    private float radius = 50f;
    private Paint paint;
    private Context context;

    private TextView nickNameView;
    private ImageView nickImageView;

    private int color;

    /**
     * This constructor skips initAttrs, so the paint and the child views stay null; setColor
     * checks the paint for that case.
     */
    public RoundNickNameView(Context context) {
        super(context);
    }

    public RoundNickNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        // A RelativeLayout skips onDraw by default; clearing this flag lets the circle be drawn.
        setWillNotDraw(false);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundNickNameLayoutLayout);

        color = a.getColor(R.styleable.RoundNickNameLayoutLayout_background_color, ContextCompat.getColor(context, R.color.auto_orange_F5AA00));
        // The radius is in pixels; the same value sets the circle radius and, cast to int, the
        // avatar's corner radius.
        radius = a.getDimension(R.styleable.RoundNickNameLayoutLayout_background_radius, radius);
        a.recycle();
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);

        initViews(context);
    }

    private void initViews(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_round_nick_name, this);
        nickNameView = view.findViewById(R.id.tv_nick_name);
        nickImageView = view.findViewById(R.id.img_nick);
    }

    public void setNameOrAvatar(String nickName, String avatarUrl){
        // An avatar URL wins when present. Otherwise the nickname is used, and an empty nickname
        // leaves both children as they were. For example, "Alice" with no URL shows "A", since
        // substring takes the first UTF-16 unit.
        if (TextUtils.isEmpty(avatarUrl) || nickImageView == null ){
            if (nickNameView != null && !TextUtils.isEmpty(nickName)){
                nickImageView.setVisibility(View.GONE);
                nickNameView.setVisibility(View.VISIBLE);
                nickNameView.setText(nickName.substring(0, 1));
            }
        }else{
            nickImageView.setVisibility(View.VISIBLE);
            nickNameView.setVisibility(View.GONE);
            ViewUtils.loadRoundedImage(context, nickImageView, avatarUrl, R.mipmap.ic_my_team, (int) radius);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int center = getMeasuredWidth() / 2;
        canvas.drawCircle(center, center, radius, paint);
        super.onDraw(canvas);
    }

    public void setColor(int color) {
        this.color = color;
        if (paint != null) {
            paint.setColor(color);
        }
        // invalidate schedules onDraw so the new colour shows; the colour field is stored even
        // when the paint is absent.
        invalidate();
    }
}
