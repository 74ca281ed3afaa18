/*
 * Holds the five strings sent when a new account is confirmed with the e-mailed code. All fields
 * start null and are set one by one. The class checks none of them, so any length or format rule
 * for pin or validationNew must be applied by the caller before the object is filled.
 */
package mx.solmera.ss.pojo;

/**
 * Body of User?ex=newClient when validating an account with the code sent by e-mail:
 * {"email", "name", "lastName", "validationNew", "pin"}.
 */
public class ValidateEmailNewLogin {
    private String email;
    private String name;
    private String lastName;
    private String validationNew;
    private String pin;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getValidationNew() {
        return validationNew;
    }

    public void setValidationNew(String validationNew) {
        this.validationNew = validationNew;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
