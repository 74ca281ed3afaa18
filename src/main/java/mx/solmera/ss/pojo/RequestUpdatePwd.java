/*
 * Holds the three strings of a password-change request. Each starts null and is set on its own, so
 * any field left unset stays null in the object, and nothing here checks that they agree.
 */
package mx.solmera.ss.pojo;

/**
 * Body of User?ex=updatePassword: {"email", "password" (the code sent by e-mail), "newPassword"}.
 */
public class RequestUpdatePwd {
    private String email;
    private String password;
    private String newPassword;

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

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
