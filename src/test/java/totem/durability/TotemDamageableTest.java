package totem.durability;

import static org.junit.jupiter.api.Assertions.*;
import static totem.durability.TotemDamageable.*;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

/** The mod as the start joins it: loaded from fabric.mod.json, mixins woven, driven by a player's actions. */
class TotemDamageableTest {
	static MinecraftServer server;

	@BeforeAll
	static void start() throws Exception {
		// Removes a settings file left by an earlier run, so the server starts on the defaults.
		Files.deleteIfExists(TotemConfig.getPath());
		server = Main.start(true);
	}

	@BeforeEach
	void reset() {
		// Commands change these static settings, so each test restores them.
		TOTEM_LIVES = 3;
		TOTEM_LIVES_CAP = 20;
		MERGE_ENABLED = true;
		// Singleplayer off, so admin commands need the console or level two.
		server.singleplayer = false;
		server.method_3760().players.clear();
		act("join p");
	}

	/**
	 * Returns the last line shown, the reply to this action; shown(2) is the line before it.
	 */
	static String act(String line) {
		Main.act(server, line);
		return shown(1);
	}

	static String shown(int back) {
		return server.shown.get(server.shown.size() - back);
	}

	static class_3222 p() {
		return server.method_3760().players.get("p");
	}

	static class_1799 slot(int slot) {
		return p().method_31548().method_5438(slot);
	}

	/**
	 * Used lives over lives held, so "1/3" leaves two; -1 marks a component the stack lacks.
	 */
	static String lives(class_1799 stack) {
		return stack.method_58695(class_9334.field_49629, -1) + "/" + stack.method_58695(class_9334.field_50072, -1);
	}

	static String config() throws Exception {
		return Files.readString(TotemConfig.getPath()).replaceAll("\\s", "");
	}

	// ---- settings ----

	@Test
	void missingOrUnreadableSettingsFileIsWrittenWithDefaults() throws Exception {
		for (String content : new String[] {null, "{not json"}) {
			if (content == null) Files.delete(TotemConfig.getPath());
			else Files.writeString(TotemConfig.getPath(), content);
			FabricLoader.getInstance().invokeEntrypoints("main");
			assertEquals("{\"totemLives\":3,\"totemCap\":20,\"mergeEnabled\":true}", config());
		}
	}

	@Test
	void settingsOutOfRangeAreClampedAtStart() throws Exception {
		// 0 lives is raised to 1 and a cap of 900 lowered to 500.
		Files.writeString(TotemConfig.getPath(), "{\"totemLives\": 0, \"totemCap\": 900, \"mergeEnabled\": false}");
		FabricLoader.getInstance().invokeEntrypoints("main");
		assertEquals(1, TOTEM_LIVES);
		assertEquals(500, TOTEM_LIVES_CAP);
		assertFalse(MERGE_ENABLED);
	}

	// ---- lives ----

	@Test
	void everyTotemCarriesLivesAndIsNormalisedOnInsert() {
		assertEquals("0/3", lives(new class_1799(class_1802.field_8288)));
		class_1799 worn = new class_1799(class_1802.field_8288);
		// 9 used on a 3-life totem becomes 2 on insert, leaving one life.
		worn.method_57379(class_9334.field_49629, 9);
		p().method_31548().method_7394(worn);
		assertEquals("2/3", lives(worn));
	}

	@Test
	void totemLivesRaisesBaseTotemsKeepsMergedAndSaves() throws Exception {
		act("give p");
		act("give p");
		act("give p");
		// Merges slots 0 and 1 into slot 0: 3 + 3 = 6 lives.
		act("anvil p 0 1");
		assertEquals("Totem lives set to 5 (was 3).", act("/totemlives 5"));
		assertEquals("0/6", lives(slot(0)));
		assertEquals("0/5", lives(slot(2)));
		act("give p");
		assertEquals("0/5", lives(slot(1)));
		assertTrue(config().contains("\"totemLives\":5"));
		// Lowering the base leaves the 5-life totem at 5, now counted as merged.
		act("/totemlives 3");
		assertEquals("0/5", lives(slot(2)));
		assertTrue(isMergedTotem(slot(2)));
	}

	@Test
	void totemCapPullsDownOnlyOverCapTotemsAndCountsThem() {
		act("give p");
		act("give p");
		act("give p");
		act("anvil p 0 1");
		// Under a cap of 4 only the 6-life totem is over; the 3-life one is left.
		assertEquals("Totem cap set to 4 (was 20). Clamped 1 totems.", act("/totemcap 4"));
		assertEquals("0/4", lives(slot(0)));
		assertEquals("0/3", lives(slot(2)));
	}

	@Test
	void joiningPlayerTotemsAreBroughtToCurrentLives() {
		act("give p ender");
		act("give p");
		TOTEM_LIVES = 5;
		act("join p");
		assertEquals("0/5", lives(slot(0)));
		assertEquals("0/5", lives(p().method_7274().method_5438(0)));
	}

	// ---- a fatal hit ----

