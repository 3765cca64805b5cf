/*
 * Large-photo view behind the "BigImageView" component, with zoom and pan turned off at
 * construction. setImageSource records the url and passes it to Phoenix.with(this).load.
 */
package com.valdaren.pointspay.react.module.bigimage;

import android.content.Context;
import android.util.AttributeSet;

import com.valdaren.module_ui.widget.fresco_helper.LargePhotoView;
import com.valdaren.module_ui.widget.fresco_helper.Phoenix;

public class BigImageView extends LargePhotoView {

    private String imageSource;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        //是否可以缩放
        setZoomEnabled(false);
        //是否可以移动
        setPanEnabled(false);
    }


    /**
     * Called from the manager's "source" prop; url is null when the source map was cleared.
     */
    public void setImageSource(String url) {
        this.imageSource = url;
        Phoenix.with(this).load(url);
    }
}
