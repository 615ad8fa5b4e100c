package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's ItemStack (class_1799): an item, a count and the stack's own component values. */
public final class class_1799 {
	/** EMPTY */
	public static final class_1799 field_8037 = new class_1799(null);

	public final class_1792 item;
	private int count;
	private final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1799(class_1792 item) {
		this.item = item;
		this.count = item == null ? 0 : 1;
	}

	/** isEmpty */
	public boolean method_7960() {
		return item == null || count <= 0;
	}

	/** isOf: an empty stack is of no item. */
	public boolean method_31574(class_1792 item) {
		return !method_7960() && this.item == item;
	}

	/** getOrDefault: the stack's own value, else its item's default, else the fallback. */
	@SuppressWarnings("unchecked")
	public <T> T method_58695(class_9331<? extends T> type, T fallback) {
		Object value = components.containsKey(type) ? components.get(type) : item == null ? null : item.components.get(type);
		return value == null ? fallback : (T) value;
	}

	/** set */
	public <T> void method_57379(class_9331<T> type, T value) {
		components.put(type, value);
	}

	/** decrement */
	public void method_7934(int amount) {
		count -= amount;
	}
}
