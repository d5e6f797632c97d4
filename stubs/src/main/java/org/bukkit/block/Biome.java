// Stand-in for the Bukkit API (see README): the biomes that the plug-in names.
package org.bukkit.block;

public enum Biome {
    PLAINS, DESERT, BADLANDS, SNOWY_PLAINS, MUSHROOM_FIELDS
}
