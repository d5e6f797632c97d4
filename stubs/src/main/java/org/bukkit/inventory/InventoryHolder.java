// Stand-in for the Bukkit API (see README): the owner of an inventory; the plug-in's menu has none.
package org.bukkit.inventory;

public interface InventoryHolder {
}
