// Stand-in for Forge's ForgeConfigSpec: keys with defaults and ranges, loaded from a TOML file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** A missing file or key, a wrong type or an out-of-range value gives the default. */
    public void load(Path file) {
        // A missing file is not created here, unlike Forge, which writes one with the defaults.
        Config config = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
        values.forEach(value -> value.set(config.get(value.key)));
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder comment(String comment) {
            // The comment is dropped; Forge writes it into the config file.
            return this;
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(key, defaultValue, min, max));
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(key, defaultValue));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final String key;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private T value;

        ConfigValue(String key, T defaultValue, Predicate<Object> valid) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.valid = valid;
            value = defaultValue;
        }

        @SuppressWarnings("unchecked")
        void set(Object loaded) {
            value = valid.test(loaded) ? (T) loaded : defaultValue;
        }

        public T get() {
            return value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String key, int defaultValue, int min, int max) {
            // An out-of-range number gives the default here; Forge's range check clamps it to min
            // or max instead.
            super(key, defaultValue, loaded -> loaded instanceof Integer i && i >= min && i <= max);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String key, boolean defaultValue) {
            super(key, defaultValue, loaded -> loaded instanceof Boolean);
        }
    }
}
