// Stand-in for Minecraft's Level: a dimension with one biome.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public class Level {
    private final ResourceKey<Level> dimension;
    private final ResourceKey<Biome> biome;

    public Level(ResourceKey<Level> dimension, ResourceKey<Biome> biome) {
        this.dimension = dimension;
        this.biome = biome;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /**
     * Ignores the position and returns the level's only biome, unlike Minecraft.
     */
    public Holder<Biome> m_204166_(BlockPos pos) {
        return new Holder<>(biome);
    }
}
