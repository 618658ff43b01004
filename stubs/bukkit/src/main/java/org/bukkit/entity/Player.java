// Stand-in for Bukkit's Player: one object a name, online or not; an operator has every permission.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender implements OfflinePlayer {
	private final String name;
	private boolean online;
	private boolean op;

	public Player(Server server, String name) {
		super(server);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public Player getPlayer() {
		return online ? this : null;
	}

	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	/** What is sent to a player who is offline reaches nobody. */
	@Override
	public void sendMessage(String message) {
		if (online) {
			super.sendMessage("to " + name + ": " + message);
		}
	}

	public void kickPlayer(String reason) {
		online = false;
		getServer().print(name + " was kicked: " + reason);
	}
}
