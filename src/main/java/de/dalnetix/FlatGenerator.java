/*
 * Builds the terrain for one flat world per biome key: each 16x16 column gets bedrock at the
 * bottom, solid layers up to a surface height, and one fixed biome at every height. The surface
 * height is the configured base height plus seeded gradient noise times the configured variation.
 * The noise table is built from the world seed on the first chunk and rebuilt only when a
 * different seed arrives. The biome key picks both the block layers and the biome, and the same
 * key is passed to the populator that adds features after the terrain is placed.
 */
package de.dalnetix;

import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;

/**
 * Erzeugt eine flache Welt: einfache Hügel (ein wenig Noise),
 * Grundgestein unten, darüber Bodenschichten (Gras/Sand/Stein) und ein
 * einheitlicher Biome im ganzen Chunk.
 */
public class FlatGenerator extends ChunkGenerator {

    /**
     * Config is read again for every chunk, so a change to surface-height or height-variation
     * affects only chunks generated afterwards.
     */
    private final RtpPlugin plugin;
    /**
     * Names other than desert, badlands, snow and mushroom get grass terrain and the plains biome.
     */
    private final String biomeName;

    // Simpler Perlin-artiger Noise (keine externe Bibliothek)
    private final int[] perm = new int[512];
    /**
     * Seed that perm was last built for; initNoise compares against it so the shuffle runs only
     * when the seed changes.
     */
    private long noiseSeed = Long.MIN_VALUE;

    public FlatGenerator(RtpPlugin plugin, String biomeName) {
        this.plugin = plugin;
        this.biomeName = biomeName;
    }

