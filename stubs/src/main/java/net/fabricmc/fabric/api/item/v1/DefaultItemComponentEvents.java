package net.fabricmc.fabric.api.item.v1;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1792;
import net.minecraft.class_9323;

/** Stand-in for the Fabric API's default item component event. */
public final class DefaultItemComponentEvents {
	public static final Event<ModifyCallback> MODIFY = new Event<>(listeners -> context ->
			listeners.forEach(listener -> listener.modify(context)));

	@FunctionalInterface
	public interface ModifyCallback {
		void modify(ModifyContext context);
	}

	@FunctionalInterface
	public interface ModifyContext {
		/**
		 * Only the single-item form is offered; Fabric's context also takes predicates and
		 * collections.
		 */
		void modify(class_1792 item, Consumer<class_9323.class_9324> builder);
	}
}
