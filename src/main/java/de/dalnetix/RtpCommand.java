/*
 * Runs the rtp command for players only. With an argument it teleports straight to that biome
 * after checking it against the known keys; without one it opens the selection menu.
 */
package de.dalnetix;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RtpCommand implements CommandExecutor {

    private final RtpGui rtpGui;
    private final RtpManager rtpManager;

    public RtpCommand(RtpGui rtpGui, RtpManager rtpManager) {
        this.rtpGui = rtpGui;
        this.rtpManager = rtpManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every branch returns true, so Bukkit never prints the command's usage text.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cThis command can only be used by players.");
            return true;
        }

        // Mit Argument direkt teleportieren, z.B. /rtp plains
        if (args.length > 0) {
            // Only the first argument counts and it is lowercased, so /rtp Desert matches desert;
            // further arguments are ignored.
            String biome = args[0].toLowerCase();
            if (!rtpManager.getBiomes().contains(biome)) {
                // Lists every known key, separated by coloured commas.
                player.sendMessage("§cUnknown biome: §e" + biome + "§c. Available: §e"
                        + String.join("§c, §e", rtpManager.getBiomes()));
                return true;
            }
            rtpManager.teleport(player, biome);
            return true;
        }

        // Ohne Argument GUI öffnen
        rtpGui.open(player);
        return true;
    }
}
