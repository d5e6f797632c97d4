// Stand-in for the Bukkit API (see README): an online player. What a client would show him (his
// messages, his menu, where he lands) is printed to the console.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Player implements HumanEntity {

    private final String name;
    private Location location;
    private InventoryView openInventory;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    @Override
    public void sendMessage(String message) { System.out.println("[to " + name + "] " + message); }

    public Location getLocation() { return location; }

    /** Prints his world, block position and the highest block below him. */
    public boolean teleport(Location location) {
        this.location = location;
        World world = location.getWorld();
        int x = location.getBlockX();
        int y = location.getBlockY();
        int z = location.getBlockZ();
        int ground = y;
        while (ground > world.getMinHeight() && world.getBlockAt(x, ground, z).getType().isAir()) ground--;
        System.out.println(name + " is in world '" + world.getName() + "' at " + x + ", " + y + ", " + z
                + " (biome " + world.getBiome(x, y, z) + "), above " + world.getBlockAt(x, ground, z).getType()
                + " at y " + ground);
        // Always reports success and fires no teleport event, unlike Bukkit.
        return true;
    }

    /**
     * Null when no menu is open, unlike Bukkit, which then returns the player's own inventory
     * view.
     */
    public InventoryView getOpenInventory() { return openInventory; }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(this, inventory);
        System.out.println("Menu opened for " + name + ": " + openInventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            System.out.println("  slot " + slot + ": " + item.getType() + " '" + meta.getDisplayName() + "'"
                    + (meta.getLore() == null ? "" : " " + meta.getLore()));
        }
        return openInventory;
    }

    /**
     * Fires no InventoryCloseEvent, unlike Bukkit.
     */
    public void closeInventory() {
        openInventory = null;
        System.out.println("Menu closed for " + name + ".");
    }
}
