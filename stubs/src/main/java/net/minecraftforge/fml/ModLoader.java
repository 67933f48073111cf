// The host's loader (Forge's part): finds each mod through META-INF/mods.toml, constructs its @Mod class, registers
// its @Mod.EventBusSubscriber classes for the running dist, posts RegisterKeyMappingsEvent and loads its configs.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ModLoader {
    public static Dist dist = Dist.CLIENT;
    public static EventBus forgeBus = new EventBus();
    public static final List<ModConfig> configs = new ArrayList<>();

    /** Loads every mod on the classpath; the client's configs come from {@code gameDir/config}. */
    public static void load(Dist running, Path gameDir) throws Exception {
        dist = running;
        forgeBus = new EventBus();
        configs.clear();
        if (dist == Dist.CLIENT) {
            new Minecraft();
        }
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            // The mod's classes are walked from the folder above META-INF. Path.of cannot open a
            // jar URI, so only a classpath directory works here, whereas Forge also loads mod
            // jars.
            Path root = Path.of(url.toURI()).getParent().getParent();
            List<Config> mods = new TomlParser().parse(url).get("mods");
            for (Config mod : mods) {
                loadMod(mod.get("modId"), root);
            }
        }
        loadConfigs(ModConfig.Type.CLIENT, gameDir.resolve("config"));
    }

    private static void loadMod(String modId, Path root) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
            }
        }
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : forgeBus).register(type);
            }
        }
        // Only en_us is read, and it is read on either dist. The game's client also loads the
        // selected language, and a dedicated server loads no mod language files.
        Path lang = root.resolve("assets/" + modId + "/lang/en_us.json");
        if (Files.exists(lang)) {
            try (InputStream in = Files.newInputStream(lang)) {
                Language.load(in);
            }
        }
        if (dist == Dist.CLIENT) {
            context.getModEventBus().post(new RegisterKeyMappingsEvent());
        }
    }

    public static void loadConfigs(ModConfig.Type type, Path folder) {
        configs.stream().filter(config -> config.type() == type)
                .forEach(config -> config.spec().load(folder.resolve(config.fileName())));
    }
}
