/*
 * Overwrites a player's stored warning count with a given number. execute requires a name and an
 * integer, then setWarns writes the number under "Warnungen.Spieler." plus the player's name in
 * the plugin config and saves the file at once. The old count is replaced, not added to.
 */
package me.taltario.MyWarns.Commands;

import me.taltario.MyWarns.MyWarns;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSETWARNS
{
	private MyWarns plugin;
	private String[] args;
	private CommandSender sender;
	
	public CommandSETWARNS(Command cmd, String[] args, CommandSender sender, MyWarns plugin)
	{	
		this.args = args;
		this.sender = sender;
		this.plugin = plugin;
	}
	
	public boolean execute()
	{
		String mainPath = "Warnungen.Spieler.";
		if(args.length == 0)
		{
			sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "You must enter a name!");
			return false;
		}
		
		// Only exactly two arguments are accepted; one, or three or more, return false. For
		// example "Steve 3" stores 3 at Warnungen.Spieler.Steve.
		if(args.length == 2)
		{
			OfflinePlayer target = sender.getServer().getOfflinePlayer(args[0]);
			// A non-integer count returns false before anything is saved, so Bukkit shows the
			// usage text.
			int warns;
			try
			{
				warns = Integer.parseInt(args[1]);
			}
			catch(NumberFormatException e)
			{
				return false;
			}
			setWarns(mainPath, target, warns);
			sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Warnings from " + (target.isOnline() ? ((Player) target).getDisplayName() : target.getName()) + " has been setted to " + ChatColor.GREEN + warns + ChatColor.BLUE + " warnings");
		}
		else
		{
			return false;
		}
		
		return true;
	}
	
	private void setWarns(String mainPath, OfflinePlayer target, int warns)
	{
		plugin.getConfig().set(mainPath + target.getName(), warns);
		plugin.saveConfig();
	}
}
