package ydk.core.activityresult;

import android.content.Intent;

import io.reactivex.Observable;

/**
 * on pre result.
 */
public interface OnPreResult<T> {
    /**
     * 结果
     */
    Observable<T> response(int requestCode, int resultCode, Intent data);
}
