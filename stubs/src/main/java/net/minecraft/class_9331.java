package net.minecraft;

/** Stand-in for the game's ComponentType (class_9331): the key of one kind of component value. */
public final class class_9331<T> {
}
