/*
 * Pairs an Error with the new data state, which is held as a string.
 */
package mx.solmera.ss.pojo;

/**
 * Reply of Plan?ex=OnOffDataPlan: {"error", "obj"}, obj is the new data state, "1" on or "0" paused.
 */
public class OnOffData {
    private Error error;
    /**
     * This is a string, not a boolean, so compare it with "1" or "0". Any other value, or null,
     * matches neither state.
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
        return "OnOffData{" +
            "error=" + error +
            ", obj='" + obj + '\'' +
            '}';
    }
}
