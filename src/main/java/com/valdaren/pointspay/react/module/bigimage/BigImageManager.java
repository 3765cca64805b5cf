/*
 * Exposes a native large-image view to React Native as the "BigImageView" component and turns its
 * loading callbacks into JS events. createViewInstance builds the view and attaches three
 * listeners. Each listener dispatches a BigImageResultEvent through the UI manager's event
 * dispatcher. The "source" prop fires a start event and hands the uri to the view.
 * getExportedCustomDirectEventTypeConstants maps each event name to the JS prop that receives it.
 * The prop setter reads the dispatcher field, so createViewInstance must have set it before any
 * prop arrives.
 */
package com.valdaren.pointspay.react.module.bigimage;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import ydk.core.utils.MapUtils;

public class BigImageManager extends SimpleViewManager<BigImageView> {

    /**
     * Reassigned on every createViewInstance call; the listeners of all views created here
     * dispatch through whichever dispatcher was stored last.
     */
    private EventDispatcher eventDispatcher;

    @Nonnull
    @Override
    protected BigImageView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        eventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
        final BigImageView bigImageView = new BigImageView(reactContext);
        //注册事件
        bigImageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {
                // onReady is the only image callback here that forwards anything; it sends loadEnd
                // with an empty payload.
                WritableMap writableMap = Arguments.createMap();
                // The id is read when the event fires, not when the listener is attached, so the
                // event carries the view's current tag.
                eventDispatcher.dispatchEvent(new BigImageResultEvent(bigImageView.getId(), BigImageResultEvent.loadEndEvent, writableMap));
            }

            @Override
            public void onImageLoaded() {

            }

            @Override
            public void onPreviewLoadError(Exception e) {

            }

            @Override
            public void onTileLoadError(Exception e) {

            }

            @Override
            public void onPreviewReleased() {

            }

            @Override
            public void onImageLoadError(Exception e) {

            }
        });
        bigImageView.setOnProgressListener(progress -> {
            WritableMap writableMap = Arguments.createMap();
            // The value goes out as a double under "progress"; its range is whatever the view's
            // progress listener reports.
            writableMap.putDouble("progress", progress);
            eventDispatcher.dispatchEvent(new BigImageResultEvent(bigImageView.getId(), BigImageResultEvent.progressEvent, writableMap));
        });
        // 加载结果为空时通知加载失败
        bigImageView.setResultListener(result -> {
            // A non-null result sends nothing here, so success reaches JS only through the loadEnd
            // event from onReady.
            if (result == null) {
                WritableMap writableMap = Arguments.createMap();
                eventDispatcher.dispatchEvent(new BigImageResultEvent(bigImageView.getId(), BigImageResultEvent.loadErrorEvent, writableMap));
            }
        });
        return bigImageView;
    }

    @Nonnull
    @Override
    public String getName() {
        return "BigImageView";
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each key must equal an event name passed to BigImageResultEvent, or the JS prop never
        // fires; for example, "progressEvent" reaches the component's onProgressEvent prop.
        return MapBuilder.<String, Object>of(
                BigImageResultEvent.loadStartEvent,
                MapBuilder.of("registrationName", "onLoadStartEvent"),
                BigImageResultEvent.loadEndEvent,
                MapBuilder.of("registrationName", "onLoadEndEvent"),
                BigImageResultEvent.progressEvent,
                MapBuilder.of("registrationName", "onProgressEvent"),
                BigImageResultEvent.loadErrorEvent,
                MapBuilder.of("registrationName", "onLoadErrorEvent")
        );
    }

    @ReactProp(name = "source")
    public void source(final BigImageView view, ReadableMap sourceMap) {

        WritableMap writableMap = Arguments.createMap();
        // loadStart is dispatched before the view is asked to load the new uri.
        eventDispatcher.dispatchEvent(new BigImageResultEvent(view.getId(), BigImageResultEvent.loadStartEvent, writableMap));
        // The map is converted into ImageSource, and only "uri" is read from it; a cleared source
        // has no uri.
        ImageSource imageSource = sourceMap == null ? new ImageSource() : MapUtils.toObject(sourceMap.toHashMap(), ImageSource.class);
        // A null sourceMap yields a null uri, which is passed to the view unchanged.
        view.setImageSource(imageSource.getUri());
    }
}
