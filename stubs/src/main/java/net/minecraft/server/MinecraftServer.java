package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_11560;
import net.minecraft.class_2168;
import net.minecraft.class_3324;

/** Stand-in for the game's server: its players, its commands, whether it is singleplayer, and what it shows. */
public class MinecraftServer {
	private final class_3324 playerManager = new class_3324();
	public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	public final class_2168 console = new class_2168(this, null, 4);
	/** Every line shown so far. */
	public final List<String> shown = new ArrayList<>();
	public boolean singleplayer;

	public MinecraftServer(boolean singleplayer) {
		this.singleplayer = singleplayer;
		// Registers with null registry access and environment, which the game always supplies.
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
	}

	/** getPlayerManager */
	public class_3324 method_3760() {
		return playerManager;
	}

	/** isSingleplayer */
	public boolean method_3724() {
		return singleplayer;
	}

	/** isHost: in singleplayer, the first player to join; later ones are guests. */
	public boolean method_19466(class_11560 entry) {
		return singleplayer && entry.profile().name().equals(playerManager.players.keySet().iterator().next());
	}

	public void show(String line) {
		shown.add(line);
		System.out.println(line);
	}
}
