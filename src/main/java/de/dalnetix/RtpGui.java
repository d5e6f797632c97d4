/*
 * Builds the one-row biome menu: grey panes fill every slot, then one icon per biome key is placed
 * from slot 2 onward. Each icon's lore shows the world that key maps to. The slot-to-key map
 * written here is what the click listener reads to turn a clicked slot into a teleport.
 */
package de.dalnetix;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RtpGui {

    /**
     * GuiListener also compares inventory titles against this string to recognise the menu.
     */
    public static final String TITLE = "§8Select a biome";

    private final RtpPlugin plugin;
    private final RtpManager rtpManager;
    /**
     * Insertion order decides slot order, which is why a LinkedHashMap is used.
     */
    private final Map<String, Material> biomes = new LinkedHashMap<>();
    /**
     * Shared by all players and rewritten with the same slots on every open; it stays empty until
     * the menu is first opened.
     */
    private final Map<Integer, String> slotToBiome = new LinkedHashMap<>();

    public RtpGui(RtpPlugin plugin, RtpManager rtpManager) {
        this.plugin = plugin;
        this.rtpManager = rtpManager;
        biomes.put("plains", Material.GRASS_BLOCK);
        biomes.put("desert", Material.SAND);
        biomes.put("badlands", Material.RED_SAND);
        biomes.put("snow", Material.SNOW_BLOCK);
        biomes.put("mushroom", Material.MYCELIUM);
    }

    public void open(Player player) {
        Inventory inv = Bukkit.createInventory(null, 9, TITLE);
        for (int i = 0; i < inv.getSize(); i++) {
            inv.setItem(i, filler());
        }
        // With five keys, plains lands in slot 2, desert in 3, badlands in 4, snow in 5 and
        // mushroom in 6, while slots 0, 1, 7 and 8 keep their panes.
        int slot = 2;
        for (Map.Entry<String, Material> entry : biomes.entrySet()) {
            String biome = entry.getKey();
            ItemStack item = new ItemStack(entry.getValue());
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName("§a" + capitalize(biome));
            List<String> lore = new ArrayList<>();
            // Shows the configured world name, which may differ from the key.
            lore.add("§7World: §e" + rtpManager.getWorldName(biome));
            lore.add("");
            lore.add("§7Click to get randomly");
            lore.add("§7teleported to this world.");
            meta.setLore(lore);
            item.setItemMeta(meta);
            inv.setItem(slot, item);
            slotToBiome.put(slot, biome);
            slot++;
        }
        player.openInventory(inv);
    }

    public String getBiomeForSlot(int slot) {
        return slotToBiome.get(slot);
    }

    private String capitalize(String s) {
        // Turns e.g. plains into Plains.
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    private ItemStack filler() {
        ItemStack glass = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta meta = glass.getItemMeta();
        // A single space leaves the pane with a blank name.
        meta.setDisplayName(" ");
        glass.setItemMeta(meta);
        return glass;
    }
}
