package mx.solmera.ss.pojo

/**
 * Modela la respuesta base de los WS para
 * deserializar el error si no fue exitoso.
 */
open class BaseResponseWS {
    /**
     * Error de la respuesta de las APIS, puede ser null si no falló la petición al endpoint.
     */
    var error: Error? = null
}
