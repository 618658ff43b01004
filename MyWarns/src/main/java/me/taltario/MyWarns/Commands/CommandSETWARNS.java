package me.taltario.MyWarns.Commands;

import me.taltario.MyWarns.MyWarns;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSETWARNS {

	private MyWarns plugin;
	private String[] args;
	private CommandSender sender;

	public CommandSETWARNS(Command cmd, String[] args, CommandSender sender, MyWarns plugin) {
		this.args = args;
		this.sender = sender;
		this.plugin = plugin;
	}

	/**
	 * Needs exactly the name and the new count as a whole number. Anything else returns false.
	 */
	public boolean execute() {
		String mainPath = "Warnungen.Spieler.";
		if (args.length == 0) {
			sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Du musst einen Spielernamen und einen Wert eingeben!");
			return false;
		} else if (args.length == 2) {
			
			OfflinePlayer target = sender.getServer().getOfflinePlayer(args[0]);
			// The count is stored as given, including zero or negative values. One that is not a
			// whole number returns false, so the usage is shown.
			int warns;
			try {
				warns = Integer.parseInt(args[1]);
			} catch (NumberFormatException e) {
				return false;
			}
			setWarns(mainPath, target, warns);
			sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Warnungen von " + (target.isOnline() ? ((Player)target).getDisplayName() : target.getName()) + " wurden auf " + ChatColor.GREEN + warns + ChatColor.BLUE + " gesetzt");
			return true;
		}
		return false;
	}
	
	/**
	 * Counts are keyed by player name under Warnungen.Spieler and saved immediately.
	 */
	private void setWarns(String mainPath, OfflinePlayer target, int warns) {
		plugin.getConfig().set(mainPath + target.getName(), warns);
		plugin.saveConfig();
	}
	
}
