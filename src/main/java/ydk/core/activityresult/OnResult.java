package ydk.core.activityresult;

import android.content.Intent;

import java.io.Serializable;

/**
 * on result.
 */
interface OnResult extends Serializable {
    /**
     * 结果
     */
    void response(int requestCode, int resultCode, Intent data);

    /**
     * 错误
     */
    void error(Throwable e);
}
