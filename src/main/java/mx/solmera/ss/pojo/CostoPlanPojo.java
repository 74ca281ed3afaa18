/*
 * Pairs a plan id with its price, both stored as strings.
 */
package mx.solmera.ss.pojo;

/**
 * One entry of the Plan?ex=GetPricePlan reply: {"idPlan", "price"}.
 */
public class CostoPlanPojo {
    private String idPlan;
    /**
     * The price stays as text, so any arithmetic needs the caller to parse it and handle a null or
     * non-numeric value.
     */
    private String price;

    public String getIdPlan() {
        return idPlan;
    }

    public void setIdPlan(String idPlan) {
        this.idPlan = idPlan;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "CostoPlanPojo{" +
            "idPlan='" + idPlan + '\'' +
            ", price='" + price + '\'' +
            '}';
    }
}
