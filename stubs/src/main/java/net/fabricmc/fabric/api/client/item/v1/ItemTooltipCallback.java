package net.fabricmc.fabric.api.client.item.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

/** Stand-in for the Fabric API's client tooltip event; tooltip context and type are bare values. */
@FunctionalInterface
public interface ItemTooltipCallback {
	Event<ItemTooltipCallback> EVENT = new Event<>(listeners -> (stack, context, type, lines) ->
			listeners.forEach(listener -> listener.getTooltip(stack, context, type, lines)));

	void getTooltip(class_1799 stack, Object tooltipContext, Object tooltipType, List<class_2561> lines);
}
