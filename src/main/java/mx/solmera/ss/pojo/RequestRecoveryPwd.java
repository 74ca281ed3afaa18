/*
 * Holds the one e-mail string of a password-recovery request; it is null until setEmail runs.
 */
package mx.solmera.ss.pojo;

/**
 * Body of User?ex=restartPassword: {"email"}.
 */
public class RequestRecoveryPwd {
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
