/*
 * Static helpers for screens: resource lookups, keyboard control, image loading and text view
 * styling. Most lookups without a Context parameter read resources from the context held by
 * ActivityStack, so that context must be available before they are called. Colours feed into each
 * other: toHexColor resolves a resource through getColor3, and formatColoredText wraps text in a
 * font tag with that hex value. Image helpers hand each request to Glide with placeholders chosen
 * per method. The app typeface is the only shared state: it is loaded once and cached in a static
 * field.
 */
package app.util2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sf.mylibrary.R;

import app.core.ActivityStack;

import java.lang.reflect.Field;

/**
 * Description : 界面管理工具类
 */

public class ViewUtils {
    /**
     * 资源获取颜色值3
     *
     * @param colorId
     * @return
     */

    public static int getColor3(int colorId) {
        // Resolves against whatever context ActivityStack currently returns, so the result follows
        // that context's resources and theme.
        return ActivityStack.getInstance().getContext().getResources().getColor(colorId);
    }

    /**
     * 资源获取颜色值
     *
     * @param context
     * @param colorId
     * @return
     */
    public static int getColor2(Context context, int colorId) {
        // Goes through the application context, so the colour does not depend on the theme of the
        // passed activity.
        return context.getApplicationContext().getResources().getColor(colorId);
    }
    /**
     * Converts a colour resource id, not a raw colour, into a "#rrggbb" string; alpha is dropped.
     */
    public static String toHexColor(int colorId) {
        int color = getColor3(colorId);
        StringBuilder sb = new StringBuilder();
        String r = Integer.toHexString(Color.red(color));
        String g = Integer.toHexString(Color.green(color));
        String b = Integer.toHexString(Color.blue(color));
        // Pads single-digit channels so each takes two characters: red 255, green 10, blue 0 give
        // "ff", "0a" and "00", so the result is "#ff0a00".
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;
        sb.append("#");
        sb.append(r);
        sb.append(g);
        sb.append(b);
        return sb.toString();
    }

