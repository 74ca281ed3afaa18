/*
 * Holds a response split into an Obj payload and an Error. The payload carries an
 * existencePortability flag, a message, an int statusOperation and strings for name, curp, nip,
 * numbePreviousCompany and completeChangeDate. Obj is an inner class, so creating it with new
 * needs an enclosing ExistencePortabilityPojo instance.
 */
package mx.solmera.ss.pojo;

public class ExistencePortabilityPojo {
    private Obj obj;
    private Error error;

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // The label reads ExistencePortability without the Pojo suffix, so log searches for the
        // class name will not match it.
        return "ExistencePortability{" +
            "obj=" + obj +
            ", error=" + error +
            '}';
    }

    public class Obj {
        /**
         * Primitive boolean and int fields read false and 0 when never set, so an absent flag
         * looks the same as a false one.
         */
        private boolean existencePortability;
        private String message;
        private int statusOperation;
        private String name;
        private String curp;
        private String nip;
        /**
         * The getter and setter keep this spelling, getNumbePreviousCompany, so renaming one means
         * renaming all three.
         */
        private String numbePreviousCompany;
        /**
         * completeChangeDate stays a raw string; no date parsing or format check happens here.
         */
        private String completeChangeDate;

        public boolean isExistencePortability() {
            return existencePortability;
        }

        public void setExistencePortability(boolean existencePortability) {
            this.existencePortability = existencePortability;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getStatusOperation() {
            return statusOperation;
        }

        public void setStatusOperation(int statusOperation) {
            this.statusOperation = statusOperation;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCurp() {
            return curp;
        }

        public void setCurp(String curp) {
            this.curp = curp;
        }

        public String getNip() {
            return nip;
        }

        public void setNip(String nip) {
            this.nip = nip;
        }

        public String getNumbePreviousCompany() {
            return numbePreviousCompany;
        }

        public void setNumbePreviousCompany(String numbePreviousCompany) {
            this.numbePreviousCompany = numbePreviousCompany;
        }

        public String getCompleteChangeDate() {
            return completeChangeDate;
        }

        public void setCompleteChangeDate(String completeChangeDate) {
            this.completeChangeDate = completeChangeDate;
        }

        @Override
        public String toString() {
            // Prints every field in full, including curp and nip, so logging this object writes
            // those values as they are.
            return "Obj{" +
                "existencePortability=" + existencePortability +
                ", message='" + message + '\'' +
                ", statusOperation=" + statusOperation +
                ", name='" + name + '\'' +
                ", curp='" + curp + '\'' +
                ", nip='" + nip + '\'' +
                ", numbePreviousCompany='" + numbePreviousCompany + '\'' +
                ", completeChangeDate='" + completeChangeDate + '\'' +
                '}';
        }
    }
}
