/*
 * Pairs a CustomError with a ResponseLoginPwdAux result from a password login; both are null until
 * set. toString prints each through its own toString, or as null.
 */
package mx.solmera.ss.pojo;

/**
 * Respuesta del login de weex por medio de contraseña, email y username
 */

public class ResponseLoginPwd {

    private CustomError error;
    private ResponseLoginPwdAux obj;

    public CustomError getError() {
        return error;
    }

    public void setError(CustomError error) {
        this.error = error;
    }

    public ResponseLoginPwdAux getObj() {
        return obj;
    }

    public void setObj(ResponseLoginPwdAux obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "ResponseLoginPwd{" +
                "error=" + error +
                ", obj=" + obj +
                '}';
    }
}
