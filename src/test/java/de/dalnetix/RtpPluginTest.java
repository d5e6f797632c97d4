/*
 * Checks the plug-in's start-up. With no config, it writes the bundled config.yml, creates one
 * world per biome with the spawn one block above the ground, and logs enable and disable. A custom
 * config can rename a world and raise the surface. Each test gets its own temporary folder.
 */
package de.dalnetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Location;
import org.bukkit.World;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RtpPluginTest {

    @TempDir
    Path folder;

    @Test
    void enableWritesConfigAndCreatesWorldsWithSpawnOnTheGround() throws Exception {
        TestServer server = new TestServer(folder, null);
        String log = server.run();
        // The written config must match the bundled resource exactly.
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")),
                Files.readString(folder.resolve("plugins/RtpPlugin/config.yml")));
        for (String biome : TestServer.BIOMES) {
            assertTrue(log.contains("World '" + biome + "' created (biome: " + biome + ")."), log);
            World world = server.world(biome);
            Location spawn = world.getSpawnLocation();
            int y = world.getHighestBlockYAt(spawn.getBlockX(), spawn.getBlockZ());
            assertTrue(y >= 47 && spawn.getBlockY() == y + 1, biome);
        }
        assertTrue(log.endsWith("RtpPlugin enabled.\n"), log);
        // run() with no lines just returns what disable printed since the last call.
        server.server.disable();
        assertTrue(server.run().contains("RtpPlugin disabled."));
    }

    @Test
    void configuredWorldNameAndSurface() throws Exception {
        TestServer server = new TestServer(folder, "surface-height: 60\nworlds:\n  desert: dunes\n");
        // The desert is mapped to "dunes", so no world named "desert" is created.
        assertNull(server.world("desert"));
        assertTrue(server.run("/rtp").contains("SAND '§aDesert' [§7World: §edunes,"));
        String out = server.run("/rtp desert");
        Location at = server.steve().getLocation();
        assertEquals("dunes", at.getWorld().getName(), out);
        // With surface-height 60, players land at y 65.
        assertEquals(65, at.getBlockY());
    }
}
