// Stand-in for a Minecraft server running the Bukkit API (see README): its folder, its worlds, the
// online player Steve and the one plug-in that plugin.yml names.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final File folder;
    private final Map<String, World> worlds = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private JavaPlugin plugin;

    /** Starts with the default world "world", where Steve stands. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
        World world = addWorld(new World("world", 0, null));
        players.add(new Player("Steve", new Location(world, 0.5, 64, 0.5)));
    }

    /** Loads the plug-in into plugins/ under the server's folder and enables it. */
    public void enable() throws ReflectiveOperationException {
        plugin = JavaPlugin.load(this, new File(folder, "plugins"));
        plugin.onEnable();
    }

    public void disable() { plugin.onDisable(); }

    public World addWorld(World world) {
        worlds.put(world.getName(), world);
        return world;
    }

    public World getWorld(String name) { return worlds.get(name); }

    public List<Player> getOnlinePlayers() { return players; }

    public PluginManager getPluginManager() { return pluginManager; }

    /** The first word picks the command that plugin.yml declares, the rest are its arguments. */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
