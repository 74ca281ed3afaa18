/*
 * Has the same shape as the error-only reply: one error object that is null when absent. toString
 * prints it as ResponseLinkNumber{error=...}.
 */
package mx.solmera.ss.pojo;

/**
 * Reply of the number-link and profile-update calls: {"error"}.
 */
public class ResponseLinkNumber {
    private Error error;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "ResponseLinkNumber{" +
            "error=" + error +
            '}';
    }
}
