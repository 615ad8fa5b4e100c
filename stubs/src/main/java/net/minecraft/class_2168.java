package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/** Stand-in for the game's ServerCommandSource (class_2168): the console (player null) or a player, at a permission level. */
public record class_2168(MinecraftServer server, class_3222 player, int level) {
	/** sendFeedback: to the player who ran the command, else to the console. */
	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		// broadcastToOps is ignored; the game also tells other operators.
		if (player != null) player.method_7353(feedback.get(), false);
		else server.show(feedback.get().toString());
	}

	/** getServer */ public MinecraftServer method_9211() { return server; }
	/** getPlayer */ public class_3222 method_44023() { return player; }

	/** permissions: a permission level is granted up to this source's level. */
	public Permissions method_75037() {
		return permission -> permission instanceof class_12087.class_12089 asked && asked.level().level() <= level;
	}

	public interface Permissions {
		boolean hasPermission(class_12087 permission);
	}
}
