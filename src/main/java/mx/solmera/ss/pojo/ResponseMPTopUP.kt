/*
 * Top-up response: the shared error field plus an optional result object.
 */
package mx.solmera.ss.pojo

class ResponseMPTopUP : BaseResponseWS() {

    var obj: ResponseMPTopUPURL? = null
}
