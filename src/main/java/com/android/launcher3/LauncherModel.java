/*
 * Has no members; LauncherAppState holds one instance and returns it from getModel.
 */
package com.android.launcher3;

public class LauncherModel {
}
