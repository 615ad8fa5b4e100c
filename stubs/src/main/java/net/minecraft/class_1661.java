package net.minecraft;

/** Stand-in for the game's PlayerInventory (class_1661): 36 main slots (0 in hand), 4 armour slots, 40 the off hand. */
public class class_1661 extends class_1263 {
	public class_1661() {
		super(41);
	}

	/** insertStack into the first empty main slot */
	public boolean method_7394(class_1799 stack) {
		return method_7367(-1, stack);
	}

	/** insertStack at a slot, -1 for the first empty main slot; false when it is taken */
	public boolean method_7367(int slot, class_1799 stack) {
		if (slot == -1) {
			slot = 0;
			while (slot < 36 && !method_5438(slot).method_7960()) slot++;
			if (slot == 36) return false;
		}
		if (!method_5438(slot).method_7960()) return false;
		method_5447(slot, stack);
		return true;
	}
}
