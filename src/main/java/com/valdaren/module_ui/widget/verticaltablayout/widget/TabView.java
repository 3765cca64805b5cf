package com.valdaren.module_ui.widget.verticaltablayout.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * A text tab: the checked tab has a white background and the title's selected colour, the others
 * a light grey background and the normal colour.
 */
public class TabView extends TextView implements ITabView, Checkable {
    private TabTitle title = new TabTitle.Builder().build();
    private boolean checked;

    public TabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setMinHeight(pad * 6);
        refresh();
    }

    @Override
    public void setTitle(TabTitle title) {
        this.title = title;
        setText(title.getContent());
        setTextSize(TypedValue.COMPLEX_UNIT_SP, title.getTextSize());
        refresh();
    }

    @Override
    public TabTitle getTitle() {
        return title;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private void refresh() {
        setTextColor(checked ? title.getColorSelected() : title.getColorNormal());
        setBackgroundColor(checked ? 0xFFFFFFFF : 0xFFF4F5F7);
    }
}
