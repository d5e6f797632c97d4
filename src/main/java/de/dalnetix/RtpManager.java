/*
 * Teleports a player to a random point in the world mapped to a biome key. Points are drawn
 * uniformly by angle and distance in a ring around 0,0, at a fixed height above the configured
 * surface. A point is rejected if it is closer than the minimum spacing to a recently used target
 * or to any player in that world. Accepted targets are kept in memory per world name, with the
 * oldest dropped first.
 */
package de.dalnetix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class RtpManager {

    private final RtpPlugin plugin;

    // Zuletzt benutzte Teleport-Ziele pro Welt, damit zwei Spieler nicht beim selben Ort landen
    private final Map<String, List<Location>> recentLocations = new HashMap<>();
    private final Random random = new Random();

    public RtpManager(RtpPlugin plugin) {
        this.plugin = plugin;
    }

    public List<String> getBiomes() {
        // A fixed list in the same order as the GUI, also used to check command arguments and to
        // decide which worlds are created.
        return List.of("plains", "desert", "badlands", "snow", "mushroom");
    }

    /** Liefert den konfigurierten Weltnamen zu einem Biome, sonst den Biome-Namen selbst. */
    public String getWorldName(String biome) {
        return plugin.getConfig().getString("worlds." + biome, biome);
    }

    public void teleport(Player player, String biome) {
        String worldName = getWorldName(biome);
        World world = plugin.getServer().getWorld(worldName);
        if (world == null) {
            player.sendMessage("§cWorld '" + worldName + "' was not found. Is it loaded?");
            return;
        }

        // All limits are read from the config on every teleport.
        int minDistance = plugin.getConfig().getInt("min-distance", 1000);
        int maxDistance = plugin.getConfig().getInt("max-distance", 15000);
        int minSpacing = plugin.getConfig().getInt("min-spacing", 1000);
        int maxAttempts = plugin.getConfig().getInt("max-attempts", 40);
        int rememberSize = plugin.getConfig().getInt("remember-locations", 20);
        int surfaceHeight = plugin.getConfig().getInt("surface-height", 48);

        // If max-attempts is zero or less, no point is tried and the player gets the failure
        // message.
        for (int attempt = 0; attempt < maxAttempts; attempt++) {
            // Zufälliger Winkel + Distanz innerhalb des erlaubten Rings
            double angle = random.nextDouble() * Math.PI * 2;
            // Distance is uniform between the limits, e.g. 1000 and 15000 with a draw of 0.5 gives
            // 8000; an angle of 0 then gives x 8000, z 0.
            double distance = minDistance + random.nextDouble() * (maxDistance - minDistance);
            int x = (int) Math.round(Math.cos(angle) * distance);
            int z = (int) Math.round(Math.sin(angle) * distance);

            // 5 Blöcke über der konfigurierten Oberfläche, damit man nicht im Boden landet
            Location target = new Location(world, x + 0.5, surfaceHeight + 5, z + 0.5);

            if (!isFarEnough(target, minSpacing)) {
                continue;
            }

            // Ziel merken und veraltete Einträge wegräumen
            List<Location> recent = recentLocations.computeIfAbsent(world.getName(), key -> new ArrayList<>());
            // The target is remembered before teleporting; the trim removes from the front, and
            // remember-locations 0 leaves nothing kept.
            recent.add(target);
            while (recent.size() > rememberSize) {
                recent.remove(0);
            }

            player.teleport(target);
            player.sendMessage("§aTeleported to world '§e" + worldName + "§a'! "
                    + "(" + target.getBlockX() + ", " + target.getBlockZ() + ")");
            return;
        }

        player.sendMessage("§cNo free teleport location found. Try again.");
    }

    /** Prüft, ob Ziel weit genug von allen zuletzt benutzten Orten und allen Spielern der Welt entfernt ist. */
    private boolean isFarEnough(Location target, int minSpacing) {
        // The cast to double avoids int overflow for large spacings, and comparing squares avoids
        // a square root; spacing 1000 gives 1,000,000.
        double minSq = (double) minSpacing * minSpacing;

        List<Location> recent = recentLocations.get(target.getWorld().getName());
        if (recent != null) {
            for (Location other : recent) {
                if (other.distanceSquared(target) < minSq) {
                    return false;
                }
            }
        }
        // Covers everyone currently in the target world, including the teleporting player if they
        // are already there.
        for (Player online : target.getWorld().getPlayers()) {
            if (online.getLocation().distanceSquared(target) < minSq) {
                return false;
            }
        }
        return true;
    }
}
