package net.minecraft;

import java.util.Arrays;

/** Stand-in for the game's Inventory (class_1263): a fixed number of slots; the stand-in saves nothing on markDirty. */
public class class_1263 {
	private final class_1799[] stacks;

	public class_1263(int size) {
		stacks = new class_1799[size];
		Arrays.fill(stacks, class_1799.field_8037);
	}

	/** size */ public int method_5439() { return stacks.length; }
	/** getStack */ public class_1799 method_5438(int slot) { return stacks[slot]; }
	/** setStack */ public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }
	/** markDirty */ public void method_5431() {}
}
