package net.minecraft;

/** Stand-in for the game's DataComponentTypes (class_9334): the two components the mod uses. */
public final class class_9334 {
	/** MAX_DAMAGE */
	public static final class_9331<Integer> field_50072 = new class_9331<>();
	/** DAMAGE */
	public static final class_9331<Integer> field_49629 = new class_9331<>();
}
