// Stand-in for Bukkit's OfflinePlayer: a player known by name, online or not.
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();

	boolean isOnline();

	boolean isOp();

	/** The online player, or null when he is offline. */
	Player getPlayer();
}
