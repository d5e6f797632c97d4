// Stand-in for the Bukkit API (see README): makes and registers a world. The stand-in keeps no
// saves, so a world's seed comes from its name and the same name gives the same ground again.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {

    private final String name;
    private ChunkGenerator generator;

    public WorldCreator(String name) {
        this.name = name;
    }

    public WorldCreator generator(ChunkGenerator generator) {
        this.generator = generator;
        return this;
    }

    /** The stand-in places no structures either way. */
    public WorldCreator generateStructures(boolean generate) { return this; }

    public World createWorld() { return Bukkit.getServer().addWorld(new World(name, name.hashCode(), generator)); }
}
