// Stand-in for the AppLovin MAX SDK (not served here): ads never load, nothing is shown.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
