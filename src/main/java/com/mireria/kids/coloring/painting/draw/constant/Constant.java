/*
 * Holds five int constants numbered 1 to 5, plus the CROP or FIT choice that the gallery scaling
 * code switches on.
 */
package com.mireria.kids.coloring.painting.draw.constant;

public class Constant {
	public static final int BURSH_ONE = 1;
	public static final int BURSH_TWO = 2;
	public static final int BURSH_THREE = 3;
	public static final int BURSH_FOUR = 4;
	public static final int BURSH_FIVE = 5;
	public static enum ScalingLogic {
	    CROP, FIT
	}
}
