package com.melnevik.pandavsbugs_full_hd.classes;

/**
 * Build settings. This is the free build, which shows ads.
 */
public class Dynamics {
	public static boolean isFree = true;
}
