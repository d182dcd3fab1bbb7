package org.bukkit;

/**
 * Stand-in for Bukkit's chat colours: each prints as the section sign and its code.
 */
public enum ChatColor {
	GOLD('6'), RED('c'), AQUA('b'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
