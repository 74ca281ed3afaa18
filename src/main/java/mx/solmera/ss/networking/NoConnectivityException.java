package mx.solmera.ss.networking;

import java.io.IOException;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;

/**
 * Exception meant to be thrown in case no connectivity is present
 */
class NoConnectivityException extends IOException {

    /**
     * The message comes from the no_hay_internet string resource through SessionBean on every
     * call. It is not stored in the exception.
     */
    @Override
    public String getMessage() {
        String msg = SessionBean.getInstance().getString(R.string.no_hay_internet);
        return msg;
    }

}
