/*
 * Wraps a service reply as an error part and a result part, each null until set. The result is the
 * nested Response, which holds a name, an email, a balance, an activation date and a set of
 * boolean lookup flags. Callers read getError and getObj and must handle either being null.
 * toString joins both parts through their own toString methods.
 */
package mx.solmera.ss.pojo;

/**
 * Representación del response del servicio
 */

public class ResponseGetDnIsWeexSim {

    private Error error;
    /**
     * Null when no result was set. Its type is an inner class, so building one needs an enclosing
     * instance, as in wrapper.new Response().
     */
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
        return "ResponseGetDnIsWeexSim{" +
                "error=" + error +
                ", obj=" + obj +
                '}';
    }

    /**
     * Non-static inner class holding the result fields. Its six booleans default to false when
     * unset, so a missing flag reads the same as a false one.
     */
    public class Response {
        private String name;
        private String email;
        /**
         * Held as Number so any numeric subclass fits. Callers pick a view with intValue or
         * doubleValue, which throws NullPointerException if the balance was never set.
         */
        private Number balance;
        private String activationDate;
        private boolean linked;
        /**
         * The three FoundBy fields start with an upper-case letter. Their setters can assign
         * without this. because the parameter names differ in case, as in foundByImei versus
         * FoundByImei.
         */
        private boolean FoundByImei;
        private boolean FoundByUccid;
        private boolean FoundByAllData;
        private boolean active;
        private boolean exists;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public Number getBalance() {
            return balance;
        }

        public void setBalance(Number balance) {
            this.balance = balance;
        }

        public String getActivationDate() {
            return activationDate;
        }

        public void setActivationDate(String activationDate) {
            this.activationDate = activationDate;
        }

        public boolean isLinked() {
            return linked;
        }

        public void setLinked(boolean linked) {
            this.linked = linked;
        }

        public boolean isFoundByImei() {
            return FoundByImei;
        }

        public void setFoundByImei(boolean foundByImei) {
            FoundByImei = foundByImei;
        }

        public boolean isFoundByUccid() {
            return FoundByUccid;
        }

        public void setFoundByUccid(boolean foundByUccid) {
            FoundByUccid = foundByUccid;
        }

        public boolean isFoundByAllData() {
            return FoundByAllData;
        }

        public void setFoundByAllData(boolean foundByAllData) {
            FoundByAllData = foundByAllData;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public boolean isExists() {
            return exists;
        }

        public void setExists(boolean exists) {
            this.exists = exists;
        }

        @Override
        public String toString() {
            // Quotes name, email and activationDate but prints balance and the booleans bare.
            // balance uses the Number's own toString, and an unset balance prints null.
            return "Response{" +
                    "name='" + name + '\'' +
                    ", email='" + email + '\'' +
                    ", balance=" + balance +
                    ", activationDate='" + activationDate + '\'' +
                    ", linked=" + linked +
                    ", FoundByImei=" + FoundByImei +
                    ", FoundByUccid=" + FoundByUccid +
                    ", FoundByAllData=" + FoundByAllData +
                    ", active=" + active +
                    ", exists=" + exists +
                    '}';
        }
    }
}
