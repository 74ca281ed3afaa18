/*
 * Holds the outcome of a backend call as a code, a message and a retry value.
 */
package mx.solmera.ss.pojo;

/**
 * Error of a backend reply: {"code", "message", "retry"}. Code 0 means success.
 */
public class Error {
    /**
     * This defaults to 0 when never set, which reads as success, so a missing code cannot be told
     * apart from a real success.
     */
    private int code;
    private String message;
    /**
     * This also defaults to 0 when never set.
     */
    private int retry;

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

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    @Override
    public String toString() {
        return "Error{" +
            "code=" + code +
            ", message='" + message + '\'' +
            ", retry=" + retry +
            '}';
    }
}
