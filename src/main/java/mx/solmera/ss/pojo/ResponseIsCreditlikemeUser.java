/*
 * Wraps a service reply about a credit record as an error part and a nested Response part, both
 * null until set. The Response holds an msisdn, an external credit id, a numeric status with its
 * description, and dates and an amount kept as Strings. Nothing is parsed or checked; callers read
 * the fields and convert them as needed.
 */
package mx.solmera.ss.pojo;

/**
 * Representación del response del servicio
 */

public class ResponseIsCreditlikemeUser {

    private Error error;
    private Response obj;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public Response getObj() {
        return obj;
    }

    public void setObj(Response obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "ResponseIsCreditlikemeUser{" +
                "error=" + error +
                ", obj=" + obj +
                '}';
    }


    /**
     * Non-static inner class, so new instances need an enclosing ResponseIsCreditlikemeUser, for
     * example outer.new Response().
     */
    public class Response {

        private String msisdn;
        private String externalCreditId;
        /**
         * An Integer, so it is null when unset. Assigning getStatus() to an int unboxes it and
         * throws NullPointerException in that case.
         */
        private Integer status;
        private String description;
        private String dateLeads;
        private String paydayLimit;
        /**
         * The amount and the dates are plain Strings with no enforced format. Arithmetic or date
         * comparison needs parsing by the caller, which fails on null or malformed text.
         */
        private String creditAmount;
        private String startDate;


        public String getMsisdn() {
            return msisdn;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public String getExternalCreditId() {
            return externalCreditId;
        }

        public void setExternalCreditId(String externalCreditId) {
            this.externalCreditId = externalCreditId;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDateLeads() {
            return dateLeads;
        }

        public void setDateLeads(String dateLeads) {
            this.dateLeads = dateLeads;
        }

        public String getPaydayLimit() {
            return paydayLimit;
        }

        public void setPaydayLimit(String paydayLimit) {
            this.paydayLimit = paydayLimit;
        }

        public String getCreditAmount() {
            return creditAmount;
        }

        public void setCreditAmount(String creditAmount) {
            this.creditAmount = creditAmount;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        @Override
        public String toString() {
            // Quotes every field except status. A status of 2 prints as status=2, and an unset one
            // as status=null.
            return "Response{" +
                    "msisdn='" + msisdn + '\'' +
                    ", externalCreditId='" + externalCreditId + '\'' +
                    ", status=" + status +
                    ", description='" + description + '\'' +
                    ", dateLeads='" + dateLeads + '\'' +
                    ", paydayLimit='" + paydayLimit + '\'' +
                    ", creditAmount='" + creditAmount + '\'' +
                    ", startDate='" + startDate + '\'' +
                    '}';
        }
    }
}
