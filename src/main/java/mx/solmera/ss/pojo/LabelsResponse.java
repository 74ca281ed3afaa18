/*
 * Holds a response pairing an Error with obj, which here is the Labels list itself rather than a
 * nested payload class; both stay null until set.
 */
package mx.solmera.ss.pojo;

import java.util.List;

import mx.solmera.ss.dao.Labels;

public class LabelsResponse {
    private Error error;
    private List<Labels> obj;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public List<Labels> getObj() {
        return obj;
    }

    public void setObj(List<Labels> obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "LabelsResponse{" +
            "error=" + error +
            ", obj=" + obj +
            '}';
    }
}
