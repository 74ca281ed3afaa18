/*
 * Callback contract through which an asynchronous request hands back its result, tagged with the
 * caller's request code.
 */
package mx.solmera.ss.utils;

/**
 * Receives the parsed reply of a ConexionAsincrona request on the main thread. requestCode is the
 * one set on the task; data is the parsed object, null when the request failed.
 */
public interface OnConexionComplete {

    void onConexionCompleted(int requestCode, Object data);
}
