/*
 * A two-field holder for a numeric code and a message.
 */
package mx.solmera.ss.pojo;

/**
 * The "error" object of a reply as ErrorResponseInterceptor and the login replies read it:
 * {"code", "message"}. Code -176 means the session token is no longer valid.
 */
public class CustomError {
    /**
     * This is a primitive int, so it defaults to 0 when never set. That keeps a missing code
     * distinct from -176.
     */
    private int code;
    /**
     * The message is null when it was never set.
     */
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "CustomError{" +
            "code=" + code +
            ", message='" + message + '\'' +
            '}';
    }
}
