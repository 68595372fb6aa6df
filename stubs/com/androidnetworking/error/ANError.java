package com.androidnetworking.error;

/**
 * Stand-in for Fast Android Networking's request error, which no registry here serves: a failed
 * request, with its error body.
 */
public class ANError extends Exception {
    private final String errorBody;

    public ANError(String errorBody, Throwable cause) {
        super(errorBody, cause);
        this.errorBody = errorBody;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
