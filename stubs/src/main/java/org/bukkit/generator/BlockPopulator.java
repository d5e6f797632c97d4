// Stand-in for the Bukkit API (see README): decorates a chunk once it is generated.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.World;

public abstract class BlockPopulator {

    public abstract void populate(World world, Random random, Chunk chunk);
}
