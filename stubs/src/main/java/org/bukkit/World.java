// Stand-in for the Bukkit API (see README): a world of blocks held in memory, y -64..319. The first
// time a block of a chunk is read or set, the world's generator makes that chunk and its populators
// decorate it; a world without a generator is air.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;

public class World {

    private static final int MIN_HEIGHT = -64;
    private static final int MAX_HEIGHT = 320;
    private static final Material[] MATERIALS = Material.values();

    private final String name;
    private final long seed;
    private final ChunkGenerator generator;
    /** Block types by material ordinal, per chunk. */
    private final Map<Long, byte[]> chunks = new HashMap<>();
    /** Biomes per column of 4x4 blocks, one for each 4 blocks of height; a cell never set has none. */
    private final Map<Long, Biome[]> biomes = new HashMap<>();
    private Location spawn;

    public World(String name, long seed, ChunkGenerator generator) {
        this.name = name;
        this.seed = seed;
        this.generator = generator;
        this.spawn = new Location(this, 0.5, 64, 0.5);
    }

    public String getName() { return name; }

    public long getSeed() { return seed; }

    public int getMinHeight() { return MIN_HEIGHT; }

    public int getMaxHeight() { return MAX_HEIGHT; }

    public List<Player> getPlayers() {
        return Bukkit.getServer().getOnlinePlayers().stream()
                .filter(player -> player.getLocation().getWorld() == this).toList();
    }

    public Location getSpawnLocation() { return spawn; }

    public boolean setSpawnLocation(Location location) {
        spawn = location;
        return true;
    }

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

    /** The highest block that isn't air, or the bottom of the world. */
    public int getHighestBlockYAt(int x, int z) {
        int y = MAX_HEIGHT - 1;
        while (y > MIN_HEIGHT && getType(x, y, z).isAir()) y--;
        return y;
    }

    public Block getHighestBlockAt(int x, int z) { return getBlockAt(x, getHighestBlockYAt(x, z), z); }

    public Biome getBiome(int x, int y, int z) {
        chunk(x >> 4, z >> 4);
        Biome[] cells = biomes.get(key(x >> 2, z >> 2));
        return cells == null ? null : cells[(y - MIN_HEIGHT) >> 2];
    }

    public Material getType(int x, int y, int z) {
        if (y < MIN_HEIGHT || y >= MAX_HEIGHT) return Material.AIR;
        return MATERIALS[chunk(x >> 4, z >> 4)[index(x, y, z)]];
    }

    public void setType(int x, int y, int z, Material material) {
        if (y < MIN_HEIGHT || y >= MAX_HEIGHT) return;
        chunk(x >> 4, z >> 4)[index(x, y, z)] = (byte) material.ordinal();
    }

    private static int index(int x, int y, int z) { return ((y - MIN_HEIGHT) * 16 + (z & 15)) * 16 + (x & 15); }

    private static long key(int a, int b) { return (long) a << 32 | (b & 0xffffffffL); }

    private byte[] chunk(int chunkX, int chunkZ) {
        long key = key(chunkX, chunkZ);
        byte[] blocks = chunks.get(key);
        if (blocks != null) return blocks;
        blocks = new byte[16 * 16 * (MAX_HEIGHT - MIN_HEIGHT)];
        // Stored before the populators run, which may reach into this chunk from a neighbour.
        chunks.put(key, blocks);
        if (generator == null) return blocks;

        ChunkGenerator.ChunkData data = generator.generateChunkData(this, new Random(seed ^ key), chunkX, chunkZ,
                (x, y, z, biome) -> biomes.computeIfAbsent(key(chunkX * 4 + (x >> 2), chunkZ * 4 + (z >> 2)),
                        k -> new Biome[(MAX_HEIGHT - MIN_HEIGHT) / 4])[(y - MIN_HEIGHT) >> 2] = biome);
        for (int y = MIN_HEIGHT; y < MAX_HEIGHT; y++) {
            for (int z = 0; z < 16; z++) {
                for (int x = 0; x < 16; x++) blocks[index(x, y, z)] = (byte) data.getType(x, y, z).ordinal();
            }
        }
        Random random = new Random(seed * 31 + key);
        for (BlockPopulator populator : generator.getDefaultPopulators(this)) {
            populator.populate(this, random, new Chunk(chunkX, chunkZ));
        }
        return blocks;
    }
}
