/*
 * Callbacks reporting when an advertising-ID lookup starts and its result.
 */
package mx.solmera.ss.utils;

public interface AdvertisingIdResultListener {
    void onProcessFinished(String advertId);
    void onProcessStarted();
}
