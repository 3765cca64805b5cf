package com.valdaren.module_ui.widget.verticaltablayout.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text tab: the checked tab has a white background and the title's selected colour, the others
 * a light grey background and the normal colour.
 */
public class TabView extends TextView {
    private ITabView.TabTitle title = new ITabView.TabTitle.Builder().build();
    private boolean checked;

    public TabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setMinHeight(pad * 6);
        refresh();
    }

    public void setTitle(ITabView.TabTitle title) {
        this.title = title;
        setText(title.getContent());
        setTextSize(TypedValue.COMPLEX_UNIT_SP, title.getTextSize());
        refresh();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    private void refresh() {
        setTextColor(checked ? title.getColorSelected() : title.getColorNormal());
        setBackgroundColor(checked ? 0xFFFFFFFF : 0xFFF4F5F7);
    }
}
