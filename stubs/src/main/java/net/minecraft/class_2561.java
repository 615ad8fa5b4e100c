package net.minecraft;

/** Stand-in for the game's Text (class_2561): a plain string, shown without its § formatting codes. */
public record class_2561(String text) {
	/** literal */ public static class_2561 method_43470(String text) { return new class_2561(text); }
	/**
	 * The game's Text prints its structure, not plain text.
	 */
	@Override public String toString() { return text.replaceAll("§.", ""); }
}
