package net.minecraft;

/** Stand-in for the game's Property (class_3915): an int that a screen shows. */
public class class_3915 {
	/**
	 * A plain field; the game's Property is abstract.
	 */
	private int value;

	/** get */ public int method_17407() { return value; }
	/** set */ public void method_17404(int value) { this.value = value; }
}
