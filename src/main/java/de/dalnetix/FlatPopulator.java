/*
 * Adds features to chunks after the flat terrain exists, depending on the biome key: oak trees for
 * plains, huge and small mushrooms for mushroom, and cacti and dead bushes for desert and
 * badlands. Each feature finds its ground with the world's highest block and writes only into air,
 * with physics off. The chances come from the plugin config and are rolled against the random the
 * server passes in.
 */
package de.dalnetix;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;

/**
 * Platziert biome-typische Features: Bäume in Plains,
 * Kakteen/Büsche in Wüste und Badlands, Pilze im Pilzbiome.
 */
public class FlatPopulator extends BlockPopulator {

    private final RtpPlugin plugin;
    private final String biomeName;

    public FlatPopulator(RtpPlugin plugin, String biomeName) {
        this.plugin = plugin;
        this.biomeName = biomeName;
    }

    /**
     * Each feature gets at most one roll per chunk, so a chunk gets no more than one tree, one
     * huge mushroom, one cactus and one dead bush; snow and unknown keys match no case and receive
     * nothing.
     */
    @Override
    public void populate(World world, Random random, Chunk chunk) {
        switch (biomeName) {
            case "plains":
                // The chance is read on every call; the default 0.10 gives about one tree in ten
                // chunks.
                if (random.nextDouble() < plugin.getConfig().getDouble("plains-tree-chance", 0.10)) {
                    placeTree(world, chunk, random);
                }
                break;
            case "mushroom":
                if (random.nextDouble() < plugin.getConfig().getDouble("mushroom-huge-chance", 0.10)) {
                    placeMushroomTree(world, chunk, random);
                }
                if (random.nextDouble() < plugin.getConfig().getDouble("mushroom-small-chance", 0.20)) {
                    scatterSmallMushrooms(world, chunk, random);
                }
                break;
            case "desert":
            case "badlands":
                if (random.nextDouble() < plugin.getConfig().getDouble("cactus-chance", 0.15)) {
                    placeCactus(world, chunk, random);
                }
                if (random.nextDouble() < plugin.getConfig().getDouble("dead-bush-chance", 0.20)) {
                    placeDeadBush(world, chunk, random);
                }
                break;
        }
    }

