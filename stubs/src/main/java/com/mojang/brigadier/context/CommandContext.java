package com.mojang.brigadier.context;

import java.util.Map;

/** Stand-in for the command library's CommandContext: the source and the parsed arguments by name. */
public record CommandContext<S>(S source, Map<String, Object> arguments) {
	public S getSource() {
		return source;
	}
}
