package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

/**
 * Stand-in for the Fabric loader: the game directory is the working directory, and each fabric.mod.json on
 * the classpath names its mod's entry points and mixin configs.
 */
public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Path.of("config").toAbsolutePath();
	}

	/** Creates and calls the entry points of one side, "main" or "client", of every mod. */
	public void invokeEntrypoints(String side) throws ReflectiveOperationException {
		for (String name : modJson("entrypoints", side)) {
			Object entrypoint = Class.forName(name).getConstructor().newInstance();
			if (side.equals("main")) ((ModInitializer) entrypoint).onInitialize();
			else ((ClientModInitializer) entrypoint).onInitializeClient();
		}
	}

	/** The strings listed at a path of keys, such as "mixins", in every fabric.mod.json. */
	public static List<String> modJson(String... keys) {
		List<String> values = new ArrayList<>();
		try {
			for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
				try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					JsonElement node = JsonParser.parseReader(in);
					for (String key : keys) node = node == null ? null : node.getAsJsonObject().get(key);
					if (node != null) node.getAsJsonArray().forEach(value -> values.add(value.getAsString()));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return values;
	}
}
