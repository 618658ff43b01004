/*
 * Records a warning against a player and bans them through Essentials once their count passes the
 * configured maximum. execute reads the count from the plugin config under "Warnungen.Spieler."
 * plus the name and raises it by one, saving the config each time. It then messages the target and
 * the server. With only a name no reason is given; further arguments become a reason shown in the
 * messages and the ban text. Operators are refused.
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

public class CommandWARN
{
	private MyWarns plugin;
	private String[] args;
	private CommandSender sender;
	/**
	 * Reason text built from the arguments after the name, each followed by a space; it stays
	 * empty on the name-only path.
	 */
	private String grund = "";
	
	public CommandWARN(Command cmd, String[] args, CommandSender sender, MyWarns plugin)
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
			sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.GREEN + "You must tip in a player!");
			// Returns true, so the sender sees only this message and not the usage text.
			return true;
		}
		
		OfflinePlayer target = sender.getServer().getOfflinePlayer(args[0]);
		// The check happens before any count changes, so warning an operator leaves the config
		// untouched.
		if(target.isOp())
		{
			sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "You cannot warn an admin!");
			return true;
		}
		
		if(args.length == 1)
		{
			// A ban needs the count to be strictly above this limit: with a limit of 3, the fourth
			// warning bans and the third reports 0 warnings left.
			int anzahl = plugin.getConfig().getInt("Config.Maximale_Warnungen"); 
			Essentials e = (Essentials)plugin.getServer().getPluginManager().getPlugin("Essentials");
			User u = e.getOfflineUser(target.getName());
			
			levelPlayerUp(mainPath, target);
			// Read after the increment, so the messages below show the count with this warning.
			int level = getLevel(mainPath, target);
			// The checks here and below are exclusive. With a limit of 3 and a stored count of 3,
			// the count becomes 4. An online target is kicked, the Essentials user is marked
			// banned and the ban is broadcast.
			if(getLevel(mainPath, target) > anzahl)
			{
				if(target.isOnline())
				{
			        target.getPlayer().kickPlayer("You've been banned because you have reached the limit of warnings!");
				}
				u.setBanReason("You've been banned because you have reached the limit of warnings!");
	        	u.setBanned(true);
	    		plugin.getServer().broadcastMessage(ChatColor.RED + "[MyWarns] " + (target.isOnline() ? ((Player) target).getDisplayName() : target.getName()) + ChatColor.BLUE + " was banned, because he reached the limit of warns!");
			}
			
			// Only a count within the limit gets the personal messages and the warning broadcast.
			if(getLevel(mainPath, target) <= anzahl)
			{
				if(target.isOnline())
				{
					target.getPlayer().sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "You have been warned!");
					target.getPlayer().sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "This is your " + level + ". warning!");
					target.getPlayer().sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "The rest of warns to ban: " + (anzahl - level));
				}
				plugin.getServer().broadcastMessage(ChatColor.RED + "[MyWarns] " + ChatColor.GOLD + (target.isOnline() ? ((Player) target).getDisplayName() : target.getName()) + ChatColor.BLUE + " was warned!");
	
			}
			return true;
		}
		
		// For "Steve spam here", grund becomes "spam here ".
		for(int i = 1; i < args.length; i ++)
		{
			grund += args[i] + " ";
		}

		try
		{
			int level = getLevel(mainPath, target);
			
			// A count below 1 is set to 1, and any other count rises by one. levelPlayerUp would
			// also give 1 here.
			if(level < 1)
			{
				addNewPlayer(mainPath, target);
			}
			else
			{
				levelPlayerUp(mainPath, target);
			}
			
			level = getLevel(mainPath, target);
			int anzahl = plugin.getConfig().getInt("Config.Maximale_Warnungen");
			
			if(target.isOnline())
			{
				target.getPlayer().sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "You have been warned! " + ChatColor.DARK_AQUA + ChatColor.UNDERLINE + "Reason:" + ChatColor.DARK_AQUA + grund);
				target.getPlayer().sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "That's your " + level + ". warning!");
				target.getPlayer().sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "The rest of warns to ban: " + (anzahl - level));
			}
			
			// The count was raised before the target's messages, so the target and the broadcast
			// both see the count with this warning.
			Essentials e = (Essentials)plugin.getServer().getPluginManager().getPlugin("Essentials");
			User u = e.getOfflineUser(target.getName());
			
			plugin.getServer().broadcastMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + (target.isOnline() ? ((Player) target).getDisplayName() : target.getName()) + " was warned! " + "Reason:" + ChatColor.DARK_AQUA + " " + grund);
			plugin.getServer().broadcastMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Warnings from " + (target.isOnline() ? ((Player) target).getDisplayName() : target.getName()) + ": " + level);

			// Here the warning messages come before the ban. A limit of 3 and a count of 4 first
			// tell the target "The rest of warns to ban: -1".
			if(getLevel(mainPath, target) > anzahl)
			{
				if(target.isOnline())
				{
			        target.getPlayer().kickPlayer("You've been banned because you have reached the limit of warnings! Reason: " + grund);
				}
				u.setBanReason("You've been banned because you have reached the limit of warnings! Reason: " + grund);
	        	u.setBanned(true);
	    		plugin.getServer().broadcastMessage(ChatColor.RED + "[MyWarns] " + (target.isOnline() ? ((Player) target).getDisplayName() : target.getName()) + ChatColor.BLUE + " was banned, because he reached the limit of warns!");
			}
			return true;
		} catch (NullPointerException e) {
			sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "ERROR! Please call the Owner!");
			e.printStackTrace();
		}
		return true;
	}
	
	private int getLevel(String mainPath, OfflinePlayer target)
	{
		// The explicit default of 0 makes a never-warned player fall into the "< 1" case.
		return plugin.getConfig().getInt(mainPath + target.getName(), 0);
	}

	private void addNewPlayer(String mainPath, OfflinePlayer target)
	{
		plugin.getConfig().set(mainPath + target.getName(), 1);
		plugin.saveConfig();
	}

	/**
	 * A positive count rises by one; 0 or any negative count becomes 1. For example, 2 becomes 3.
	 */
	private void levelPlayerUp(String mainPath, OfflinePlayer target)
	{
		int level = getLevel(mainPath, target);
		if(level > 0)
		{
			level ++;
		}
		else
		{
			level = 1;
		}
		plugin.getConfig().set(mainPath + target.getName(), level);
		plugin.saveConfig();
	}
}
