package com.valdaren.module_ui.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valdaren.module_ui.widget.verticaltablayout.adapter.TabAdapter;
import com.valdaren.module_ui.widget.verticaltablayout.widget.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling vertical column of tabs built from a {@link TabAdapter}; one tab is selected at a
 * time. Tapping a tab (or {@link #setTabSelected}) selects it and tells the listeners; selecting the
 * selected tab again reports a reselect.
 */
public class VerticalTabLayout extends ScrollView {
    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    private final LinearLayout strip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.VERTICAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Rebuilds the tabs; the first one is selected without telling the listeners. */
    public void setTabAdapter(TabAdapter adapter) {
        strip.removeAllViews();
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TabView tab = new TabView(getContext());
            tab.setTitle(adapter.getTitle(i));
            tab.setOnClickListener(v -> setTabSelected(position));
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (strip.getChildCount() > 0) {
            selected = 0;
            ((TabView) strip.getChildAt(0)).setChecked(true);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void clearOnTabSelectedListeners() {
        listeners.clear();
    }

    /** Selects on the next loop, once the caller has set up what its listeners use (e.g. right after setTabAdapter). */
    public void setTabSelected(final int position) {
        post(() -> select(position));
    }

    private void select(int position) {
        if (position < 0 || position >= strip.getChildCount()) return;
        TabView tab = (TabView) strip.getChildAt(position);
        if (position == selected) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabReselected(tab, position);
            return;
        }
        if (selected >= 0) ((TabView) strip.getChildAt(selected)).setChecked(false);
        tab.setChecked(true);
        selected = position;
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabSelected(tab, position);
    }

    /** The selected tab's position, 0 while there are no tabs. */
    public int getSelectedTabPosition() {
        return Math.max(selected, 0);
    }
}
