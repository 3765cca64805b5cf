/*
 * Builds the Intent that opens PictureBrowseActivity. Each setter stores one extra under one of
 * the four keys below, and the activity reads them back. Extras that are never set fall back to
 * the activity's defaults: an empty list, position 0, and animation and long press off. start
 * launches the activity and, when called from an Activity, applies the opening transition.
 */
package com.valdaren.module_ui.widget.fresco_helper.photoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the picture browser: PhotoX.with(context).setPhotoStringList(urls)...start().
 */
public class PhotoX {

    /**
     * These keys are shared with PictureBrowseActivity, which reads each extra back under the same
     * name.
     */
    public static final String PHOTO_LIST_KEY = "photo_list";
    public static final String PHOTO_CURRENT_POSITION_KEY = "photo_current_position";
    public static final String PHOTO_ANIMATION_KEY = "photo_animation";
    public static final String PHOTO_LONG_CLICK_KEY = "photo_long_click";

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context mContext;
        private final Intent mIntent;

        Builder(Context context) {
            mContext = context;
            mIntent = new Intent(context, PictureBrowseActivity.class);
        }

        public Builder setPhotoStringList(ArrayList<String> photoList) {
            mIntent.putStringArrayListExtra(PHOTO_LIST_KEY, photoList);
            return this;
        }

        /**
         * Fades the browser in and out; off, it opens and closes without a transition.
         */
        public Builder enabledAnimation(boolean enabled) {
            mIntent.putExtra(PHOTO_ANIMATION_KEY, enabled);
            return this;
        }

        public Builder setCurrentPosition(int position) {
            mIntent.putExtra(PHOTO_CURRENT_POSITION_KEY, position);
            return this;
        }

        /**
         * A long press on a picture offers to save it.
         */
        public Builder toggleLongClick(boolean enabled) {
            mIntent.putExtra(PHOTO_LONG_CLICK_KEY, enabled);
            return this;
        }

        public void start() {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(mContext instanceof Activity)) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(mIntent);
            if (mContext instanceof Activity) {
                // overridePendingTransition acts on the startActivity call just before it. The
                // animation flag is read back from the intent and is false if enabledAnimation was
                // never called.
                PictureBrowseActivity.transition((Activity) mContext, mIntent.getBooleanExtra(PHOTO_ANIMATION_KEY, false));
            }
        }
    }
}
