/*
 * A two-level holder: an Error plus an Obj whose single parameter string carries the value. Reach
 * it with getObj() and then getParameter().
 */
package mx.solmera.ss.pojo;

/**
 * Reply of Parameter?ex=GetParameterId and of most operations: {"error", "obj": {"parameter"}}.
 */
public class Parameter {
    private Error error;
    /**
     * This is null when the reply has no obj, so check it before calling getObj().getParameter().
     */
    private Obj obj;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "Parameter{" +
            "error=" + error +
            ", obj=" + obj +
            '}';
    }

    /**
     * Holds the requested text or setting.
     */
    public static class Obj {
        /**
         * The value is stored as text, so callers must parse it when they need a number or a flag.
         */
        private String parameter;

        public String getParameter() {
            return parameter;
        }

        public void setParameter(String parameter) {
            this.parameter = parameter;
        }

        @Override
        public String toString() {
            return "Obj{" +
                "parameter='" + parameter + '\'' +
                '}';
        }
    }
}
