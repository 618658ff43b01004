// Stand-in for Bukkit's ChatColor: only the colours this project uses.
package org.bukkit;

public enum ChatColor {
	RED('c'), BLUE('9'), GREEN('a'), GOLD('6'), DARK_AQUA('3'), UNDERLINE('n'), DARK_RED('4');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
