/*
 * Wraps a reply as a CustomError and a nested VoiceObj. VoiceObj holds two public String fields,
 * imgCampaign and voiceNote, that callers read and write directly.
 */
package mx.solmera.ss.pojo;

/**
 * Representación del objeto de respuesta de los servicios
 */

public class ResponseVoiceNote {

    private CustomError error;
    private VoiceObj obj;

    public CustomError getError() {
        return error;
    }

    public void setError(CustomError error) {
        this.error = error;
    }

    public VoiceObj getObj() {
        return obj;
    }

    public void setObj(VoiceObj obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "ResponseLinkNumber{" +
                "error=" + error +
                ", obj='" + obj + '\'' +
                '}';
    }

    /**
     * Non-static inner class with no toString of its own. The outer toString therefore prints it
     * in quotes with Object's default text of class name and hash code.
     */
    public class VoiceObj {

        public String imgCampaign;
        public String voiceNote;
    }
}
