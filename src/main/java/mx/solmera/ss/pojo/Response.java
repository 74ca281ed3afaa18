/*
 * Holds only the error object of a reply. toString prints it as Response{error=...}, with "null"
 * when the reply had no error.
 */
package mx.solmera.ss.pojo;

/**
 * Generic reply that carries only the "error" object.
 */
public class Response {
    private Error error;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "Response{" +
            "error=" + error +
            '}';
    }
}
