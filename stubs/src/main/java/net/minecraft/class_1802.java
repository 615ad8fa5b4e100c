package net.minecraft;

/** Stand-in for the game's Items (class_1802): the one item the mod uses. */
public final class class_1802 {
	/** TOTEM_OF_UNDYING */
	public static final class_1792 field_8288 = new class_1792("totem_of_undying");
}
