// Stand-in for the Bukkit API (see README): makes the blocks of a world's chunks.
package org.bukkit.generator;

import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;

public abstract class ChunkGenerator {

    public abstract ChunkData generateChunkData(World world, Random random, int chunkX, int chunkZ,
            BiomeGrid biome);

    public List<BlockPopulator> getDefaultPopulators(World world) { return List.of(); }

    protected final ChunkData createChunkData(World world) { return new ChunkData(world); }

    /** The biome of each block of the chunk being generated, in chunk coordinates. */
    public interface BiomeGrid {
        void setBiome(int x, int y, int z, Biome biome);
    }

    /** The blocks of one chunk, air until set, in chunk coordinates. */
    public static final class ChunkData {

        private final int minHeight;
        private final int maxHeight;
        private final Material[] blocks;

        private ChunkData(World world) {
            minHeight = world.getMinHeight();
            maxHeight = world.getMaxHeight();
            blocks = new Material[16 * 16 * (maxHeight - minHeight)];
        }

        public int getMinHeight() { return minHeight; }

        public int getMaxHeight() { return maxHeight; }

        public void setBlock(int x, int y, int z, Material material) {
            if (y >= minHeight && y < maxHeight) blocks[((y - minHeight) * 16 + z) * 16 + x] = material;
        }

        public Material getType(int x, int y, int z) {
            Material type = blocks[((y - minHeight) * 16 + z) * 16 + x];
            return type == null ? Material.AIR : type;
        }
    }
}
