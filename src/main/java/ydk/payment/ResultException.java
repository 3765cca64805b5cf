package ydk.payment;

/**
 * A failed payment or WeChat call, with the code handed back to JS.
 */
public class ResultException extends Exception {
    private final String code;

    public ResultException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
