// Stand-in for Minecraft's language table: the en_us lang files of the stand-in and of the loaded mods.
package net.minecraft.locale;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TABLE = new HashMap<>();

    static {
        load(Language.class.getResourceAsStream("/assets/minecraft/lang/en_us.json"));
    }

    @SuppressWarnings("unchecked")
    public static void load(InputStream in) {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            TABLE.putAll(new Gson().fromJson(reader, Map.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String get(String key) {
        return TABLE.getOrDefault(key, key);
    }
}
