package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

/**
 * Stand-in for the game's start, on a console: loads the mods for a side, "server" (dedicated) or "client" (over a
 * singleplayer integrated server), then takes one action a line from standard input and prints what the game shows.
 */
public final class Main {
	/**
	 * Unlike the game's Main, which starts a dedicated server with its world, this takes the side
	 * from the first argument and runs console actions until standard input ends.
	 */
	public static void main(String[] args) throws Exception {
		MinecraftServer server = start(args.length > 0 && args[0].equals("client"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			if (!line.isBlank()) act(server, line);
		}
	}

	/** Calls the side's entry points, fires the default-component event, and creates the server. */
	public static MinecraftServer start(boolean client) throws ReflectiveOperationException {
		FabricLoader.getInstance().invokeEntrypoints("main");
		if (client) FabricLoader.getInstance().invokeEntrypoints("client");
		DefaultItemComponentEvents.MODIFY.invoker().modify((item, builder) -> builder.accept(new class_9323.class_9324(item.components)));
		return new MinecraftServer(client);
	}

	/** One action, as the README lists them. */
	public static void act(MinecraftServer server, String line) {
		String[] words = line.trim().split(" +");
		String command = line.substring(line.indexOf('/') + 1);
		try {
			if (words[0].startsWith("/")) {
				server.dispatcher.execute(command, server.console);
			} else if (words[0].equals("join")) {
				int level = words.length > 2 ? Integer.parseInt(words[2]) : 0;
				class_3222 player = server.method_3760().players.computeIfAbsent(words[1], name -> new class_3222(server, name, level));
				player.permissionLevel = level;
				// The packet sender is null here, where Fabric passes a real sender.
				ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, server);
				server.show(player.name + " joined");
			} else if (words[1].startsWith("/")) {
				class_3222 player = player(server, words[0]);
				server.dispatcher.execute(command, new class_2168(server, player, player.permissionLevel));
			} else {
				playerAction(server, words, player(server, words[1]));
			}
		} catch (CommandSyntaxException | IllegalArgumentException | IndexOutOfBoundsException e) {
			server.show("Refused: " + line.trim() + ": " + e.getMessage());
		}
	}

	private static class_3222 player(MinecraftServer server, String name) {
		class_3222 player = server.method_3760().players.get(name);
		if (player == null) throw new IllegalArgumentException("no player named " + name);
		return player;
	}

	private static void playerAction(MinecraftServer server, String[] words, class_3222 player) {
		class_1661 inventory = player.method_31548();
		switch (words[0]) {
			case "give" -> {
				class_1799 totem = new class_1799(class_1802.field_8288);
				boolean given = words.length < 3 && inventory.method_7394(totem);
				class_1730 ender = player.method_7274();
				for (int slot = 0; !given && words.length > 2 && slot < ender.method_5439(); slot++) {
					if (given = ender.method_5438(slot).method_7960()) ender.method_5447(slot, totem);
				}
				server.show(given ? "Gave " + player.name + " a totem" : "No room for a totem");
			}
			// Every hit counts as lethal and goes straight to the totem check. The game first
			// deals the damage, and only a hit that kills gets there.
			case "hit" -> server.show(player.name + (player.method_6095() ? " was saved by a totem" : " died"));
			case "anvil" -> {
				int left = Integer.parseInt(words[2]), right = Integer.parseInt(words[3]);
				class_1706 anvil = new class_1706();
				anvil.method_7611(0).method_53512(inventory.method_5438(left));
				anvil.method_7611(1).method_53512(inventory.method_5438(right));
				anvil.method_24928();
				class_1799 output = anvil.method_7611(2).method_7677();
				server.show("Anvil: " + (output.method_7960() ? "no output" : describe(output)) + ", cost " + anvil.levelCost() + " levels");
				if (output.method_7960()) return;
				inventory.method_5447(left, output);
				inventory.method_5438(right).method_7934(anvil.rightInputUsage());
			}
			case "inv" -> {
				list(server, "inventory", inventory);
				list(server, "ender chest", player.method_7274());
			}
			default -> throw new IllegalArgumentException("unknown action " + words[0]);
		}
	}

	/** Each stack with its item bar colour and, on the client, the tooltip lines. */
	private static void list(MinecraftServer server, String name, class_1263 inventory) {
		for (int slot = 0; slot < inventory.method_5439(); slot++) {
			class_1799 stack = inventory.method_5438(slot);
			if (stack.method_7960()) continue;
			String bar = String.format(", bar #%06x", stack.item.method_31571(stack));
			List<class_2561> tooltip = new ArrayList<>();
			// Tooltip context and type are null here, where the game passes real values.
			if (server.method_3724()) ItemTooltipCallback.EVENT.invoker().getTooltip(stack, null, null, tooltip);
			server.show(name + " slot " + slot + ": " + describe(stack) + bar + (tooltip.isEmpty() ? "" : ", tooltip " + tooltip));
		}
	}

	private static String describe(class_1799 stack) {
		return stack.item.name + " damage " + stack.method_58695(class_9334.field_49629, 0) + " of " + stack.method_58695(class_9334.field_50072, 0);
	}
}
