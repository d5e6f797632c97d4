/*
 * Handles clicks and drags in the biome menu, which it recognises by its title. Every interaction
 * there is cancelled so no item can be taken. A click on a biome slot closes the menu and
 * teleports the player.
 */
package de.dalnetix;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;

public class GuiListener implements Listener {

    private final RtpGui rtpGui;
    private final RtpManager rtpManager;

    public GuiListener(RtpGui rtpGui, RtpManager rtpManager) {
        this.rtpGui = rtpGui;
        this.rtpManager = rtpManager;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }
        // Any inventory with the same title is treated as the menu, whoever opened it.
        if (!event.getView().getTitle().equals(RtpGui.TITLE)) {
            return;
        }
        event.setCancelled(true); // nicht entnehmbar machen

        // Raw-Slot, damit nur Klicks im oberen GUI-Inventar zählen
        String biome = rtpGui.getBiomeForSlot(event.getRawSlot());
        // Filler panes and slots outside the biome range return null and do nothing.
        if (biome == null) {
            return;
        }
        // Closes the menu before teleporting so it is not left open at the new location.
        player.closeInventory();
        rtpManager.teleport(player, biome);
    }

    /**
     * Drags fire as a separate event, so they are cancelled here too.
     */
    @EventHandler
    public void onDrag(InventoryDragEvent event) {
        if (event.getView().getTitle().equals(RtpGui.TITLE)) {
            event.setCancelled(true);
        }
    }
}
