// Stand-in for the Bukkit API (see README): the block and item types that the plug-in names.
package org.bukkit;

public enum Material {
    AIR, BEDROCK, STONE, DIRT, GRASS_BLOCK, SAND, SANDSTONE, RED_SAND, ORANGE_TERRACOTTA, SNOW_BLOCK,
    MYCELIUM, OAK_LOG, OAK_LEAVES, CACTUS, DEAD_BUSH, RED_MUSHROOM, BROWN_MUSHROOM, RED_MUSHROOM_BLOCK,
    BROWN_MUSHROOM_BLOCK, MUSHROOM_STEM, GRAY_STAINED_GLASS_PANE;

    public boolean isAir() { return this == AIR; }
}
