/*
 * Unchecked exception that carries an HTTP failure's details beside the message and cause: the
 * Retrofit response, its status code and an API error string, each exposed through a getter.
 */
package mx.solmera.ss.networking;

import retrofit2.Response;

public class ApiException extends RuntimeException {
    private String debugInfo;

    public String getDebugInfo() {
        return debugInfo;
    }

    private Response response;

    public Response getResponse() {
        return response;
    }

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    private String apiError;

    public String getApiError() {
        return apiError;
    }

    public ApiException() {
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Response response, String apiError, Throwable cause) {
        super(message, cause);

        this.response = response;

        if (apiError != null) {
            this.apiError = apiError;
        }
        // With a null response, statusCode stays 0 and getResponse returns null.
        if (response != null) {
            this.statusCode = response.code();
        }
    }
}
