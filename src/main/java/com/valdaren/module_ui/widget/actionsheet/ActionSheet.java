/*
 * Builds a bottom-sheet dialog in code. The Builder stores the titles, the outside-tap flag and
 * the listener, puts the titles and flag into arguments and shows a new fragment. onCreateDialog
 * reads the arguments back, adds one TextView per title tagged with its index, then adds the
 * cancel button. onClick reads the tag, records whether it was a cancel, reports any other button
 * and dismisses; onDismiss then reports that flag.
 */
package com.valdaren.module_ui.widget.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A sheet of buttons at the bottom of the screen: the other buttons, then the cancel button.
 * A tap on another button reports its index; every close reports whether it was a cancel (cancel
 * button, back key or a tap outside).
 */
public class ActionSheet extends DialogFragment implements View.OnClickListener {

    public interface ActionSheetListener {

        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private static final String ARG_CANCEL_BUTTON_TITLE = "cancel_button_title";
    private static final String ARG_OTHER_BUTTON_TITLES = "other_button_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
    /**
     * Tag of the cancel button; the other buttons are tagged from 0 upwards, so -1 cannot clash
     * with them.
     */
    private static final int CANCEL_INDEX = -1;

    /**
     * Set only by Builder.show and not kept in the arguments, so a sheet recreated by the system
     * has no listener.
     */
    private ActionSheetListener mListener;
    /**
     * Starts as true, so any close that does not come through onClick, such as the back key or an
     * outside tap, reports a cancel.
     */
    private boolean mIsCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Context context = requireContext();
        int gap = dp(8);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // The panel has no top padding and 8 dp at the sides and bottom.
        panel.setPadding(gap, 0, gap, gap);
        String[] titles = args.getStringArray(ARG_OTHER_BUTTON_TITLES);
        for (int i = 0; titles != null && i < titles.length; i++) {
            // A top margin of 1 is in pixels and leaves a hairline gap between the other buttons;
            // the cancel button gets the 8 dp gap instead.
            addButton(panel, titles[i], i, 1);
        }
        addButton(panel, args.getString(ARG_CANCEL_BUTTON_TITLE), CANCEL_INDEX, gap);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        // This flag governs only taps outside; the back key still cancels.
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE));
        Window window = dialog.getWindow();
        // The transparent window shows only the white buttons and the gaps, and the panel spans
        // the full width at the bottom.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private void addButton(LinearLayout panel, String title, int index, int topMargin) {
        TextView button = new TextView(panel.getContext());
        button.setText(title);
        button.setTag(index);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(index == CANCEL_INDEX ? 0xFF333333 : 0xFF1E82FF);
        StateListDrawable background = new StateListDrawable();
        // The pressed state is listed first because StateListDrawable uses the first state that
        // matches, and the empty set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFDDDDDD));
        background.addState(new int[0], new ColorDrawable(Color.WHITE));
        button.setBackground(background);
        button.setOnClickListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        params.topMargin = topMargin;
        panel.addView(button, params);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; for example, 48 dp at density 1.33 is 63.84, plus 0.5 gives
        // 64.34, which casts to 64.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // Set before dismiss, so onDismiss reports a choice of another button as not cancelled.
        mIsCancel = index == CANCEL_INDEX;
        if (!mIsCancel && mListener != null) {
            // Reported before dismiss, so onOtherButtonClick always runs before onDismiss.
            mListener.onOtherButtonClick(this, index);
        }
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for every close, including a cancel by the back key or an outside tap.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, mIsCancel);
        }
    }

    public static class Builder {

        private final FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        /**
         * This is false unless set, so by default an outside tap does not close the sheet.
         */
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public ActionSheet show() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_BUTTON_TITLE, mCancelButtonTitle);
            // A null titles array stays null, and onCreateDialog then adds only the cancel button.
            args.putStringArray(ARG_OTHER_BUTTON_TITLES, mOtherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(args);
            sheet.mListener = mListener;
            // Shown under the tag "actionSheet"; the listener is placed straight into the field
            // rather than into the Bundle.
            sheet.show(mFragmentManager, "actionSheet");
            return sheet;
        }
    }
}
