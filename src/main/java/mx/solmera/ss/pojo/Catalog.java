/*
 * A two-level holder: Catalog wraps an Obj, and the Obj's datos list carries the values as
 * strings.
 */
package mx.solmera.ss.pojo;

import java.util.List;

/**
 * Reply of the Catalog calls: {"obj": {"datos": [values]}}.
 */
public class Catalog {
    /**
     * This is null when the reply has no obj, so check it before calling getObj().getDatos().
     */
    private Obj obj;

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "Catalog{" +
            "obj=" + obj +
            '}';
    }

    /**
     * The catalog values as text.
     */
    public static class Obj {
        /**
         * The list is stored as given and is neither copied nor checked for null.
         */
        private List<String> datos;

        public List<String> getDatos() {
            return datos;
        }

        public void setDatos(List<String> datos) {
            this.datos = datos;
        }

        @Override
        public String toString() {
            return "Obj{" +
                "datos=" + datos +
                '}';
        }
    }
}
