/*
 * Holds the desktop, dock and drawer layout values as floats, with each field marked @Expose for
 * Gson serialization.
 */
package com.solvonex.kitkatlauncher;

import com.google.gson.annotations.Expose;

public class MyConfiguration {
	
	@Expose
	public float desktopGridCols;
	@Expose
	public float desktopGridRows;
	@Expose
	public float desktopIconSize;
	@Expose
	public float desktopIconTextSize;
	@Expose
	public float dockIconsNumber;
	@Expose
	public float dockIconSize;
	@Expose
	public float drawerGridCols;
	@Expose
	public float drawerGridRows;

}
