/*
 * Wraps a nested status integer: the outer object holds one Obj, and that Obj holds the boxed
 * status. Either level can be null when the reply lacks it. A reader must therefore check obj
 * before calling getStatus, and must handle a null Integer before unboxing or comparing it.
 */
package mx.solmera.ss.pojo;

/**
 * Reply of GurosServlet?ex=getInsuranceStatus: {"obj": {"status"}}.
 */
public class ResponseIsGurosUser {
    private Obj obj;

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "ResponseIsGurosUser{" +
            "obj=" + obj +
            '}';
    }

    /**
     * Insurance status of the line; 0, 1 and 2 show the menu entry.
     */
    public static class Obj {
        private Integer status;

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "Obj{" +
                "status=" + status +
                '}';
        }
    }
}
