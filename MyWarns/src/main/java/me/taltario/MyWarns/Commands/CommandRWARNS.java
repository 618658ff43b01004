/*
 * Resets a player's stored warning count to zero when the command gets just the player name.
 * execute checks the argument count, looks the player up by name and reports the reset. resetLevel
 * then writes 0 under "Warnungen.Spieler.<name>" and saves the config at once.
 */
package me.taltario.MyWarns.Commands;

import me.taltario.MyWarns.MyWarns;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandRWARNS {
	
	private MyWarns plugin;
	private String[] args;
	private CommandSender sender;
	
	public CommandRWARNS(Command cmd, String[] args, CommandSender sender, MyWarns plugin) {
		this.args = args;
		this.sender = sender;
		this.plugin = plugin;
	}
	
	public boolean execute() {
		if (args.length == 0) {
			sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Du musst einen Spielernamen eingeben!");
			return false;
		} else if (args.length == 1) {
			OfflinePlayer target = sender.getServer().getOfflinePlayer(args[0]);
			sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Warnungen von " + (target.isOnline() ? ((Player)target).getDisplayName() : target.getName()) + " wurden zurückgesetzt!");
			resetLevel(target);
			return true;
		}
		// Two or more arguments end up here, and returning false lets Bukkit show the command's
		// usage text.
		return false;
	}
	
	private void resetLevel(OfflinePlayer target) {
		plugin.getConfig().set("Warnungen.Spieler." + target.getName(), 0);
		plugin.saveConfig();
	}
	
}
