/*
 * IOException for failed HTTP requests, built from a message, a status code, or both; every
 * constructor passes a null cause.
 */
package app.imageload;

import androidx.appcompat.widget.b0_2;

import java.io.IOException;

public final class HttpException extends IOException {
    public HttpException(String message) {
        super(message, null);
    }

    public HttpException(int statusCode) {
        super(b0_2.f("Http request failed with status code: ", statusCode), null);
    }

    /**
     * Only the message reaches the superclass here.
     */
    public HttpException(String message, int statusCode) {
        super(message, null);
    }
}
