package com.valdaren.module_ui.widget.verticaltablayout.adapter;

import com.valdaren.module_ui.widget.verticaltablayout.widget.ITabView;

/**
 * Supplies the tabs of a {@link com.valdaren.module_ui.widget.verticaltablayout.VerticalTabLayout}.
 */
public interface TabAdapter {
    int getCount();

    ITabView.TabTitle getTitle(int position);
}
