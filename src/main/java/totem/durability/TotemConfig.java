package totem.durability;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Very small JSON config loader/saver for this mod.
 * Stored at: config/totem-damageable.json
 */
public final class TotemConfig {
    private TotemConfig() {}

    /**
     * Pretty printing keeps the saved file readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "totem-damageable.json";

    /** Max lives for a base Totem of Undying. */
    public int totemLives = 3;

    /** Global cap for totem max lives. */
    public int totemCap = 20;

    // ---- Merging ----
    /** Toggle merging feature. */
    public boolean mergeEnabled = true;

    public static Path getPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    public static TotemConfig load() {
        Path path = getPath();
        // On first run the defaults are written out, so the file exists for editing from then on.
        if (!Files.exists(path)) {
            TotemConfig cfg = new TotemConfig();
            save(cfg);
            return cfg;
        }
        try {
            String json = Files.readString(path, StandardCharsets.UTF_8);
            // A file holding only whitespace parses to null rather than throwing, so it falls back
            // to defaults here. Keys absent from the file keep the field initializers, because
            // Gson builds the object through the no-arg constructor.
            TotemConfig cfg = GSON.fromJson(json, TotemConfig.class);
            if (cfg == null) cfg = new TotemConfig();
            return cfg;
        } catch (IOException | JsonSyntaxException e) {
            TotemConfig cfg = new TotemConfig();
            save(cfg);
            return cfg;
        }
    }

    public static void save(TotemConfig cfg) {
        Path path = getPath();
        try {
            // The config directory may not exist yet. Save failures are swallowed, so callers
            // never see an error.
            Files.createDirectories(path.getParent());
            String json = GSON.toJson(cfg);
            Files.writeString(path, json, StandardCharsets.UTF_8);
        } catch (IOException ignored) {
            // If saving fails, we simply won't persist. Runtime values still work.
        }
    }
}
