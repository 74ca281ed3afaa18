/*
 * Immutable holder of one display string, fixed at construction.
 */
package mx.solmera.ss.dao;

/**
 * An amount offered in a list, already formatted for display (e.g. "$50").
 */
public class Monto {

    private final String monto;

    public Monto(String monto) {
        this.monto = monto;
    }

    public String getMonto() {
        return monto;
    }
}
