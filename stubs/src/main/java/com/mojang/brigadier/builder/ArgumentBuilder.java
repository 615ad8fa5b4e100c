package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Stand-in for the command library's literal and argument builders, in one class: a literal word (type null)
 * or a typed argument, with the nodes that may follow it, who may use it, and what it runs.
 */
public class ArgumentBuilder<S> {
	private final String name;
	private final ArgumentType<?> type;
	private final List<ArgumentBuilder<S>> children = new ArrayList<>();
	private Predicate<S> requirement = source -> true;
	private ToIntFunction<CommandContext<S>> command;

	public ArgumentBuilder(String name, ArgumentType<?> type) {
		this.name = name;
		this.type = type;
	}

	public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
		children.add(child);
		return this;
	}

	public ArgumentBuilder<S> requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return this;
	}

	public ArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
		this.command = command;
		return this;
	}

	/** Runs this node's command once the nodes that follow it have taken words[next..]. */
	public int execute(String[] words, int next, S source, Map<String, Object> arguments) throws CommandSyntaxException {
		// Brigadier hides a node whose requirement fails, reporting an unknown command; here the
		// refusal names the node.
		if (!requirement.test(source)) throw new CommandSyntaxException("Not permitted: " + name);
		if (next == words.length) {
			if (command == null) throw new CommandSyntaxException("Missing argument after " + name);
			return command.applyAsInt(new CommandContext<>(source, arguments));
		}
		CommandSyntaxException refusal = new CommandSyntaxException("Unknown command or argument: " + words[next]);
		for (ArgumentBuilder<S> child : children) {
			try {
				if (child.type != null) arguments.put(child.name, child.type.parse(words[next]));
				else if (!child.name.equals(words[next])) continue;
			} catch (CommandSyntaxException e) {
				refusal = e;
				continue;
			}
			return child.execute(words, next + 1, source, arguments);
		}
		throw refusal;
	}
}
