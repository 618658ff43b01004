/*
 * Plugin entry point. On enable it writes the default config values and registers the join
 * listener. onCommand sends each of the five commands to its handler after a permission check. The
 * handlers get this plugin instance so they can read and save the shared config. That config holds
 * the counts under "Warnungen.Spieler.<name>" and the ban limit under "Config.Maximale_Warnungen",
 * and a new handler object is built for each call.
 */
package me.taltario.MyWarns;

import me.taltario.MyWarns.Commands.CommandRWARNS;
import me.taltario.MyWarns.Commands.CommandSETWARNS;
import me.taltario.MyWarns.Commands.CommandWARN;
import me.taltario.MyWarns.Commands.CommandWARNS;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class MyWarns extends JavaPlugin {
	
	private MyWarnsEvent mwe;
	
	@Override
	public void onDisable() {
		PluginDescriptionFile descfile = this.getDescription();
		System.out.println("[MyWarns] Plugin programmiert von beispielautor");
		System.out.println("[MyWarns] Version: " + descfile.getVersion());
		System.out.println("[MyWarns] Website meines Servers: " + descfile.getWebsite());
		System.out.println("[MyWarns] IP meines Servers: mc-server.example");
		System.out.println("[MyWarns] Plugin deaktiviert");
		super.onDisable();
	}
	
	@Override
	public void onEnable() {
		// loadConfig runs first, so the limit key is in the saved config before any command can
		// run.
		loadConfig();
		registerEvent();
		PluginDescriptionFile descfile = this.getDescription();
		System.out.println("[MyWarns] Plugin programmiert von beispielautor");
		System.out.println("[MyWarns] Version: " + descfile.getVersion());
		System.out.println("[MyWarns] Website meines Servers: " + descfile.getWebsite());
		System.out.println("[MyWarns] IP meines Servers: mc-server.example");
		System.out.println("[MyWarns] Plugin aktiviert");
		super.onEnable();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// A handler's boolean goes straight back to Bukkit, and false makes Bukkit print the
		// command's usage text.
		if (cmd.getName().equalsIgnoreCase("warn")) {
			if (sender.hasPermission("mywarns.warn")) {
				CommandWARN cw = new CommandWARN(cmd, args, sender, this);
				return cw.execute();
			} else {
				sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.GREEN + "Du hast keine Berechtigungen jemanden zu verwarnen!");
			}
			// A sender without permission for warn still gets true here, so only the refusal
			// message appears.
			return true;
		} else if (cmd.getName().equalsIgnoreCase("warns")) {
			if (sender.hasPermission("mywarns.warns")) {
				CommandWARNS cw = new CommandWARNS(cmd, args, sender, this);
				return cw.execute();
			} else {
				sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Du hast keine Berechtigungen diesen Command auszufuehren");
				return true;
			}
		} else if (cmd.getName().equalsIgnoreCase("rwarns")) {
			if (sender.hasPermission("mywarns.rwarns")) {
				CommandRWARNS cw = new CommandRWARNS(cmd, args, sender, this);
				return cw.execute();
			} else {
				// Without permission this branch falls through the remaining name checks to the
				// final false, so the usage text follows the refusal.
				sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Du hast keine Berechtigungen dazu!");
			}
		}
		if (cmd.getName().equalsIgnoreCase("setwarns")) {
			if (sender.hasPermission("mywarns.setwarns")) {
				CommandSETWARNS cw = new CommandSETWARNS(cmd, args, sender, this);
				return cw.execute();
			} else {
				sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Du hast keine Berechtigungen dazu!");
			}
		}
		if (cmd.getName().equalsIgnoreCase("mywarns")) {
			if (sender.hasPermission("mywarns.reload")) {
				// With or without arguments, the config is reread from disk. The handlers save
				// after every change they make.
				if (args.length == 0) {
					reloadConfig();
					sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Config neugeladen");
					return true;
				} else if (args.length > 0) {
					reloadConfig();
					sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Config neugeladen");
					return true;
				} else {
					sender.sendMessage(ChatColor.RED + "[MyWarns] " + ChatColor.BLUE + "Du hast keine Berechtigungen dazu!");
					return true;
				}
			}
		}
		// Reached when the sender lacks the permission for rwarns, setwarns or mywarns, or when
		// the command name matches no branch.
		return false;
	}
	
	public void loadConfig() {
		// copyDefaults copies the limit of 7 into the config only when that key is missing, and
		// saveConfig writes it to the file.
		getConfig().addDefault("Config.Maximale_Warnungen", 7);
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	private void registerEvent() {
		this.mwe = new MyWarnsEvent(this);
		getServer().getPluginManager().registerEvents(mwe, this);
	}
	
}
