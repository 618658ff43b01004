// Stand-in for the Essentials plug-in: keeps a user a name, and kicks a banned user when he joins.
package com.earth2me.essentials;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin implements Listener {
	private final Map<String, User> users = new HashMap<>();

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
	}

	public User getOfflineUser(String name) {
		return users.computeIfAbsent(name, key -> new User());
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		User user = users.get(event.getPlayer().getName());
		if (user != null && user.isBanned()) {
			event.getPlayer().kickPlayer(user.getBanReason());
		}
	}
}
