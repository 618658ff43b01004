// Stand-in for Bukkit's CommandSender; as it is, it is the server console, which has every permission.
package org.bukkit.command;

import org.bukkit.Server;

public class CommandSender {
	private final Server server;

	public CommandSender(Server server) {
		this.server = server;
	}

	public void sendMessage(String message) {
		server.print(message);
	}

	public Server getServer() {
		return server;
	}

	public boolean hasPermission(String permission) {
		return true;
	}
}
