/*
 * Drives the /rtp command through TestServer's console lines and checks what gets printed: the
 * biome menu and its filler panes, teleports by biome name into a ring around the origin, clicks
 * and drags in the menu, and refusal messages. Each test gets a fresh temporary folder, so config
 * and worlds never carry over between tests. Within one test, calls on the same TestServer share
 * Steve's state, such as his open menu and his location.
 */
package de.dalnetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RtpCommandTest {

    @TempDir
    Path folder;

    @Test
    void rtpOpensTheBiomeMenu() throws Exception {
        String out = new TestServer(folder, null).run("/rtp");
        assertTrue(out.contains("Menu opened for Steve: §8Select a biome"), out);
        // The biome items are expected in slots 2 to 6, in the same order as TestServer.BIOMES.
        String[] items = {"GRASS_BLOCK '§aPlains'", "SAND '§aDesert'", "RED_SAND '§aBadlands'",
                "SNOW_BLOCK '§aSnow'", "MYCELIUM '§aMushroom'"};
        for (int i = 0; i < items.length; i++) {
            // The lore is printed as a Java list, so an empty lore line shows as ", ,". For
            // example, i = 1 gives " [§7World: §edesert, , §7Click to get randomly,". The trailing
            // comma leaves any further lore lines unchecked.
            String lore = " [§7World: §e" + TestServer.BIOMES[i] + ", , §7Click to get randomly,";
            assertTrue(out.contains("slot " + (i + 2) + ": " + items[i] + lore), out);
        }
        // The four outer slots hold the filler pane, whose name is a single space.
        for (int slot : new int[] {0, 1, 7, 8}) {
            assertTrue(out.contains("slot " + slot + ": GRAY_STAINED_GLASS_PANE ' '"));
        }
    }

    @Test
    void rtpByNameLandsInsideTheRingAboveTheSurface() throws Exception {
        TestServer server = new TestServer(folder, null);
        // Landing spots are random, so the same checks run ten times to cover several draws.
        for (int i = 0; i < 10; i++) {
            String out = server.run("/rtp Desert");
            Location at = server.steve().getLocation();
            assertEquals("desert", at.getWorld().getName(), out);
            // This is the landing height with the default config, and it is fixed for the desert.
            assertEquals(53, at.getBlockY());
            // The distance is measured to the block centre. For example, block (-1000, 0) gives
            // hypot(-999.5, 0.5), about 999.5, which lies inside the bounds.
            double distance = Math.hypot(at.getBlockX() + 0.5, at.getBlockZ() + 0.5);
            assertTrue(distance >= 999 && distance <= 15001, out);
            String position = "(" + at.getBlockX() + ", " + at.getBlockZ() + ")";
            assertTrue(out.contains("§aTeleported to world '§edesert§a'! " + position), out);
        }
    }

    @Test
    void menuClickTeleportsWhilePanesBelowAndDragsAreOnlyCancelled() throws Exception {
        TestServer server = new TestServer(folder, null);
        server.run("/rtp");
        // Slot 0 holds a pane and slot 20 lies past the biome items. These clicks and a drag must
        // only be cancelled, leaving the menu open and Steve in "world".
        for (String line : new String[] {"click 0", "click 20", "drag 3"}) {
            assertEquals(line + ": cancelled\n", server.run(line));
        }
        assertNotNull(server.steve().getOpenInventory());
        assertEquals("world", server.steve().getLocation().getWorld().getName());
        // Slot 4 is the third biome item, Badlands. Console prints the cancel result after the
        // event, so the close message comes first.
        String out = server.run("click 4");
        assertTrue(out.contains("Menu closed for Steve.") && out.endsWith("click 4: cancelled\n"), out);
        assertNull(server.steve().getOpenInventory());
        assertEquals("badlands", server.steve().getLocation().getWorld().getName());
    }

    @Test
    void refusals() throws Exception {
        // With this spacing, the first /rtp plains succeeds but a second finds no free spot.
        TestServer server = new TestServer(folder.resolve("spaced"), "min-spacing: 40000\n");
        assertTrue(server.run("/rtp lava").contains("§cUnknown biome: §elava§c. Available: "
                + "§eplains§c, §edesert§c, §ebadlands§c, §esnow§c, §emushroom"));
        // A line without "/" is typed at the console, which is not a player.
        assertTrue(server.run("rtp plains").contains("[to console] §cThis command can only be used by players."));
        assertTrue(server.run("/rtp plains").contains("Teleported to world"));
        assertTrue(server.run("/rtp plains").contains("§cNo free teleport location found. Try again."));

        // This uses a fresh subfolder with world creation off, so "plains" never exists.
        server = new TestServer(folder.resolve("none"), "create-missing-worlds: false\n");
        assertNull(server.world("plains"));
        assertTrue(server.run("/rtp plains").contains("§cWorld 'plains' was not found. Is it loaded?"));
    }
}
