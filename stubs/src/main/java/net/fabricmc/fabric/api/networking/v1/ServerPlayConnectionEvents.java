package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

/** Stand-in for the Fabric API's play connection events: only JOIN; the packet sender is a bare value. */
public final class ServerPlayConnectionEvents {
	public static final Event<Join> JOIN = new Event<>(listeners -> (handler, sender, server) ->
			listeners.forEach(listener -> listener.onPlayReady(handler, sender, server)));

	@FunctionalInterface
	public interface Join {
		void onPlayReady(class_3244 handler, Object sender, MinecraftServer server);
	}
}
