package com.valdaren.module_ui.widget.magic_indicator.abs;

/**
 * What a {@link com.valdaren.module_ui.widget.magic_indicator.MagicIndicator} hands the pager's
 * page events to; the navigator draws the indicator.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
