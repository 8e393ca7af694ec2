// Stand-in for the AppLovin MAX SDK (not served here): ads never load, nothing is shown.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();

    /** The answer every load gets here. */
    MaxError NO_FILL = new MaxError() {
        public int getCode() {
            return 204;
        }

        public String getMessage() {
            return "No Fill";
        }
    };
}
