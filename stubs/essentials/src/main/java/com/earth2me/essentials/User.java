// Stand-in for an Essentials user: only his ban.
package com.earth2me.essentials;

public class User {
	private String banReason;
	private boolean banned;

	public String getBanReason() {
		return banReason;
	}

	public void setBanReason(String banReason) {
		this.banReason = banReason;
	}

	public boolean isBanned() {
		return banned;
	}

	public void setBanned(boolean banned) {
		this.banned = banned;
	}
}
