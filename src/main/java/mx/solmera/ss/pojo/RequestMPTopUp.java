/*
 * A two-field request body for a top-up.
 */
package mx.solmera.ss.pojo;

/**
 * Body of MercadoPagoServlet?ex=generateRequestMP: {"msisdn", "amount"}.
 */
public class RequestMPTopUp {
    private String msisdn;
    /**
     * The amount is text, so the caller formats it. Nothing here checks that it is numeric or
     * positive.
     */
    private String amount;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
