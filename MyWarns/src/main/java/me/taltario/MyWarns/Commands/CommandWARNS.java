/*
 * Shows a player's stored warning count to the sender without changing it. execute accepts exactly
 * one argument, the player name, and reads "Warnungen.Spieler.<name>" through getLevel. A player
 * with no entry shows 0.
 */
package me.taltario.MyWarns.Commands;

import me.taltario.MyWarns.MyWarns;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandWARNS {
	
	private MyWarns plugin;
	private String[] args;
	private CommandSender sender;
	
	public CommandWARNS(Command cmd, String[] args, CommandSender sender, MyWarns plugin) {
		this.args = args;
		this.sender = sender;
		this.plugin = plugin;
	}
	
	public boolean execute() {
		String mainPath = "Warnungen.Spieler.";
		if (this.args.length == 1) {
			OfflinePlayer target = this.sender.getServer().getOfflinePlayer(this.args[0]);
			int level = getLevel(mainPath, target);
			// An online player is shown by display name and an offline one by account name.
			this.sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Aktuelle Verwarnungen von " + (target.isOnline() ? ((Player)target).getDisplayName() : target.getName()) + ": " + ChatColor.DARK_RED + level);
			return true;
		} else if (this.args.length == 0) {
			this.sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.DARK_RED + "Du musst einen Spielernamen eingeben!");
			return false;
		}
		// More than one argument reaches here, and false makes Bukkit print the usage text.
		return false;
	}
	
	
	private int getLevel(String mainPath, OfflinePlayer target) {
		return this.plugin.getConfig().getInt(mainPath + target.getName(), 0);
	}
	
}
