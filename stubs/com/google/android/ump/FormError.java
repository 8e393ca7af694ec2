// Stand-in for Google UMP consent (not served here): consent is settled and ads may be requested.
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
