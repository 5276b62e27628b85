/*
 * Exposes one fixed authority string as a shared public constant.
 */
package com.android.launcher3.config;

public class ProviderConfig {
    public static final String AUTHORITY = "com.solvonex.kitkatlauncher.settings";
}
