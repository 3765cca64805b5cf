/*
 * Shows a themed dialog with a message and confirm and cancel buttons. The constructor stores the
 * text and callback, then builds the views at once. Confirm runs the optional callback and then
 * closes the dialog, while cancel only closes it.
 */
package com.valdaren.nearby.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.valdaren.nearby.R;

public class PermissionsDialog extends Dialog {
    private String content;

    private OnMyPositiveListener onMyPositiveListener;

    public PermissionsDialog(Context context, String content, OnMyPositiveListener onMyPositiveListener) {
        super(context, R.style.permissions_dialog);
        this.onMyPositiveListener = onMyPositiveListener;
        // content is assigned before initView runs because initView copies it into the text view.
        this.content = content;
        initView();
    }

    private void initView() {
        setContentView(R.layout.layout_dialog);
        TextView ok = findViewById(R.id.confirm_inspect);
        TextView cancel = findViewById(R.id.cancel_inspect);
        TextView contentText = findViewById(R.id.tv_content);
        contentText.setText(content);
        ok.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // A null listener is allowed, and confirm then just closes the dialog.
            if (onMyPositiveListener != null) {
                onMyPositiveListener.onPositiveListener();
            }
            dismiss();
        });
        cancel.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });

    }

    public interface OnMyPositiveListener {
        void onPositiveListener();
    }
}
