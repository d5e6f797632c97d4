/*
 * Plugin entry point: on enable it writes the default config, builds the manager and menu, and
 * registers the command and the click listener. If the config allows it, it then makes sure a
 * world exists for every biome key. Each world that is not already loaded is loaded or generated
 * with the flat generator for that key, and its spawn is set above the top block at 8,8.
 */
package de.dalnetix;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.plugin.java.JavaPlugin;

public class RtpPlugin extends JavaPlugin {

    private RtpManager rtpManager;
    private RtpGui rtpGui;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when none exists, before any component reads
        // getConfig.
        saveDefaultConfig();
        rtpManager = new RtpManager(this);
        // The menu needs the manager to show world names, so the manager is built first.
        rtpGui = new RtpGui(this, rtpManager);

        getCommand("rtp").setExecutor(new RtpCommand(rtpGui, rtpManager));
        getServer().getPluginManager().registerEvents(new GuiListener(rtpGui, rtpManager), this);

        if (getConfig().getBoolean("create-missing-worlds", true)) {
            createWorlds();
        }

        getLogger().info("RtpPlugin enabled.");
    }

    @Override
    public void onDisable() {
        getLogger().info("RtpPlugin disabled.");
    }

    /** Legt fuer jedes Biome, dessen Welt nicht geladen ist, eine eigene flache Welt an. */
    private void createWorlds() {
        for (String biome : rtpManager.getBiomes()) {
            String name = rtpManager.getWorldName(biome);
            // Worlds that are already loaded are left as they are.
            if (Bukkit.getWorld(name) != null) {
                continue;
            }
            WorldCreator creator = new WorldCreator(name);
            // The generator receives the biome key, not the world name, so a world renamed in the
            // config still gets the matching terrain.
            creator.generator(new FlatGenerator(this, biome));
            creator.generateStructures(false); // keine Villages/Tempel
            World world = creator.createWorld();
            // A failure is logged and the remaining biomes are still processed.
            if (world == null) {
                getLogger().warning("World '" + name + "' could not be created.");
                continue;
            }
            // Spawn minimal hoeher setzen, damit der Spieler nicht im Boden steckt
            Location spawn = world.getHighestBlockAt(8, 8).getLocation().add(0.5, 1, 0.5);
            // For example, a top block at y 48 gives a spawn at 8.5, 49, 8.5.
            world.setSpawnLocation(spawn);
            getLogger().info("World '" + name + "' created (biome: " + biome + ").");
        }
    }
}
