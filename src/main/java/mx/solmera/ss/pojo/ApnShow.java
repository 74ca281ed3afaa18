/*
 * Holds a show flag with its msj text; show is false and msj null until set.
 */
package mx.solmera.ss.pojo;

public class ApnShow {

    private boolean show;
    private String msj;

    public String getMsj() {
        return msj;
    }

    public void setMsj(String msj) {
        this.msj = msj;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
