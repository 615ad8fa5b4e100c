package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

/** Stand-in for the game's ServerPlayerEntity (class_3222): a named player with a permission level and two inventories. */
public class class_3222 extends class_1309 {
	public final MinecraftServer server;
	public final String name;
	public int permissionLevel;
	private final class_1661 inventory = new class_1661();
	private final class_1730 enderChest = new class_1730();
	/** playerScreenHandler */
	public final class_1703 field_7498 = new class_1703();
	/** currentScreenHandler */
	public class_1703 field_7512 = field_7498;

	public class_3222(MinecraftServer server, String name, int permissionLevel) {
		this.server = server;
		this.name = name;
		this.permissionLevel = permissionLevel;
	}

	/** getInventory */ public class_1661 method_31548() { return inventory; }
	/** getEnderChestInventory */ public class_1730 method_7274() { return enderChest; }
	/** getGameProfile */ public GameProfile method_7334() { return new GameProfile(name); }

	/** The main hand holds inventory slot 0, the off hand slot 40. */
	@Override
	public class_1799 hand(int hand) {
		// Always slot 0 here; the game's main hand follows the selected hotbar slot.
		return inventory.method_5438(hand == 0 ? 0 : 40);
	}

	/** sendMessage; overlay puts it on the action bar */
	public void method_7353(class_2561 text, boolean overlay) {
		server.show(name + (overlay ? " (action bar): " : ": ") + text);
	}
}
