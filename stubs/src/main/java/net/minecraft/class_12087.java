package net.minecraft;

/** Stand-in for the game's Permission (class_12087): only its Level kind, which asks for a permission level. */
public interface class_12087 {
	/** Level */
	record class_12089(class_12094 level) implements class_12087 {
	}
}
