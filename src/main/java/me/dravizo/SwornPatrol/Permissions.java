/*
 * Holds the permission node strings checked with hasPermission by the command executor and the
 * patrol player, so every check refers to one shared constant.
 */
package me.dravizo.SwornPatrol;

public class Permissions {
	
	public static final String canseehidden = "swornpatrol.canseehidden";
	public static final String canautopatrol = "swornpatrol.autopatrol";
	public static final String canmanualpatrol = "swornpatrol.manualpatrol";
	public static final String canvanish = "swornpatrol.vanish";
	public static final String canreload = "swornpatrol.reload";
	public static final String vanishlist = "swornpatrol.vanishlist";
	public static final String teleport = "swornpatrol.teleport";
	public static final String respondcheatdetector = "swornpatrol.cd";
	/**
	 * Players holding this node are skipped when patrol picks its next teleport target.
	 */
	public static final String notpatrolled = "swornpatrol.isnotpatrolled";

}