    @Override
    public ChunkData generateChunkData(World world, Random random, int chunkX, int chunkZ, BiomeGrid biome) {
        ChunkData data = createChunkData(world);
        // Must run before any noise2D call in this chunk, because perm holds no shuffled values
        // until it is built.
        initNoise(world.getSeed());

        int baseHeight = plugin.getConfig().getInt("surface-height", 48);
        int variation = plugin.getConfig().getInt("height-variation", 1);
        Biome target = targetBiome();

        int minY = data.getMinHeight();
        int maxY = data.getMaxHeight();

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int globalX = chunkX * 16 + x;
                int globalZ = chunkZ * 16 + z;
                // The 0.05 scale makes one noise cell span 20 blocks; at lattice points such as
                // globalX 20, globalZ 40 the fractional parts are 0, the noise is 0, and the
                // surface equals baseHeight.
                double n = noise2D(globalX * 0.05, globalZ * 0.05);
                // The noise is scaled and rounded to whole blocks, e.g. base 48, variation 1: n
                // 0.6 gives 49 and n 0.4 gives 48.
                int surface = baseHeight + (int) Math.round(n * variation);
                // Keeps at least three layers above the bedrock at minY, e.g. minY -64 forces the
                // surface to -61 or higher.
                surface = Math.max(surface, minY + 3);
                // maxY is exclusive, so maxY - 1 is the highest block that can be set.
                surface = Math.min(surface, maxY - 1);

                // Biome in jeder Höhe setzen, damit der ganze Chunk einheitlich ist
                for (int y = minY; y < maxY; y++) biome.setBiome(x, y, z, target);

                // Layering
                data.setBlock(x, minY, z, Material.BEDROCK);
                // Each column is filled solid from just above bedrock to the surface; everything
                // above stays air.
                for (int y = minY + 1; y <= surface; y++) {
                    data.setBlock(x, y, z, materialFor(y, surface));
                }
            }
        }
        return data;
    }

    /**
     * Chooses by depth below the surface; for desert with surface 48, y 46 to 48 are sand, 43 to
     * 45 sandstone, and 42 and below stone.
     */
    private Material materialFor(int y, int surface) {
        switch (biomeName) {
            case "desert":
                if (y == surface) return Material.SAND;
                if (y >= surface - 2) return Material.SAND;
                if (y >= surface - 5) return Material.SANDSTONE;
                return Material.STONE;
            case "badlands":
                if (y == surface) return Material.RED_SAND;
                if (y >= surface - 2) return Material.ORANGE_TERRACOTTA;
                return Material.STONE;
            case "snow":
                if (y == surface) return Material.SNOW_BLOCK;
                if (y >= surface - 2) return Material.DIRT;
                return Material.STONE;
            case "mushroom":
                if (y == surface) return Material.MYCELIUM;
                if (y >= surface - 2) return Material.DIRT;
                return Material.STONE;
            default:
                if (y == surface) return Material.GRASS_BLOCK;
                if (y >= surface - 2) return Material.DIRT;
                return Material.STONE;
        }
    }

    /**
     * Uses the same keys as materialFor, so terrain and biome always agree, with plains as the
     * fallback.
     */
    private Biome targetBiome() {
        switch (biomeName) {
            case "desert": return Biome.DESERT;
            case "badlands": return Biome.BADLANDS;
            case "snow": return Biome.SNOWY_PLAINS;
            case "mushroom": return Biome.MUSHROOM_FIELDS;
            default: return Biome.PLAINS;
        }
    }

    @Override
    public List<BlockPopulator> getDefaultPopulators(World world) {
        // Passes the same biome key so the populator adds features that match this terrain.
        return List.of(new FlatPopulator(plugin, biomeName));
    }

    // ---- simpler gradient noise (Perlin-ähnlich) ----

    private void initNoise(long seed) {
        // Shuffles 0..255 with a Random seeded by the world seed, so the same seed always gives
        // the same table and the same terrain.
        if (noiseSeed == seed) return;
        noiseSeed = seed;
        Random r = new Random(seed);
        int[] p = new int[256];
        for (int i = 0; i < p.length; i++) p[i] = i;
        // Fisher-Yates-Shuffle
        for (int i = 255; i > 0; i--) {
            int j = r.nextInt(i + 1);
            int tmp = p[i]; p[i] = p[j]; p[j] = tmp;
        }
        // Copying the table twice lets noise2D index up to perm[X] + Y + 1 = 255 + 255 + 1 = 511
        // without wrapping.
        for (int i = 0; i < perm.length; i++) perm[i] = p[i & 255];
    }

    private double noise2D(double x, double y) {
        // Masking with 255 wraps cell coordinates into the table, so the pattern repeats every 256
        // cells, which is 5120 blocks at the 0.05 scale.
        int X = floor(x) & 255, Y = floor(y) & 255;
        // Leaves the position inside the cell in 0 to 1; Math.floor rounds negatives down, so -0.3
        // becomes 0.7 in cell -1.
        x -= Math.floor(x); y -= Math.floor(y);
        double u = fade(x), v = fade(y);
        int aa = perm[perm[X] + Y], ab = perm[perm[X] + Y + 1];
        int ba = perm[perm[X + 1] + Y], bb = perm[perm[X + 1] + Y + 1];
        // Blends the four corner gradients along x, then along y, weighted by the faded offsets.
        return lerp(v,
                lerp(u, grad(aa, x, y), grad(ba, x - 1, y)),
                lerp(u, grad(ab, x, y - 1), grad(bb, x - 1, y - 1)));
    }

    private static int floor(double t) { return (int) Math.floor(t); }
    /**
     * Computes 6t^5 - 15t^4 + 10t^3, which is 0 at 0 and 1 at 1 with zero slope at both ends, so
     * cell borders show no visible seams.
     */
    private static double fade(double t) { return t * t * t * (t * (t * 6 - 15) + 10); }
    private static double lerp(double t, double a, double b) { return a + t * (b - a); }
    private static double grad(int hash, double x, double y) {
        // The low two bits pick one of four diagonal gradients, e.g. hash 6 gives 6 & 3 = 2 and
        // returns x - y.
        switch (hash & 3) {
            case 0: return x + y;
            case 1: return -x + y;
            case 2: return x - y;
            default: return -x - y;
        }
    }
}
