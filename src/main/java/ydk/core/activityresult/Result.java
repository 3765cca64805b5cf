package ydk.core.activityresult;

/**
 * The answer of a request started through {@link RxActivityResult}: for an intent, the result code it
 * returned; for permissions, RESULT_OK when all were granted.
 */
public class Result {
    private final int resultCode;

    Result(int resultCode) {
        this.resultCode = resultCode;
    }

    public int resultCode() {
        return resultCode;
    }
}
