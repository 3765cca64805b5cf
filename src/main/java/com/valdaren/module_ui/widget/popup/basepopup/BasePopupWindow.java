package com.valdaren.module_ui.widget.popup.basepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * A popup over the whole window: a dimmed background holding the subclass's content view, placed
 * by its layout_gravity (centre when none). The content is built in the constructor, so subclasses
 * can read getContentView() in their initialisers. A tap on the background dismisses it unless
 * setOutSideDismiss(false); show and dismiss run the subclass's animations.
 */
public abstract class BasePopupWindow {

    private final Context mContext;
    private final Dialog mDialog;
    private final FrameLayout mRoot;
    private final View mContentView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mOutSideDismiss = true;
    private boolean mDismissing;

    public BasePopupWindow(Context context) {
        mContext = context;
        mRoot = new FrameLayout(context);
        mRoot.setBackgroundColor(0x80000000);
        mRoot.setOnClickListener(v -> {
            if (mOutSideDismiss) {
                dismiss();
            }
        });
        mContentView = onCreateContentView();
        // Taps on the content stay there instead of reaching the background.
        mContentView.setClickable(true);
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        if (!(params instanceof FrameLayout.LayoutParams)) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (((FrameLayout.LayoutParams) params).gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        }
        mRoot.addView(mContentView, params);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mRoot);
        mDialog.setOnDismissListener(dialog -> onDismiss());
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public abstract View onCreateContentView();

    /**
     * Inflates a layout for onCreateContentView, keeping its root's layout parameters.
     */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mRoot, false);
    }

    public View getContentView() {
        return mContentView;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Full screen, the background also covers the status bar.
     */
    public void setPopupWindowFullScreen(boolean fullScreen) {
        int flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        if (fullScreen) {
            mDialog.getWindow().addFlags(flags);
        } else {
            mDialog.getWindow().clearFlags(flags);
        }
    }

    public void setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
    }

    public void showPopupWindow() {
        if (mDialog.isShowing() || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            return;
        }
        mDismissing = false;
        mDialog.show();
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            mContentView.startAnimation(animation);
        }
    }

    /**
     * Runs the dismiss animation, then closes the popup.
     */
    public void dismiss() {
        if (!mDialog.isShowing() || mDismissing) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            mDialog.dismiss();
            return;
        }
        mDismissing = true;
        mContentView.startAnimation(animation);
        mHandler.postDelayed(mDialog::dismiss, animation.getDuration());
    }

    /**
     * Called once the popup is closed.
     */
    public void onDismiss() {
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /**
     * Vertical slide; fromY and toY are fractions of the parent's height (1 is just below it).
     */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(durationMillis);
        animation.setFillAfter(true);
        return animation;
    }
}
