/*
 * Shows a fixed-size, centered loading indicator with a message, spinning its progress image in
 * twelve discrete steps while the dialog is started. The dialog shows itself during construction.
 * The back key cancels it, but touches outside it do not.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.mylibrary.R;

/**
 * loading
 */
public class LoadingDialog extends AlertDialog {

    private ImageView ivProgress;
    private TextView tvMessage;
    private RotateAnimation rotateAnim;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.dialog_style_three);
        // The animation must exist before initViews, because showing the dialog there triggers
        // onStart, which starts the animation.
        initAnimation();
        initViews();
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        updateMessage(message);
    }

    private void initViews() {
        View contentView = View.inflate(getContext(), R.layout.auto_dialog_common_progress, null);
        tvMessage = contentView.findViewById(R.id.tvAutoMessage);
        ivProgress = contentView.findViewById(R.id.pbAutoProgressBar);
        show();
        Window window = getWindow();
        window.setContentView(contentView);
        WindowManager.LayoutParams params = window.getAttributes();
        Display d = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        // Width and height both use the 160dp dimension, making the window square.
        int width = (int) getContext().getResources().getDimension(R.dimen.dp_160);
        params.width = width;
        params.height = width;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private void initAnimation() {
        rotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(1000);
        // 分12段跳动旋转
        rotateAnim.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Progress is rounded down to twelfths: input 0.5 gives step 6 and returns 0.5
                // (180 degrees), and input 0.99 gives 11 and returns about 0.917 (330 degrees).
                // The image therefore jumps 30 degrees at a time, one full turn per second.
                int part = 12;
                int step = (int) (input * part);
                return step / (float) part;
            }
        });
        // Repeats until onStop clears it.
        rotateAnim.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Skipped while the message view is unbound; can be called again while showing to change the
     * text.
     */
    public void updateMessage(String message) {
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (ivProgress != null) {
            ivProgress.startAnimation(rotateAnim);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ivProgress.clearAnimation();
    }
}
