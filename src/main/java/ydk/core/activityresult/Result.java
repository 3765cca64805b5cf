package ydk.core.activityresult;

import android.app.Activity;
import android.content.Intent;

/**
 * The answer of a request started through {@link RxActivityResult}: for an intent, the result code and
 * data it returned; for permissions, RESULT_OK when all were granted.
 */
public class Result<T extends Activity> {
    private final T targetUI;
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    Result(T targetUI, int requestCode, int resultCode, Intent data) {
        this.targetUI = targetUI;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public T targetUI() {
        return targetUI;
    }

    public int requestCode() {
        return requestCode;
    }

    public int resultCode() {
        return resultCode;
    }

    public Intent data() {
        return data;
    }
}
