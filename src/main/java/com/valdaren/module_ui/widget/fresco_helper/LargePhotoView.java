package com.valdaren.module_ui.widget.fresco_helper;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.valdaren.module_ui.widget.fresco_helper.listener.IResult;

import java.io.File;

/**
 * A zoomable view for big pictures; Phoenix.with(view).load(url) fills it.
 */
public class LargePhotoView extends SubsamplingScaleImageView {

    public interface OnProgressListener {
        void onProgress(int progress);
    }

    private OnProgressListener mProgressListener;
    private IResult<File> mResultListener;
    private File mFile;

    public LargePhotoView(Context context) {
        this(context, null);
    }

    public LargePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        mProgressListener = listener;
    }

    /**
     * Gets the loaded file, or null when the picture could not be loaded.
     */
    public void setResultListener(IResult<File> listener) {
        mResultListener = listener;
    }

    public void onProgress(int progress) {
        if (mProgressListener != null) {
            mProgressListener.onProgress(progress);
        }
    }

    public void onResult(File file) {
        mFile = file;
        if (file != null) {
            setImage(ImageSource.uri(Uri.fromFile(file)));
        }
        if (mResultListener != null) {
            mResultListener.onResult(file);
        }
    }

    /**
     * The file of the picture shown, null before it is loaded.
     */
    public File getFile() {
        return mFile;
    }
}
