package net.minecraft;

/** Stand-in for the game's AnvilScreenHandler (class_1706): slots 0 and 1 the inputs, 2 the output; it combines nothing itself. */
public class class_1706 extends class_1703 {
	private final class_1735[] slots = {new class_1735(), new class_1735(), new class_1735()};
	/** levelCost */
	private final class_3915 field_7770 = new class_3915();
	/** repairItemUsage: what the right input loses */
	private int field_7776;

	/** getSlot */ public class_1735 method_7611(int index) { return slots[index]; }
	public int levelCost() { return field_7770.method_17407(); }
	public int rightInputUsage() { return field_7776; }

	/** updateResult: no output, at no cost, for inputs it can't combine. */
	public void method_24928() {
		slots[2].method_53512(class_1799.field_8037);
		field_7770.method_17404(0);
		field_7776 = 0;
	}
}
