/*
 * Tells a joining player their stored warning count, read from the same "Warnungen.Spieler.<name>"
 * key the commands write. A player with a count of zero or no entry gets no message.
 */
package me.taltario.MyWarns;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class MyWarnsEvent implements Listener {
	
	private MyWarns plugin;
	
	public MyWarnsEvent(MyWarns plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		int warns = plugin.getConfig().getInt("Warnungen.Spieler." + event.getPlayer().getName(), 0);
		if (warns > 0) {
			event.getPlayer().sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Deine Verwarnungen: " + warns);
		}
	}
	
}
