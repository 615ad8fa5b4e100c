package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for the command library's IntegerArgumentType: a whole number within its bounds. */
public record IntegerArgumentType(int minimum, int maximum) implements ArgumentType<Integer> {
	public static IntegerArgumentType integer(int min, int max) {
		return new IntegerArgumentType(min, max);
	}

	/**
	 * A missing name gives a NullPointerException here, where the library throws
	 * IllegalArgumentException.
	 */
	public static int getInteger(CommandContext<?> context, String name) {
		return (Integer) context.arguments().get(name);
	}

	@Override
	public Integer parse(String word) throws CommandSyntaxException {
		try {
			int value = Integer.parseInt(word);
			if (value >= minimum && value <= maximum) return value;
		} catch (NumberFormatException e) {
			// refused below
		}
		throw new CommandSyntaxException("Expected a whole number from " + minimum + " to " + maximum + ", found " + word);
	}
}
