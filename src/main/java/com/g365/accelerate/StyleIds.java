/*
 * Holds one attribute id for MyButton, in a single-element array.
 */
package com.g365.accelerate;

public final class StyleIds {

	public static final int MyButton[] = { 0x7f010000 };

}
