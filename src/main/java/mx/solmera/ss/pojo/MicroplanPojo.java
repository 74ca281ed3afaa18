/*
 * Wraps only the list of groups and has no error field, so a failure cannot be seen through this
 * class.
 */
package mx.solmera.ss.pojo;

import java.util.List;

import mx.solmera.ss.dao.Microplan;

/**
 * Reply of Plan?ex=GetGroups: {"obj": [micro-package groups]}.
 */
public class MicroplanPojo {
    /**
     * This is null when never set, so check it before iterating.
     */
    private List<Microplan> obj;

    public List<Microplan> getObj() {
        return obj;
    }

    public void setObj(List<Microplan> obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "MicroplanPojo{" +
            "obj=" + obj +
            '}';
    }
}
