package net.minecraft;

/** Stand-in for the game's Slot (class_1735): holds one stack. */
public class class_1735 {
	private class_1799 stack = class_1799.field_8037;

	/** getStack */ public class_1799 method_7677() { return stack; }
	/** setStackNoCallbacks */ public void method_53512(class_1799 stack) { this.stack = stack; }
}
