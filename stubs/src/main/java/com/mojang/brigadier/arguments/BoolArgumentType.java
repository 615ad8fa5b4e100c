package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for the command library's BoolArgumentType: true or false. */
public record BoolArgumentType() implements ArgumentType<Boolean> {
	public static BoolArgumentType bool() {
		return new BoolArgumentType();
	}

	/**
	 * A missing name gives a NullPointerException here, where the library throws
	 * IllegalArgumentException.
	 */
	public static boolean getBool(CommandContext<?> context, String name) {
		return (Boolean) context.arguments().get(name);
	}

	@Override
	public Boolean parse(String word) throws CommandSyntaxException {
		if (!word.equals("true") && !word.equals("false")) throw new CommandSyntaxException("Expected true or false, found " + word);
		return Boolean.valueOf(word);
	}
}
