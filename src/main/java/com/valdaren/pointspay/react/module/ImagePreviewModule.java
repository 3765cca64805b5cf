/*
 * Opens an image preview from JavaScript. The bridged show reads the URL array and start index
 * from a map and copies the URLs into a Java list. It then hands off to the plain-Java overload,
 * which builds the PhotoX viewer on the current activity.
 */
package com.valdaren.pointspay.react.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.valdaren.module_ui.widget.fresco_helper.photoview.PhotoX;

import java.util.ArrayList;

import javax.annotation.Nonnull;

public class ImagePreviewModule extends ReactContextBaseJavaModule {

    /**
     * JavaScript looks the module up as ImagePreviewer, not by the class name.
     */
    private final String NAME = "ImagePreviewer";

    public ImagePreviewModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void show(final ReadableMap readableMap, Promise promise) {
        // Expects a map like {imageUrls: ["a", "b", "c"], currentIndex: 1}, which becomes a
        // three-item list opened on the second image.
        ReadableArray imageUrls = readableMap.getArray("imageUrls");
        int currentIndex = readableMap.getInt("currentIndex");

        ArrayList<String> imageList = new ArrayList<>();

        for (int i = 0; i < imageUrls.size(); i++) {
            imageList.add(imageUrls.getString(i));
        }

        show(imageList, currentIndex, promise);
    }

    /**
     * The preview opens at currentIndex with animation off and long-press on; the promise then
     * resolves.
     */
    public void show(ArrayList<String> urlList, int currentIndex, Promise promise) {
        PhotoX.with(getCurrentActivity())
                .setPhotoStringList(urlList)
                .enabledAnimation(false)
                .setCurrentPosition(currentIndex)
                .toggleLongClick(true)
                .start();
        // The promise resolves as soon as the viewer is started, not when the user closes it, so
        // JavaScript cannot wait on the preview ending.
        promise.resolve(null);
    }

    @Nonnull
    @Override
    public String getName() {
        return this.NAME;
    }
}
