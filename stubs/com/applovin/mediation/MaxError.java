// Stand-in for the AppLovin MAX SDK (not served here): ads never load, nothing is shown.
package com.applovin.mediation;

public interface MaxError {
    String getMessage();

    /** The answer every load gets here. */
    MaxError NO_FILL = () -> "No Fill";
}
