// Stand-in for the Bukkit API (see README): a command as its executor receives it.
package org.bukkit.command;

public class Command {
}
