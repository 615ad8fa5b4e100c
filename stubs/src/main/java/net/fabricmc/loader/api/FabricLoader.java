package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

/** Stand-in for the Fabric loader: the game directory is the working directory; fabric.mod.json names the entry points. */
public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Path.of("config").toAbsolutePath();
	}

	/** Creates and calls the entry points of one side, "main" or "client". */
	public void invokeEntrypoints(String side) throws ReflectiveOperationException {
		for (String name : modJson("entrypoints", side)) {
			// A new instance per call, so onInitialize reruns; Fabric runs each entry point once
			// at start.
			Object entrypoint = Class.forName(name).getConstructor().newInstance();
			if (side.equals("main")) ((ModInitializer) entrypoint).onInitialize();
			else ((ClientModInitializer) entrypoint).onInitializeClient();
		}
	}

	/** The strings listed at a path of keys, such as "mixins", in the mod's fabric.mod.json. */
	public static List<String> modJson(String... keys) {
		List<String> values = new ArrayList<>();
		try (Reader in = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
			JsonElement node = JsonParser.parseReader(in);
			for (String key : keys) node = node == null ? null : node.getAsJsonObject().get(key);
			if (node != null) node.getAsJsonArray().forEach(value -> values.add(value.getAsString()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return values;
	}
}
