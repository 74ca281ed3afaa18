/*
 * Holds the reply to the linked-source lookup as two separate parts, error and obj, and either may
 * be null. Callers must test obj before they read slSrc or email. toString calls the nested Obj's
 * own toString, so the whole reply prints on one line.
 */
package mx.solmera.ss.pojo;

/**
 * Reply of User?ex=GetLinkedSource: {"error", "obj": {"slSrc", "email"}}; obj is null
 * when the SIM is tied to no account.
 */
public class UccidLinkedResponse {
    private Error error;
    private Obj obj;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "UccidLinkedResponse{" +
            "error=" + error +
            ", obj=" + obj +
            '}';
    }

    /**
     * Sign-in source ("gp", "fb" or empty) and e-mail of the account the SIM belongs to.
     */
    public static class Obj {
        /**
         * Kept as the raw string from the reply; nothing here compares it with the known sources.
         */
        private String slSrc;
        private String email;

        public String getSlSrc() {
            return slSrc;
        }

        public void setSlSrc(String slSrc) {
            this.slSrc = slSrc;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        @Override
        public String toString() {
            return "Obj{" +
                "slSrc='" + slSrc + '\'' +
                ", email='" + email + '\'' +
                '}';
        }
    }
}
