package com.mojang.brigadier.exceptions;

/** Stand-in for the command library's CommandSyntaxException: a refused command, saying what was refused. */
public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		super(message);
	}
}