    /**
     * 资源获取尺寸值1
     *
     * @param dimenId
     * @return
     */
    public static int getDimenPixelSize(int dimenId) {
        // Pixel size rounds the dimension to a whole pixel count, and a non-zero dimension never
        // becomes 0.
        return ActivityStack.getInstance().getContext().getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * 资源获取尺寸值2
     *
     * @param context
     * @param dimenId
     * @return
     */
    public static int getDimenPixelOffset(Context context, int dimenId) {
        // Pixel offset truncates instead, so a small dimension can come out as 0.
        return context.getApplicationContext().getResources().getDimensionPixelOffset(dimenId);
    }

    /**
     * 格式化彩色文字
     *
     * @param text
     * @param colorId
     * @return
     */
    public static String formatColoredText(String text, int colorId) {
        // The colorId argument is a resource id passed to toHexColor. The text goes between the tags
        // unchanged.
        return "<font color='" + toHexColor(colorId) + "'>" + text + "</font>";
    }

    // 注意：必须使用android.graphics.Typeface中的相关文件
    private static Typeface typeface;

    /**
     * 获取app的通用字体
     *
     * @return
     */
    public static Typeface getAppTypeface() {
        // Loads the font from assets on the first call only; later calls return the same cached
        // instance.
        if (null == typeface) {
            typeface = Typeface.createFromAsset(ActivityStack.getInstance().getContext().getAssets(), "fonts/PingFangSC.ttf");
        }
        return typeface;
    }


    public static String getStringRes(int id){
        return ActivityStack.getInstance().getContext().getResources().getString(id);
    }

    /*
    * 关闭键盘事件
    */
    public static void hideKeyboard(EditText editText) {
        // Only asks for the hide when the input method reports an active view; the flag 0 requests
        // no special hide behaviour.
        if (ViewUtils.isKeyboardActive(editText.getContext())) {
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /*
     *  判断虚拟键盘是否打开
     */
    public static boolean isKeyboardActive(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive reports whether any view is currently active in the input method, which is not
        // the same as the keyboard being on screen.
        return imm.isActive();
    }

    public static boolean isKeyboardShowing(View contentContainer) {
        Rect visibleFrame = new Rect();
        contentContainer.getWindowVisibleDisplayFrame(visibleFrame);
        // Measures how much of the container lies below the visible window frame, which a shown
        // keyboard pushes upward.
        int heightDifference = contentContainer.getBottom() - visibleFrame.bottom;
        float displayDensity = contentContainer.getResources().getDisplayMetrics().density;
        // The threshold scales with density: at density 3 it is 300 px, so a container bottom of
        // 2000 with a visible bottom of 1200 gives 800 and reports a keyboard.
        if (heightDifference > 100 * displayDensity) { // Consider a keyboard if it's > 100dp
            return true;
        }
        return false;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        // Reads display metrics from the ActivityStack context, so the value is in pixels and
        // follows that context's configuration.
        return ActivityStack.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
    }
    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        return ActivityStack.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 显示键盘
     *
     * @param editText
     */
    public static void showKeyboard(final EditText editText) {
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to show the keyboard even when it would not show it on
        // its own.
        manager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public static void loadGif(Context context, ImageView imageView, int resId) {
        // The same resource serves as the GIF source, the loading image and the error image, so
        // the view never stays blank.
        Glide.with(context).asGif()
                .load(resId)
                .placeholder(resId)
                .error(resId)
                .into(imageView);
    }

    /**
     * 通过glide加载图片
     * @param context
     * @param imageView
     */
    public static void loadImage(Context context, ImageView imageView, String uri){
        // An empty or null uri skips Glide and sets the default drawable at once.
        if(TextUtils.isEmpty(uri)){
            imageView.setImageResource(R.drawable.ic_express_company);
        }else {
            Glide.with(context).load(uri)
                    .placeholder(R.drawable.ic_express_company)
                    .error(R.drawable.ic_express_company)
                    .into(imageView);
        }
    }

    /**
     * Works like loadImage, but the caller chooses the drawable shown when the uri is empty, while
     * loading and on error.
     */
    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String uri, int resId){
        if(TextUtils.isEmpty(uri)){
            imageView.setImageResource(resId);
        }else {
            Glide.with(context).load(uri)
                    .placeholder(resId)
                    .error(resId)
                    .into(imageView);
        }
    }

    /**
     * 带圆角的加载
     * @param context
     * @param imageView
     * @param placeHolder 加载中图
     * @param radius 圆角半径
     */
    public static void loadRoundedImage(Context context, ImageView imageView,String url,int placeHolder,int radius){
        // -1 means no placeholder; then neither a loading nor an error image is set, and the view
        // keeps what it shows until the load completes.
        if (placeHolder != -1){
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions().transform(new RoundedCornerTransformation(context, radius)))
                    .placeholder(placeHolder)
                    .dontAnimate()
                    .error(placeHolder)
                    .into(imageView);
        }else {
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions().transform(new RoundedCornerTransformation(context, radius)))
                    .dontAnimate()
                    .into(imageView);
        }
    }


    /**
     * 加载圆形图片
     * @param context 上下文
     * @param imageView 图片控件
     * @param url 图片地址
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url){
        // Makes the view visible first, since a hidden view would not show the loaded image.
        if(imageView.getVisibility() != View.VISIBLE){
            imageView.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load(url)
                .circleCrop()
                .into(imageView);
    }

    /**
     * 设置edittext 光标颜色
     * @param edittext
     * @param cursorDrawableRes
     */
    public static void setCursorColor(TextView edittext, final int cursorDrawableRes){


        // Before Android Q there is no public cursor drawable setter, so reflection writes
        // TextView's private resource id field; any failure is printed and the cursor is left as
        // it was.
        if (Build.VERSION.SDK_INT< Build.VERSION_CODES.Q){
            try {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(edittext, cursorDrawableRes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // From Q on the public setter is used with the fixed blue_cursor_color drawable, not
            // the passed argument.
            edittext.setTextCursorDrawable(R.drawable.blue_cursor_color);
        }
    }

    public static void setCompoundDrawables(Context context,
                                            TextView tv,
                                            int leftResId,
                                            int topResId,
                                            int rightResId,
                                            int bottomResId) {

        // A resource id of 0 leaves that side empty; each given drawable is drawn at its intrinsic
        // size.
        Drawable left = leftResId == 0 ? null : context.getResources().getDrawable(leftResId);
        Drawable top = topResId == 0 ? null : context.getResources().getDrawable(topResId);
        Drawable right = rightResId == 0 ? null : context.getResources().getDrawable(rightResId);
        Drawable bottom = bottomResId == 0 ? null : context.getResources().getDrawable(bottomResId);
        tv.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}
