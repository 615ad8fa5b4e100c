package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's Item (class_1792): a name, default components (filled by the default-component event), a bar colour. */
public class class_1792 {
	public final String name;
	public final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1792(String name) {
		this.name = name;
	}

	/** getItemBarColor: from green when undamaged to red when used up. */
	public int method_31571(class_1799 stack) {
		int max = Math.max(1, stack.method_58695(class_9334.field_50072, 1));
		// Linear red-green blend; the game uses hue.
		int left = 255 * Math.max(0, max - stack.method_58695(class_9334.field_49629, 0)) / max;
		return (255 - left) << 16 | left << 8;
	}
}
