package net.minecraft;

/** Stand-in for the game's PermissionLevel (class_12094): a level from 0 to 4. */
public record class_12094(int level) {
	/** fromLevel */ public static class_12094 method_75027(int level) { return new class_12094(level); }
}
