package com.valdaren.module_ui.widget.fresco_helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.valdaren.module_ui.widget.fresco_helper.listener.IResult;

import java.io.File;

public class ImageLoader {

    /**
     * Shows the picture at url; null or empty clears the view.
     */
    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }

    /**
     * Decodes the picture at url and hands a copy of the bitmap, or null on failure, to result on
     * the main thread.
     */
    public static void loadImage(Context context, String url, final IResult<Bitmap> result) {
        ImageRequest request = TextUtils.isEmpty(url) ? null : ImageRequest.fromUri(url);
        if (request == null) {
            result.onResult(null);
            return;
        }
        Fresco.getImagePipeline().fetchDecodedImage(request, context).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline recycles its bitmap after this call, so the caller gets a copy.
                result.onResult(bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                result.onResult(null);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Shows a local file decoded at about reqWidth x reqHeight; listener follows the load.
     */
    public static void loadFile(SimpleDraweeView view, String filePath, int reqWidth, int reqHeight,
                                ControllerListener<ImageInfo> listener) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(filePath)))
                .setResizeOptions(new ResizeOptions(reqWidth, reqHeight))
                .build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setControllerListener(listener)
                .build());
    }
}
