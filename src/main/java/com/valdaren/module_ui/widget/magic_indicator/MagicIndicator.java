/*
 * Holds one IPagerNavigator and passes it the three page events. Nothing here listens to a pager,
 * so the caller must forward its pager's events to these methods. Only a navigator that is a View
 * is shown, filling this layout. Other navigators still receive the events.
 */
package com.valdaren.module_ui.widget.magic_indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.valdaren.module_ui.widget.magic_indicator.abs.IPagerNavigator;

/**
 * Page indicator host: shows its navigator (when that is a view) and forwards the pager's page
 * events to it.
 */
public class MagicIndicator extends FrameLayout {
    private IPagerNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IPagerNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same instance again does nothing, so its view is not removed and added back.
        if (this.navigator == navigator) return;
        this.navigator = navigator;
        // Removes the old navigator's view even when the new navigator is not a View or is null.
        removeAllViews();
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        if (navigator != null) navigator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) navigator.onPageScrollStateChanged(state);
    }
}
