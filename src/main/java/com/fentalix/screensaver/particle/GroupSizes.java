/*
 * Frame counts for each animation set, listed in drawable-id order.
 */
package com.fentalix.screensaver.particle;

public final class GroupSizes {
	public static final int[] groupSizes = { 38, 20, 47, 58, 36, 32 };
}
