// Stand-in for a Minecraft server's console (see README): starts the stand-in server in a folder
// (default "server"), enables the plug-in and runs the lines read from standard input.
package de.dalnetix.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.inventory.InventoryView;

public final class Console {

    private Console() {
    }

    public static void main(String[] args) throws ReflectiveOperationException, IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server(new File(args.length > 0 ? args[0] : "server"));
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && handle(server, line)) {
            // each line is run by handle
        }
        server.disable();
    }

    /**
     * "/..." is typed by Steve, "click N" and "drag N" are his on raw slot N of his open menu, any
     * other line is typed at the console. Returns false for "stop".
     */
    public static boolean handle(Server server, String line) throws ReflectiveOperationException {
        String[] words = line.trim().split("\\s+");
        Player steve = server.getOnlinePlayers().get(0);
        if (line.trim().equals("stop")) return false;
        boolean slotEvent = words[0].equals("click") || words[0].equals("drag");
        if (slotEvent && words.length == 2 && words[1].matches("\\d+")) {
            InventoryView view = steve.getOpenInventory();
            if (view == null) {
                System.out.println("Steve has no menu open.");
                return true;
            }
            InventoryInteractEvent event = words[0].equals("click")
                    ? new InventoryClickEvent(view, Integer.parseInt(words[1])) : new InventoryDragEvent(view);
            server.getPluginManager().callEvent(event);
            System.out.println(String.join(" ", words) + ": " + (event.isCancelled() ? "" : "not ") + "cancelled");
        } else if (line.startsWith("/")) {
            server.dispatchCommand(steve, line.substring(1));
        } else if (!line.isBlank()) {
            server.dispatchCommand(message -> System.out.println("[to console] " + message), line);
        }
        return true;
    }
}
