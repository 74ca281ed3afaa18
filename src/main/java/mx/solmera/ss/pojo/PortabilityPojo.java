/*
 * Holds only an Error, because the call returns no data, so success is judged from its code alone.
 */
package mx.solmera.ss.pojo;

/**
 * Reply of Portability?ex=RegisterPortability: {"error"}.
 */
public class PortabilityPojo {
    private Error error;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "PortabilityPojo{" +
            "error=" + error +
            '}';
    }
}