	@Test
	void fatalHitsCountDownLivesThenUseTheTotemUp() {
		act("give p");
		act("hit p");
		assertEquals("p (action bar): Totem saved you! (2/3 lives left)", shown(2));
		assertEquals("1/3", lives(slot(0)));
		act("hit p");
		assertEquals("p (action bar): Totem saved you! LAST LIFE (1/3)", shown(2));
		act("hit p");
		assertEquals("p (action bar): Totem saved you! (0/3 lives left)", shown(2));
		assertTrue(slot(0).method_7960());
		assertEquals("p died", act("hit p"));
	}

	@Test
	void otherEntitiesUseLivesSilently() {
		class_1309 mob = new class_1309();
		mob.hands[1] = new class_1799(class_1802.field_8288);
		int shown = server.shown.size();
		assertTrue(mob.method_6095());
		assertEquals("1/3", lives(mob.hands[1]));
		assertEquals(shown, server.shown.size());
	}

	// ---- the anvil ----

	@Test
	void twoTotemsMergeIntoAFreshTotemForFiveLevels() {
		act("give p");
		act("give p");
		// The hit wears one input, yet the merge gives a fresh 0 of 6.
		act("hit p");
		assertEquals("Anvil: totem_of_undying damage 0 of 6, cost 5 levels", act("anvil p 0 1"));
		assertEquals("0/6", lives(slot(0)));
		assertTrue(slot(1).method_7960());
	}

	@Test
	void mergeIsCappedAndRefusedWhenItRaisesNothingIsOffOrNotTotems() {
		act("give p");
		act("give p");
		TOTEM_LIVES_CAP = 5;
		assertEquals("Anvil: totem_of_undying damage 0 of 5, cost 5 levels", act("anvil p 0 1"));
		act("give p");
		// 5 with 3 under a cap of 5 would raise nothing, so it is refused.
		assertEquals("Anvil: no output, cost 0 levels", act("anvil p 0 1"));
		TOTEM_LIVES_CAP = 20;
		MERGE_ENABLED = false;
		assertEquals("Anvil: no output, cost 0 levels", act("anvil p 0 1"));
		MERGE_ENABLED = true;
		p().method_31548().method_5447(1, new class_1799(new class_1792("stick")));
		assertEquals("Anvil: no output, cost 0 levels", act("anvil p 0 1"));
	}

	// ---- item bar and tooltip ----

	@Test
	void barColourGoesFromGreenWhenFullToOrangeOnTheLastLife() {
		act("give p");
		// Green at 0 of 3 used, orange at 2 of 3, the last life.
		assertTrue(act("inv p").contains("bar #00ff00"));
		act("hit p");
		act("hit p");
		assertTrue(act("inv p").contains("bar #ffaa00"));
	}

	@Test
	void tooltipShowsLivesAndTheMergedHintOnTheClient() {
		server.singleplayer = true;
		act("give p");
		act("hit p");
		assertTrue(act("inv p").endsWith("tooltip [Lives: 2 / 3]"));
		act("give p");
		act("anvil p 0 1");
		assertTrue(act("inv p").endsWith("tooltip [Lives: 6 / 6, Merged Totem (Max Lives: 6)]"));
	}

	// ---- commands ----

	@Test
	void statusShowsSettingsToAnyone() {
		assertEquals("p: TotemDamageable Settings:\n- Lives: 3\n- Cap: 20\n- Merge Enabled: true\n- Config: " + TotemConfig.getPath(),
				act("p /totemstatus"));
	}

	@Test
	void mergeCommandSetsAndSaves() throws Exception {
		assertEquals("Totem merging is now DISABLED.", act("/totemmerge false"));
		assertFalse(MERGE_ENABLED);
		assertTrue(config().contains("\"mergeEnabled\":false"));
	}

	@Test
	void reloadRepairsOnlyDamagedTotems() {
		act("give p");
		act("give p");
		act("hit p");
		assertEquals("Repaired 1 damaged totems (online players).", act("/totemreload"));
		assertEquals("0/3", lives(slot(0)));
	}

	@Test
	void adminCommandsOnlyForConsoleLevelTwoOrSingleplayerHost() {
		// Level 0 is refused; level 2 and the singleplayer host pass; a later guest does not.
		assertEquals("Refused: p /totemlives 4: Not permitted: totemlives", act("p /totemlives 4"));
		act("join op 2");
		assertEquals("op: Totem lives set to 4 (was 3).", act("op /totemlives 4"));
		server.singleplayer = true;
		assertEquals("p: Totem lives set to 5 (was 4).", act("p /totemlives 5"));
		act("join guest");
		assertEquals("Refused: guest /totemlives 6: Not permitted: totemlives", act("guest /totemlives 6"));
		// An out-of-range value is refused even from the console, so lives stay 5.
		assertEquals("Refused: /totemlives 101: Expected a whole number from 1 to 100, found 101", act("/totemlives 101"));
		assertEquals(5, TOTEM_LIVES);
	}
}
