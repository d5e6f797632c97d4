package de.dalnetix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;

import de.dalnetix.standin.Console;

/** The stand-in server with the plug-in enabled in a folder, driven by console lines as the start does. */
final class TestServer {

    static final String[] BIOMES = {"plains", "desert", "badlands", "snow", "mushroom"};

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final Server server;

    /** config, unless null, is written as plugins/RtpPlugin/config.yml before the start. */
    TestServer(Path folder, String config) throws Exception {
        if (config != null) {
            Path file = folder.resolve("plugins/RtpPlugin/config.yml");
            Files.createDirectories(file.getParent());
            Files.writeString(file, config);
        }
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        server = new Server(folder.toFile());
        server.enable();
    }

    /** Runs the lines and returns all that was printed since the last call. */
    String run(String... lines) throws Exception {
        for (String line : lines) Console.handle(server, line);
        String printed = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }

    Player steve() { return server.getOnlinePlayers().get(0); }

    World world(String name) { return server.getWorld(name); }
}
