/*
 * Card holder parsed from the consult reply. Card type and active flag can be set but are never
 * read back here.
 */
package mx.solmera.ss.dao;

/**
 * A stored payment card of AdminCardServlet?ex=consult: {"id", "last4", "tarjeta", "active"}. id
 * is what a charge sends back as the card.
 */
public class Tarjeta {

    /**
     * Kept as a string because it is only echoed back to the server.
     */
    private String id;
    private String last4;
    private String tarjeta;
    private String active;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public void setTarjeta(String tarjeta) {
        this.tarjeta = tarjeta;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
