/*
 * Holds the profile reply: an error object and a Usuario from the dao package, each null when
 * missing. toString joins both through their own toString methods.
 */
package mx.solmera.ss.pojo;

import mx.solmera.ss.dao.Usuario;

/**
 * Reply of User?ex=GetProfile: {"error", "obj": user}. The user carries the session token.
 */
public class UsuarioDTO {
    private Error error;
    private Usuario obj;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public Usuario getObj() {
        return obj;
    }

    public void setObj(Usuario obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "UsuarioDTO{" +
            "error=" + error +
            ", obj=" + obj +
            '}';
    }
}
