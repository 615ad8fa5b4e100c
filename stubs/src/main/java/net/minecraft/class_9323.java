package net.minecraft;

import java.util.Map;

/** Stand-in for the game's ComponentMap (class_9323): only its Builder, which the default-component event hands over. */
public final class class_9323 {
	/** Builder, here writing into one item's default components. */
	public record class_9324(Map<class_9331<?>, Object> values) {
		/** add */
		public <T> class_9324 method_57840(class_9331<T> type, T value) {
			// Null is stored here; the game's builder removes the type instead.
			values.put(type, value);
			return this;
		}
	}
}
