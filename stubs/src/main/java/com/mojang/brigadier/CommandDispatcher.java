package com.mojang.brigadier;

import java.util.HashMap;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for the command library's CommandDispatcher: the registered commands, run from a line such as "totemlives 5". */
public class CommandDispatcher<S> {
	private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

	public void register(ArgumentBuilder<S> command) {
		root.then(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		// Any run of spaces separates words here; Brigadier rejects a doubled or leading space.
		return root.execute(input.trim().split(" +"), 0, source, new HashMap<>());
	}
}
