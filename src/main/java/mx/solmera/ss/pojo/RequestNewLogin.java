/*
 * A plain holder of three string fields, with getters and setters but no toString.
 */
package mx.solmera.ss.pojo;

/**
 * Body of User?ex=newClient when creating an account or resending its code:
 * {"email", "password", "validationNew"}. SessionBean also keeps it as JSON (profileEmail).
 */
public class RequestNewLogin {
    private String email;
    /**
     * The password is stored exactly as given, with no hashing or checking here.
     */
    private String password;
    /**
     * validationNew is stored as text, and this class gives it no fixed values.
     */
    private String validationNew;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getValidationNew() {
        return validationNew;
    }

    public void setValidationNew(String validationNew) {
        this.validationNew = validationNew;
    }
}
