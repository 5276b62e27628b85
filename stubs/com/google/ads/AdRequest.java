// Stand-in for the ad SDK's com.google.ads.AdRequest, which no registry serves; it requests nothing.
package com.google.ads;

public class AdRequest {
    /**
     * No constants here, unlike the SDK's ErrorCode.
     */
    public enum ErrorCode {
    }
}