    private void placeTree(World world, Chunk chunk, Random random) {
        // 2 + nextInt(12) gives local columns 2 to 13, so a leaf radius of 2 stays within the
        // chunk's 16 columns.
        int x = chunk.getX() * 16 + 2 + random.nextInt(12);
        int z = chunk.getZ() * 16 + 2 + random.nextInt(12);
        // The highest block is the top solid one, so adding 1 gives the first air block above the
        // ground.
        int surface = world.getHighestBlockYAt(x, z) + 1;
        // Leaves reach surface + trunk, at most surface + 6, which is why 8 blocks of headroom are
        // required.
        if (surface < 2 || surface > world.getMaxHeight() - 8) return;

        int trunk = 4 + random.nextInt(3);
        // The trunk goes first, so the leaves around its top leave the logs in place.
        for (int h = 0; h < trunk; h++) setIfAir(world, x, surface + h, z, Material.OAK_LOG);
        // Blätter von unten nach oben
        for (int y = surface - 3 + trunk; y <= surface + trunk; y++) {
            // Java division truncates toward zero, so offsets -3, -2, -1 and 0 below the top give
            // radii 2, 2, 1 and 1: two 5x5 layers under two 3x3 layers.
            int radius = 1 - (y - (surface + trunk)) / 2;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Corners are dropped at random on the lower layers and always on the top
                    // layer, which leaves a plus shape there.
                    if (Math.abs(dx) == radius && Math.abs(dz) == radius
                            && (random.nextInt(2) == 0 || y == surface + trunk)) continue;
                    setIfAir(world, x + dx, y, z + dz, Material.OAK_LEAVES);
                }
            }
        }
    }

    private void placeMushroomTree(World world, Chunk chunk, Random random) {
        int x = chunk.getX() * 16 + 2 + random.nextInt(12);
        int z = chunk.getZ() * 16 + 2 + random.nextInt(12);
        int surface = world.getHighestBlockYAt(x, z) + 1;
        // A doubled stem can be 12 tall and the cap sits at surface + stem, so 14 blocks of
        // headroom are required.
        if (surface < 2 || surface > world.getMaxHeight() - 14) return;

        boolean red = random.nextBoolean();
        Material cap = red ? Material.RED_MUSHROOM_BLOCK : Material.BROWN_MUSHROOM_BLOCK;

        int stem = 4 + random.nextInt(3);
        // Gives a stem of 4 to 6 blocks, doubled to 8 to 12 with a chance of 1 in 12.
        if (random.nextInt(12) == 0) stem *= 2; // hin und wieder ein riesiger Pilz
        for (int h = 0; h < stem; h++) setIfAir(world, x, surface + h, z, Material.MUSHROOM_STEM);

        int capY = surface + stem;
        // Red caps use four layers from capY - 3 to capY, and the lower three overlap the top of
        // the stem, which setIfAir leaves in place; brown caps are a single layer at capY.
        int top = red ? capY - 3 : capY;
        for (int y = top; y <= capY; y++) {
            int radius = (y == capY) ? 1 : 2;
            // Brown caps always use radius 3, so without corners they are 7x7 minus 4 = 45 blocks;
            // the red top layer at radius 1 becomes a plus of 5 blocks.
            if (!red) radius = 3;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    boolean corner = (Math.abs(dx) == radius) && (Math.abs(dz) == radius);
                    if (corner) continue;
                    setIfAir(world, x + dx, y, z + dz, cap);
                }
            }
        }
    }

    private void scatterSmallMushrooms(World world, Chunk chunk, Random random) {
        // Makes 3 to 6 tries at random columns; a try on unsuitable ground is skipped, not
        // repeated, so fewer mushrooms may appear.
        int count = 3 + random.nextInt(4);
        for (int i = 0; i < count; i++) {
            int x = chunk.getX() * 16 + random.nextInt(16);
            int z = chunk.getZ() * 16 + random.nextInt(16);
            int y = world.getHighestBlockYAt(x, z) + 1;
            // Requires mycelium directly below and air at the spot, so nothing lands on stems,
            // caps or earlier mushrooms.
            if (world.getBlockAt(x, y - 1, z).getType() == Material.MYCELIUM
                    && world.getBlockAt(x, y, z).getType().isAir()) {
                world.getBlockAt(x, y, z).setType(random.nextBoolean()
                        ? Material.RED_MUSHROOM : Material.BROWN_MUSHROOM, false);
            }
        }
    }

    private void placeCactus(World world, Chunk chunk, Random random) {
        int x = chunk.getX() * 16 + 2 + random.nextInt(12);
        int z = chunk.getZ() * 16 + 2 + random.nextInt(12);
        int surface = world.getHighestBlockYAt(x, z) + 1;
        // A cactus is at most 3 tall, so 6 blocks of headroom are enough.
        if (surface < 3 || surface > world.getMaxHeight() - 6) return;
        Material ground = world.getBlockAt(x, surface - 1, z).getType();
        // Only sand or red sand counts as ground, so in badlands a cactus stands on the red sand
        // top layer and nowhere else.
        if (ground != Material.SAND && ground != Material.RED_SAND) return;

        int height = 1 + random.nextInt(3);
        for (int h = 0; h < height; h++) {
            if (world.getBlockAt(x, surface + h, z).getType().isAir()) {
                world.getBlockAt(x, surface + h, z).setType(Material.CACTUS, false);
            }
        }
    }

    private void placeDeadBush(World world, Chunk chunk, Random random) {
        // Unlike the cactus, the bush can go in any of the 16 columns, including the chunk edge.
        int x = chunk.getX() * 16 + random.nextInt(16);
        int z = chunk.getZ() * 16 + random.nextInt(16);
        int surface = world.getHighestBlockYAt(x, z) + 1;
        if (surface < 3) return;
        Material ground = world.getBlockAt(x, surface - 1, z).getType();
        if (ground != Material.SAND && ground != Material.RED_SAND) return;
        if (world.getBlockAt(x, surface, z).getType().isAir()) {
            world.getBlockAt(x, surface, z).setType(Material.DEAD_BUSH, false);
        }
    }

    /**
     * Never replaces an existing block; every tree and mushroom block goes through here, and false
     * turns off physics updates when the block is set.
     */
    private void setIfAir(World world, int x, int y, int z, Material material) {
        if (world.getBlockAt(x, y, z).getType().isAir()) {
            world.getBlockAt(x, y, z).setType(material, false);
        }
    }
}
