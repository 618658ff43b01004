/*
 * Adds a warning to a player, kept as a count in the plugin config under
 * "Warnungen.Spieler.<name>". Once the count goes above "Config.Maximale_Warnungen", it bans the
 * player through Essentials. execute takes the target name and, optionally, the words of a reason,
 * and it refuses operators before anything is stored. Both branches first write the new count
 * through the level helpers, each of which saves the config. They then read the count back to
 * build the messages and decide on the ban.
 */
package me.taltario.MyWarns.Commands;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.User;

import me.taltario.MyWarns.MyWarns;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandWARN {
	
	private MyWarns plugin;
	private String[] args;
	private CommandSender sender;
	/**
	 * Holds the reason, built from the arguments after the name with a space after each word.
	 * MyWarns.onCommand creates a new object for every command, so the text never carries over
	 * from an earlier call.
	 */
	private String grund = "";
	
	public CommandWARN(Command cmd, String[] args, CommandSender sender, MyWarns plugin) {
		this.args = args;
		this.sender = sender;
		this.plugin = plugin;
	}
	
	public boolean execute() {
		String mainPath = "Warnungen.Spieler.";
		if (args.length == 0) {
			sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.GREEN + "Du musst einen Spielernamen eingeben!");
			// Returns true, unlike the other handlers, so a missing name shows only this message
			// and no usage text.
			return true;
		}
		OfflinePlayer target = sender.getServer().getOfflinePlayer(args[0]);
		// Operators are refused whatever the arguments, and their count is left untouched.
		if (target.isOp()) {
			sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Du kannst keinen Admin verwarnen!");
			return true;
		}
		if (args.length == 1) {
			int anzahl = plugin.getConfig().getInt("Config.Maximale_Warnungen");
			// Essentials is looked up by plugin name, and its User object carries the ban flag and
			// ban reason set below.
			Essentials e = (Essentials)plugin.getServer().getPluginManager().getPlugin("Essentials");
			User u = e.getOfflineUser(target.getName());
			levelPlayerUp(mainPath, target);
			// level is read after the increment, so the messages show the new count. For
			// example, stored 2 becomes 3, the message says "3. Verwarnung", and 7 - 3 = 4 remain.
			int level = getLevel(mainPath, target);
			// The check is strictly greater than the limit. With limit 7, the ban comes on the 8th
			// warning; up to the limit itself the warning is sent and broadcast.
			if (getLevel(mainPath, target) > anzahl) {
				// An online player is kicked with the same text that is stored as the ban reason;
				// an offline player is only marked as banned.
				if (target.isOnline()) {
					target.getPlayer().kickPlayer("Du wurdest gebannt, weil Du zu oft verwarnt wurdest!");
				}
				u.setBanReason("Du wurdest gebannt, weil Du zu oft verwarnt wurdest!");
				u.setBanned(true);
				plugin.getServer().broadcastMessage(ChatColor.RED + "[MyWarns] " + (target.isOnline() ? ((Player)target).getDisplayName() : target.getName()) + ChatColor.BLUE + " wurde gebannt, weil er das Limit an Warnungen erreicht hat!");
			}
			// Just one of these two blocks runs, because both test the same stored count against
			// the limit. With limit 7 and count 7, the player reads "7. Verwarnung" and 0
			// remaining.
			if (getLevel(mainPath, target) <= anzahl) {
				if (target.isOnline()) {
					target.getPlayer().sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Du wurdest verwarnt!");
					target.getPlayer().sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Dies ist Deine " + level + ". Verwarnung!");
					target.getPlayer().sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Verwarnungen bis zum Bann: " + (anzahl - level));
				}
				plugin.getServer().broadcastMessage(ChatColor.RED + "[MyWarns] " + ChatColor.GOLD + (target.isOnline() ? ((Player)target).getDisplayName() : target.getName()) + ChatColor.BLUE + " wurde verwarnt!");
			}
			return true;
		} else {
			// remaining arguments form the reason
			for (int i = 1; i < args.length; i++) {
				// For example, the arguments "Bob", "spam", "im", "Chat" give "spam im Chat " with
				// a trailing space.
				this.grund = this.grund + args[i] + " ";
			}
			try {
				// A player without a count is stored at 1, any other count goes up by one. level is
				// read after that, so the messages show the new count.
				int level = getLevel(mainPath, target);
				if (level < 1)
					addNewPlayer(mainPath, target);
				else
					levelPlayerUp(mainPath, target);
				level = getLevel(mainPath, target);
				// In this branch the warning messages and broadcasts go out before the ban check.
				// So at count 8 with limit 7, the player sees -1 remaining and is then kicked.
				int anzahl = plugin.getConfig().getInt("Config.Maximale_Warnungen");
				if (target.isOnline()) {
					target.getPlayer().sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Du wurdest verwarnt! " + ChatColor.DARK_AQUA + ChatColor.UNDERLINE + "Grund:" + ChatColor.DARK_AQUA + this.grund);
					target.getPlayer().sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Dies ist deine " + level + ". Verwarnung!");
					target.getPlayer().sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Verwarnungen bis zum Bann: " + (anzahl - level));
				}
				Essentials e = (Essentials)plugin.getServer().getPluginManager().getPlugin("Essentials");
				User u = e.getOfflineUser(target.getName());
				plugin.getServer().broadcastMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + (target.isOnline() ? ((Player)target).getDisplayName() : target.getName()) + " wurde verwarnt! " + "Grund:" + ChatColor.DARK_AQUA + " " + this.grund);
				plugin.getServer().broadcastMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Aktuelle Verwarnungen von " + (target.isOnline() ? ((Player)target).getDisplayName() : target.getName()) + ": " + level);
				if (getLevel(mainPath, target) > anzahl) {
					if (target.isOnline())
						target.getPlayer().kickPlayer("Du wurdest gebannt, weil Du zu oft verwarnt wurdest! Grund: " + this.grund);
					u.setBanReason("Du wurdest gebannt, weil Du zu oft verwarnt wurdest! Grund: " + this.grund);
					u.setBanned(true);
					plugin.getServer().broadcastMessage(ChatColor.RED + "[MyWarns] " + (target.isOnline() ? ((Player)target).getDisplayName() : target.getName()) + ChatColor.BLUE + " wurde gebannt, weil er das Limit an Warnungen erreicht hat!");
				}
				return true;
			} catch (NullPointerException e) {
				sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Beim Ausführen des Befehls ist ein Fehler aufgetreten!");
				sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Bitte an den Owner wenden!");
				e.printStackTrace();
				return true;
			}
		}
	}
	
	private int getLevel(String mainPath, OfflinePlayer target) {
		// A player with no entry reads as 0.
		return plugin.getConfig().getInt(mainPath + target.getName(), 0);
	}
	
	private void addNewPlayer(String mainPath, OfflinePlayer target) {
		plugin.getConfig().set(mainPath + target.getName(), 1);
		plugin.saveConfig();
	}
	
	/**
	 * A stored count of 0 or below restarts at 1, and any other count goes up by one, so 4 becomes
	 * 5. The config is saved on every call.
	 */
	private void levelPlayerUp(String mainPath, OfflinePlayer target) {
		int level = getLevel(mainPath, target);
		if (level > 0) {
			level++;
		} else
			level = 1;
		plugin.getConfig().set(mainPath + target.getName(), level);
		plugin.saveConfig();
	}
}
