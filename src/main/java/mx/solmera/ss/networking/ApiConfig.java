package mx.solmera.ss.networking;

/**
 * Endpoint settings handed to Builder.withApiConfig. It holds nothing: the base URL comes from
 * SessionBean.getURLServidor().
 */
public class ApiConfig {
}
