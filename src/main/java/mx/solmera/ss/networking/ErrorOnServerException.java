/*
 * Reports a failed server call as an IOException whose message is read from the app's string
 * resources each time getMessage runs.
 */
package mx.solmera.ss.networking;

import java.io.IOException;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;

/**
 * Thrown when server returns an error code
 */

class ErrorOnServerException extends IOException {
    public ErrorOnServerException() {
    }

    @Override
    public String getMessage() {
        return SessionBean.getInstance().getString(R.string.no_hay_servicios);
    }
}
