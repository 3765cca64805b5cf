/*
 * Sets Fresco up and loads large pictures into files for LargePhotoView. init must run first: it
 * builds the pipeline config, stores it in sConfig and initializes Fresco. clearCaches and
 * getDiskStorageCacheSize read sConfig, so they need init to have run. with(view) returns a
 * LargePhotoLoader. The loader fetches the encoded bytes of a url, writes them into the
 * large_photo folder under the app cache directory, and posts progress and the result to the view
 * through the main-thread Handler.
 */
package com.valdaren.module_ui.widget.fresco_helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.decoder.DecodeException;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sets Fresco up and wraps its caches; with(LargePhotoView) loads a big picture through Fresco's
 * pipeline into a file that the view then shows.
 */
public class Phoenix {

    /**
     * Folder under Context.getCacheDir() that holds the files written by LargePhotoLoader;
     * clearCaches and the size sum both cover it.
     */
    private static final String LARGE_PHOTO_DIR = "large_photo";
    /**
     * Loader callbacks run on whichever thread the pipeline delivers on, so every update to the
     * view is posted through this main-looper Handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Set by init; read later for the context and the two disk cache configs.
     */
    private static ImagePipelineConfig sConfig;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // Java memory chunks, Java transcoder and no native code: Fresco needs none of its native
        // libraries (they don't load on the JVM), and SoLoader is left to the caller. Pictures are
        // decoded by BitmapFactory into new bitmaps: Fresco's own decoder insists on reusing pooled
        // bitmaps, which only a BitmapFactory that honours inBitmap does (Robolectric's doesn't).
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(app)
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .setImageDecoder((encodedImage, length, qualityInfo, options) -> {
                    // New options with no inBitmap, so every decode allocates a fresh bitmap.
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    // The sample size comes from the pipeline's downsampling, which
                    // setDownsampleEnabled turns on. For example, 2 decodes at half the width and
                    // half the height.
                    decodeOptions.inSampleSize = encodedImage.getSampleSize();
                    Bitmap bitmap = BitmapFactory.decodeStream(encodedImage.getInputStream(), null, decodeOptions);
                    // BitmapFactory returns null for a stream it cannot decode. Throwing
                    // DecodeException makes the pipeline report a failure instead of an empty
                    // image.
                    if (bitmap == null) {
                        throw new DecodeException("not a picture", encodedImage);
                    }
                    // Passing the rotation angle and EXIF orientation lets the displayed image
                    // keep the orientation recorded in the encoded data.
                    return new CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(), qualityInfo,
                            encodedImage.getRotationAngle(), encodedImage.getExifOrientation());
                });
        builder.experiment().setNativeCodeDisabled(true);
        sConfig = builder.build();
        Fresco.initialize(app, sConfig, null, false);
    }

    public static LargePhotoLoader with(LargePhotoView view) {
        return new LargePhotoLoader(view);
    }

    /**
     * Clears Fresco's memory and disk caches and the pictures loaded for LargePhotoView.
     */
    public static void clearCaches() {
        // Clears Fresco's memory and disk caches.
        Fresco.getImagePipeline().clearCaches();
        // listFiles gives null while the folder doesn't exist yet. Only top-level files are
        // deleted, which is all that load writes there.
        File[] files = largePhotoDir(sConfig.getContext()).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Bytes on disk of Fresco's main and small-image caches and of the pictures loaded for
     * LargePhotoView.
     */
    public static long getDiskStorageCacheSize() {
        // The three folder sizes are added together. For example, 2 MB main cache + 0 small-image
        // cache + 5 MB of large photos gives 7 MB.
        return sizeOf(cacheDir(sConfig.getMainDiskCacheConfig()))
                + sizeOf(cacheDir(sConfig.getSmallImageDiskCacheConfig()))
                + sizeOf(largePhotoDir(sConfig.getContext()));
    }

    private static File cacheDir(DiskCacheConfig config) {
        // Fresco keeps a disk cache in a folder named by the config, inside the base directory its
        // supplier returns.
        return new File(config.getBaseDirectoryPathSupplier().get(), config.getBaseDirectoryName());
    }

    private static File largePhotoDir(Context context) {
        return new File(context.getCacheDir(), LARGE_PHOTO_DIR);
    }

    /**
     * Walks folders recursively. listFiles returns null for a plain file or a missing path, and a
     * missing path counts as 0 because isFile is false. For example, a folder holding files of 100
     * and 250 bytes gives 350.
     */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Copies in 8 KB chunks until read returns -1. It closes neither stream; the caller's
     * try-with-resources does that.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    /**
     * Each with() call makes one loader, which holds its view until the request calls back.
     */
    public static class LargePhotoLoader {

        private final LargePhotoView mView;

        LargePhotoLoader(LargePhotoView view) {
            mView = view;
        }

        /**
         * Fetches the picture (network, file or cache), reports the progress 0..100 and then the
         * file, or null on failure, to the view on the main thread.
         */
        public void load(String url) {
            // With a null or empty url no request is made. The view gets null right away, on the
            // calling thread and without a progress call.
            ImageRequest request = TextUtils.isEmpty(url) ? null : ImageRequest.fromUri(url);
            if (request == null) {
                mView.onResult(null);
                return;
            }
            // The file name is the url's hashCode in hex, so the same url always writes the same
            // file and a reload overwrites it. For example, the url "a" has hash 97 and gives the
            // file "61".
            final File file = new File(largePhotoDir(mView.getContext()), Integer.toHexString(url.hashCode()));
            // fetchEncodedImage returns the undecoded bytes. CallerThreadExecutor runs the
            // callbacks on the pipeline's thread, which is why the results are posted to MAIN.
            Fresco.getImagePipeline().fetchEncodedImage(request, null).subscribe(
                    new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                        @Override
                        protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                            // Intermediate results are skipped; only the finished result is
                            // written to the file.
                            if (!dataSource.isFinished()) {
                                return;
                            }
                            // getResult returns a reference that this subscriber owns. The finally
                            // block closes it whether or not the copy succeeds.
                            CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
                            File result = null;
                            if (ref != null) {
                                // Creates the folder on first use. If that fails, FileOutputStream
                                // throws and the load ends as a failure.
                                file.getParentFile().mkdirs();
                                try (InputStream in = new PooledByteBufferInputStream(ref.get());
                                     OutputStream out = new FileOutputStream(file)) {
                                    copy(in, out);
                                    result = file;
                                } catch (IOException e) {
                                    // Removes a partly written file so no truncated picture is
                                    // left in the folder. result stays null, so the view is told
                                    // the load failed.
                                    file.delete();
                                } finally {
                                    CloseableReference.closeSafely(ref);
                                }
                            }
                            deliver(result);
                        }

                        @Override
                        protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                            deliver(null);
                        }

                        @Override
                        public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                            // The pipeline reports progress from 0 to 1; for example, 0.425
                            // becomes 42. The value is stored in a local because the posted lambda
                            // runs later.
                            final int progress = (int) (dataSource.getProgress() * 100);
                            MAIN.post(() -> mView.onProgress(progress));
                        }
                    }, CallerThreadExecutor.getInstance());
        }

        /**
         * Progress 100 is sent only when a file was written, so a failed load never shows as
         * complete. Both calls run in one posted runnable, after any progress posted earlier,
         * because the Handler runs posts in order.
         */
        private void deliver(final File file) {
            MAIN.post(() -> {
                if (file != null) {
                    mView.onProgress(100);
                }
                mView.onResult(file);
            });
        }
    }
}
