/*
 * Pairs an Error with the folio string that the call returns.
 */
package mx.solmera.ss.pojo;

/**
 * Reply of Portability?ex=GetFolioPortability: {"error", "obj": folio}.
 */
public class GetFolioPortabilityPojo {
    private Error error;
    /**
     * The folio arrives as obj in plain text and may be null, so check the error before reading
     * it.
     */
    private String obj;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "GetFolioPortabilityPojo{" +
            "error=" + error +
            ", obj='" + obj + '\'' +
            '}';
    }
}
