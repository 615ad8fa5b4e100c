/*
 * Keeps every Totem of Undying's lives in step with three runtime settings loaded from the saved
 * config and changed by admin commands. Lives are stored on each stack as a max-lives component
 * and a damage component; getEffectiveMaxLives and ensureTotemLives bring a stack into range, and
 * the sweep helpers apply them to the inventory and ender chest of online players. Stacks are
 * swept on each player join and after /totemlives, /totemcap and /totemreload, so offline players
 * catch up at their next join. Each settings command changes the static field, copies it into
 * CONFIG and saves the file.
 */
package totem.durability;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_11560;
import net.minecraft.class_12087;
import net.minecraft.class_12094;
import net.minecraft.class_1661;
import net.minecraft.class_1730;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class TotemDamageable implements ModInitializer {

	// Mutable at runtime via /totemlives, /totemcap, /totemmerge
	public static int TOTEM_LIVES = 3;
	/**
	 * Range 1..500 both here and in /totemcap; onInitialize overwrites it from the config file.
	 */
	public static int TOTEM_LIVES_CAP = 20;
	public static boolean MERGE_ENABLED = true;

	// Kept in-memory copy so changes persist.
	private static TotemConfig CONFIG;


	/**
	 * The config must load first so that the static fields match the file before the component
	 * callback, the join handler or any command reads them.
	 */
	@Override
	public void onInitialize() {
		// Load persisted config
		CONFIG = TotemConfig.load();

		// Apply config to runtime fields (clamped)
		TOTEM_LIVES = class_3532.method_15340(CONFIG.totemLives, 1, 100);
		// The clamp bounds match the command argument ranges, so a hand-edited file with totemCap
		// 1000 runs as 500 and totemLives 0 runs as 1.
		TOTEM_LIVES_CAP = class_3532.method_15340(CONFIG.totemCap, 1, 500);
		MERGE_ENABLED = CONFIG.mergeEnabled;

		// Give every totem default max damage and damage components.
		DefaultItemComponentEvents.MODIFY.register(context ->
				context.modify(class_1802.field_8288, builder -> {
					// This value is read when the callback runs, not on each later command.
					// /totemlives therefore rewrites existing stacks itself, and later totems
					// are raised by getEffectiveMaxLives.
					builder.method_57840(class_9334.field_50072, TOTEM_LIVES);
					builder.method_57840(class_9334.field_49629, 0);
				})
		);

		// Brings each totem a joining player carries or stores up to the current settings,
		// covering any /totemlives or /totemcap change made while they were offline.
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			class_3222 player = handler.method_32311();
			updateAllTotemsInInventory(player);
			updateAllTotemsInEnderChest(player);
			player.field_7498.method_7623();
			player.field_7512.method_7623();
		});

		// Register commands
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {

			// ---- /totemstatus (anyone) ----
			dispatcher.register(
					class_2170.method_9247("totemstatus")
							.executes(ctx -> {
								// Has no requires clause, so any command source may read the
								// settings.
								ctx.getSource().method_9226(() ->
										class_2561.method_43470(
												"TotemDamageable Settings:\n"
														+ "- Lives: " + TOTEM_LIVES + "\n"
														+ "- Cap: " + TOTEM_LIVES_CAP + "\n"
														+ "- Merge Enabled: " + MERGE_ENABLED + "\n"
														+ "- Config: " + TotemConfig.getPath()
										),
										false
								);
								return 1;
							})
			);

			// ---- /totemlives <1..100> (admin) ----
			dispatcher.register(
					class_2170.method_9247("totemlives")
							.requires(TotemDamageable::isAdmin)
							.then(class_2170.method_9244("lives", IntegerArgumentType.integer(1, 100))
									.executes(ctx -> {
										// The field is set before the sweep below, because the
										// update helpers read TOTEM_LIVES directly.
										int newLives = IntegerArgumentType.getInteger(ctx, "lives");
										int oldLives = TOTEM_LIVES;
										TOTEM_LIVES = newLives;

										// Persist to disk.
										CONFIG.totemLives = TOTEM_LIVES;
										TotemConfig.save(CONFIG);

										// Update all online players' inventories.
										MinecraftServer server = ctx.getSource().method_9211();
										// Only online players are swept here; the others are
										// handled by the join handler.
										for (class_3222 player : server.method_3760().method_14571()) {
											updateAllTotemsInInventory(player);
											updateAllTotemsInEnderChest(player);
											player.field_7498.method_7623();
											player.field_7512.method_7623();
										}

										ctx.getSource().method_9226(
												() -> class_2561.method_43470("Totem lives set to " + newLives + " (was " + oldLives + ")."),
												true
										);
										return 1;
									})
							)
			);

			// ---- /totemcap <1..500> (admin) ----
			dispatcher.register(
					class_2170.method_9247("totemcap")
							.requires(TotemDamageable::isAdmin)
							.then(class_2170.method_9244("cap", IntegerArgumentType.integer(1, 500))
									.executes(ctx -> {
										// TOTEM_LIVES is left unchanged; if the cap drops below
										// it, getEffectiveMaxLives still returns the cap, so with
										// lives 3 and cap 2 each totem gets 2.
										int newCap = IntegerArgumentType.getInteger(ctx, "cap");
										int oldCap = TOTEM_LIVES_CAP;
										TOTEM_LIVES_CAP = newCap;

										// Persist to disk.
										CONFIG.totemCap = TOTEM_LIVES_CAP;
										TotemConfig.save(CONFIG);

										// Clamp any existing totems above the new cap
										MinecraftServer server = ctx.getSource().method_9211();
										// Counts only stacks whose stored max was above the new
										// cap; stacks already in range are normalized but not
										// counted.
										int clamped = 0;
										for (class_3222 player : server.method_3760().method_14571()) {
											clamped += clampAllTotemsToCap(player);
											player.field_7498.method_7623();
											player.field_7512.method_7623();
										}

										// A copy is needed because the feedback lambda may only
										// capture an effectively final local.
										int finalClamped = clamped;
										ctx.getSource().method_9226(
												() -> class_2561.method_43470("Totem cap set to " + newCap + " (was " + oldCap + "). Clamped " + finalClamped + " totems."),
												true
										);
										return 1;
									})
							)
			);

			// ---- /totemmerge <true|false> (admin) ----
			dispatcher.register(
					class_2170.method_9247("totemmerge")
							.requires(TotemDamageable::isAdmin)
							.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
									.executes(ctx -> {
										// Only the flag is saved; no stacks are rewritten.
										boolean enabled = BoolArgumentType.getBool(ctx, "enabled");
										MERGE_ENABLED = enabled;

										// Persist to disk.
										CONFIG.mergeEnabled = MERGE_ENABLED;
										TotemConfig.save(CONFIG);

										ctx.getSource().method_9226(
												() -> class_2561.method_43470("Totem merging is now " + (enabled ? "ENABLED" : "DISABLED") + "."),
												true
										);
										return 1;
									})
							)
			);

			// ---- /totemreload (admin) ----
			dispatcher.register(
					class_2170.method_9247("totemreload")
							.requires(TotemDamageable::isAdmin)
							.executes(ctx -> {
								// No file is read here; the command zeroes the damage on online
								// players' totems and reports how many had damage.
								MinecraftServer server = ctx.getSource().method_9211();
								int repaired = 0;
								for (class_3222 player : server.method_3760().method_14571()) {
									repaired += repairAllTotems(player);
									player.field_7498.method_7623();
									player.field_7512.method_7623();
								}
								int finalRepaired = repaired;
								ctx.getSource().method_9226(
										() -> class_2561.method_43470("Repaired " + finalRepaired + " damaged totems (online players)."),
										true
								);
								return 1;
							})
			);
		});
	}

	// -------------------- Permissions --------------------

	private static boolean isAdmin(class_2168 source) {
		// With no server there is nothing to check against, so access is denied.
		var server = source.method_9211();
		if (server == null) return false;

		// Singleplayer: allow the world's host, not guests who join when it is opened to the network.
		if (server.method_3724() && source.method_44023() != null
				&& server.method_19466(new class_11560(source.method_44023().method_7334()))) return true;

		// Otherwise require permission level 2.
		return source.method_75037().hasPermission(
				new class_12087.class_12089(class_12094.method_75027(2))
		);
	}

	// -------------------- Merge helpers --------------------

	public static boolean isMergedTotem(class_1799 stack) {
		// Merged means the stored max is above the base lives; a totem without the component reads
		// as the base and is not merged. With lives 3, a stored max of 6 is merged.
		if (stack == null || stack.method_7960()) return false;
		if (!stack.method_31574(class_1802.field_8288)) return false;
		int max = stack.method_58695(class_9334.field_50072, TOTEM_LIVES);
		return max > TOTEM_LIVES;
	}

	// -------------------- Core helpers --------------------

	public static int getEffectiveMaxLives(class_1799 stack) {
		// The base is at least 1 even if TOTEM_LIVES were 0.
		int base = Math.max(1, TOTEM_LIVES);
		if (stack == null || stack.method_7960()) return base;
		if (!stack.method_31574(class_1802.field_8288)) return base;

		int cap = Math.max(1, TOTEM_LIVES_CAP);

		// A max below the base, such as the default fixed at start, reads as the base.
		int max = Math.max(base, stack.method_58695(class_9334.field_50072, base));
		// For example, with cap 20 a stored max of 35 yields 20.
		return class_3532.method_15340(max, 1, cap);
	}

	/**
	 * Stores the max clamped into 1..cap, so with cap 20 a request of 25 becomes 20 and 0 becomes
	 * 1; the damage component is not touched.
	 */
	public static void setMaxLives(class_1799 stack, int maxLives) {
		int cap = Math.max(1, TOTEM_LIVES_CAP);
		maxLives = class_3532.method_15340(maxLives, 1, cap);
		stack.method_57379(class_9334.field_50072, maxLives);
	}

	/**
	 * Writes both components so that the max is the effective max and the damage leaves at least
	 * one life; empty stacks and non-totems are skipped.
	 */
	public static void ensureTotemLives(class_1799 stack) {
		if (stack == null || stack.method_7960()) return;
		if (!stack.method_31574(class_1802.field_8288)) return;

		int max = getEffectiveMaxLives(stack);
		int dmg = stack.method_58695(class_9334.field_49629, 0);

		stack.method_57379(class_9334.field_50072, max);
		// Damage is clamped into 0..max-1; for example, with max 3 a damage of 5 becomes 2.
		stack.method_57379(class_9334.field_49629, class_3532.method_15340(dmg, 0, Math.max(0, max - 1)));
	}

	/**
	 * Sweeps every inventory slot; a stored max at or below TOTEM_LIVES is first raised to
	 * TOTEM_LIVES, and ensureTotemLives then clamps max and damage.
	 */
	private static void updateAllTotemsInInventory(class_3222 player) {
		class_1661 inv = player.method_31548();
		for (int i = 0; i < inv.method_5439(); i++) {
			class_1799 stack = inv.method_5438(i);
			if (stack.method_31574(class_1802.field_8288)) {
				int max = stack.method_58695(class_9334.field_50072, TOTEM_LIVES);
				// Only stacks with a max above the base keep it. If lives rise from 3 to 5, a max
				// of 3 becomes 5; if lives fall from 5 to 3, a max of 5 stays and now counts as
				// merged.
				if (max <= TOTEM_LIVES) {
					stack.method_57379(class_9334.field_50072, TOTEM_LIVES);
				}
				ensureTotemLives(stack);
				// The edited stack is written back into slot i.
				inv.method_5447(i, stack);
			}
		}
		inv.method_5431();
	}

	/**
	 * Runs the same steps as the inventory sweep, over the ender chest slots.
	 */
	private static void updateAllTotemsInEnderChest(class_3222 player) {
		class_1730 ec = player.method_7274();
		for (int i = 0; i < ec.method_5439(); i++) {
			class_1799 stack = ec.method_5438(i);
			if (stack.method_31574(class_1802.field_8288)) {
				int max = stack.method_58695(class_9334.field_50072, TOTEM_LIVES);
				if (max <= TOTEM_LIVES) {
					stack.method_57379(class_9334.field_50072, TOTEM_LIVES);
				}
				ensureTotemLives(stack);
				ec.method_5447(i, stack);
			}
		}
		ec.method_5431();
	}

	/**
	 * Returns the number of totems whose damage was above zero, counted over both the inventory
	 * and the ender chest.
	 */
	private static int repairAllTotems(class_3222 player) {
		int repaired = 0;

		// Inventory
		class_1661 inv = player.method_31548();
		for (int i = 0; i < inv.method_5439(); i++) {
			class_1799 stack = inv.method_5438(i);
			if (!stack.method_31574(class_1802.field_8288)) continue;

			// Normalizing first means the damage read next is already within 0..max-1.
			ensureTotemLives(stack);
			int dmg = stack.method_58695(class_9334.field_49629, 0);
			if (dmg > 0) {
				stack.method_57379(class_9334.field_49629, 0);
				inv.method_5447(i, stack);
				repaired++;
			}
		}
		inv.method_5431();

		// Ender chest
		class_1730 ec = player.method_7274();
		for (int i = 0; i < ec.method_5439(); i++) {
			class_1799 stack = ec.method_5438(i);
			if (!stack.method_31574(class_1802.field_8288)) continue;

			ensureTotemLives(stack);
			int dmg = stack.method_58695(class_9334.field_49629, 0);
			if (dmg > 0) {
				stack.method_57379(class_9334.field_49629, 0);
				ec.method_5447(i, stack);
				repaired++;
			}
		}
		ec.method_5431();

		return repaired;
	}

	/**
	 * Lowers any stored max above the cap to the cap, normalizes every totem, and returns how many
	 * were lowered.
	 */
	private static int clampAllTotemsToCap(class_3222 player) {
		int clamped = 0;
		int cap = Math.max(1, TOTEM_LIVES_CAP);

		class_1661 inv = player.method_31548();
		for (int i = 0; i < inv.method_5439(); i++) {
			class_1799 stack = inv.method_5438(i);
			if (!stack.method_31574(class_1802.field_8288)) continue;

			// A stack without the component reads as TOTEM_LIVES, so it is counted only when the
			// lives exceed the cap.
			int max = stack.method_58695(class_9334.field_50072, TOTEM_LIVES);
			if (max > cap) {
				stack.method_57379(class_9334.field_50072, cap);
				ensureTotemLives(stack);
				inv.method_5447(i, stack);
				clamped++;
			} else {
				ensureTotemLives(stack);
			}
		}
		inv.method_5431();

		class_1730 ec = player.method_7274();
		for (int i = 0; i < ec.method_5439(); i++) {
			class_1799 stack = ec.method_5438(i);
			if (!stack.method_31574(class_1802.field_8288)) continue;

			int max = stack.method_58695(class_9334.field_50072, TOTEM_LIVES);
			// A stack is counted here only when its max was actually lowered, the same as in the
			// inventory loop.
			if (max > cap) {
				stack.method_57379(class_9334.field_50072, cap);
				ensureTotemLives(stack);
				ec.method_5447(i, stack);
				clamped++;
			} else {
				ensureTotemLives(stack);
			}
		}
		ec.method_5431();

		return clamped;
	}
}
