/*
 * A plain holder of four string fields, with getters, setters and a toString that prints each
 * field.
 */
package mx.solmera.ss.pojo;

/**
 * Profile data sent as the body of the number-link calls (AutomaticAssociateUserDn,
 * AssociateDNUser). Built by UIUtils.getProfileBasicInfo().
 */
public class BasicInfo {
    /**
     * slsrc and relinked are stored as text, and this class gives them no fixed values.
     */
    private String slsrc;
    private String relinked;
    private String email;
    private String oldEmailPin;

    public String getSlsrc() {
        return slsrc;
    }

    public void setSlsrc(String slsrc) {
        this.slsrc = slsrc;
    }

    public String getRelinked() {
        return relinked;
    }

    public void setRelinked(String relinked) {
        this.relinked = relinked;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOldEmailPin() {
        return oldEmailPin;
    }

    public void setOldEmailPin(String oldEmailPin) {
        this.oldEmailPin = oldEmailPin;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so a null field prints as 'null'.
        return "BasicInfo{" +
            "slsrc='" + slsrc + '\'' +
            ", relinked='" + relinked + '\'' +
            ", email='" + email + '\'' +
            ", oldEmailPin='" + oldEmailPin + '\'' +
            '}';
    }
}
