/*
 * Holds the two strings found inside the login reply, uid and validationNew, both null until set.
 * toString puts each value in quotes, so a missing one prints as 'null'.
 */
package mx.solmera.ss.pojo;

/**
 * The "obj" of the User?ex=login reply: {"uid", "validationNew"}.
 */
public class ResponseLoginPwdAux {
    private String uid;
    private String validationNew;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getValidationNew() {
        return validationNew;
    }

    public void setValidationNew(String validationNew) {
        this.validationNew = validationNew;
    }

    @Override
    public String toString() {
        return "ResponseLoginPwdAux{" +
            "uid='" + uid + '\'' +
            ", validationNew='" + validationNew + '\'' +
            '}';
    }
}
