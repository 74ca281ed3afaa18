/*
 * Holds the e-mail and password strings of a login body. Neither is checked or trimmed here, so
 * they go out exactly as they were set.
 */
package mx.solmera.ss.pojo;

/**
 * Body of User?ex=login: {"email", "pwd"}.
 */
public class WSLoginUserPWd {
    private String email;
    private String pwd;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
