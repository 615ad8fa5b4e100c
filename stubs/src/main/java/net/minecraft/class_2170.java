package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

/** Stand-in for the game's CommandManager (class_2170): command builders for its command sources. */
public final class class_2170 {
	/** literal */
	public static ArgumentBuilder<class_2168> method_9247(String name) {
		return new ArgumentBuilder<>(name, null);
	}

	/** argument */
	public static ArgumentBuilder<class_2168> method_9244(String name, ArgumentType<?> type) {
		return new ArgumentBuilder<>(name, type);
	}
}
