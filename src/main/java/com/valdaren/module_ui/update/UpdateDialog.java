/*
 * Shows the version and release notes of an available update and reports button clicks to a
 * listener supplied by the caller, with 0 for the negative button and 1 for the positive one.
 * Arguments travel in the fragment's Bundle, are read in onCreate and are bound to views in
 * onViewCreated. While the view exists, the fragment is subscribed to EventBus, and each
 * UpdateEvent rewrites the positive button to show download progress or to restore its label. Back
 * presses and outside touches are ignored, so only the listener closes it.
 */
package com.valdaren.module_ui.update;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valdaren.module_ui.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateDialog extends DialogFragment implements View.OnClickListener {

    private TextView tvPositive;

    private String version;
    private String content;
    private boolean forceUpgrade;
    /**
     * Held in a field rather than in the Bundle, so a fragment recreated by the system has no
     * listener, which is why onClick checks for null.
     */
    private DialogInterface.OnClickListener mOnClickListener;

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Version, content and forceUpgrade go into the arguments so they survive fragment recreation;
     * only the listener is set directly.
     */
    public static UpdateDialog newIntance(String version, String content, boolean forceUpgrade
            , DialogInterface.OnClickListener onClickListener) {
        UpdateDialog updateDialog = new UpdateDialog();
        updateDialog.setOnClickListener(onClickListener);
        Bundle args = new Bundle();
        args.putString("version", version);
        args.putString("content", content);
        args.putBoolean("forceUpgrade", forceUpgrade);
        updateDialog.setArguments(args);
        return updateDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            version = getArguments().getString("version");
            content = getArguments().getString("content");
            // A missing key means an optional upgrade.
            forceUpgrade = getArguments().getBoolean("forceUpgrade", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the layout root's size attributes give way to the window
        // width set in onStart.
        return inflater.inflate(R.layout.layout_dialog_app_update, null);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 72% of the screen width, truncated: on a 1080 px wide screen, 1080 * 0.72 =
        // 777.6, which gives 777 px.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.72);
        window.setAttributes(lp);
        // With back and outside touches ignored, the dialog closes only when the listener calls
        // dismiss.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvAppVersion = view.findViewById(R.id.tv_app_version);
        TextView tvUpdateContent = view.findViewById(R.id.tv_update_content);
        tvPositive = view.findViewById(R.id.tv_positive);
        TextView tvNegative = view.findViewById(R.id.tv_negative);
        // Forced upgrades hide the negative button, leaving the update action as the only choice.
        if (forceUpgrade) {
            tvNegative.setText("退出软件");
            tvNegative.setVisibility(View.GONE);
        } else {
            tvNegative.setText("取消");
            tvNegative.setVisibility(View.VISIBLE);
        }
        tvNegative.setOnClickListener(this);
        view.findViewById(R.id.tv_positive).setOnClickListener(this);
        tvAppVersion.setText("v" + version);
        tvUpdateContent.setText(content);
        // Registered here and unregistered in onDestroyView so the subscription matches the view's
        // lifetime; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, which touching tvPositive requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(UpdateEvent updateEvent) {
        // Ignores events that arrive before the view has been created.
        if (tvPositive == null) {
            return;
        }
        int type = updateEvent.type;
        int progress = updateEvent.progress;
        try {
            // Type 0 formats the progress into update_notification_bar, so progress 45 is passed
            // as "45"; any other type puts the idle label back on the button.
            if (type == 0) {
                tvPositive.setText(getString(R.string.update_notification_bar, String.valueOf(progress)));
            } else {
                tvPositive.setText("立即更新");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The codes 0 and 1 are what UpdateManager's listener branches on.
        int id = v.getId();
        if (id == R.id.tv_negative) {
            if (mOnClickListener != null)
                mOnClickListener.onClick(getDialog(), 0);
        } else if (id == R.id.tv_positive) {
            if (mOnClickListener != null)
                mOnClickListener.onClick(getDialog(), 1);
        }
    }

}
