package net.minecraft;

/** Stand-in for the game's EnderChestInventory (class_1730): 27 slots. */
public class class_1730 extends class_1263 {
	public class_1730() {
		super(27);
	}
}
