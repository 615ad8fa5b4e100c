package net.minecraft;

/** Stand-in for the game's ServerPlayNetworkHandler (class_3244): the connection of one player. */
public record class_3244(class_3222 player) {
	/** getPlayer */ public class_3222 method_32311() { return player; }
}
