/*
 * Checks /patrol, /autopatrol and /patrol reload: alice joins first at x = 0 and later players at
 * x = 10, 20, 30, and holders of swornpatrol.isnotpatrolled are skipped as patrol targets.
 */
package me.dravizo.SwornPatrol;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.junit.Test;

public class PatrolTest {

	private static final String STAFF = "join alice swornpatrol.manualpatrol swornpatrol.autopatrol swornpatrol.isnotpatrolled";

	@Test
	public void patrolVisitsPlayersInTurnSkippingTheExempt() throws Exception {
		Session session = new Session(STAFF, "join bob", "join carol swornpatrol.isnotpatrolled", "join dave");
		assertEquals(asList("alice is at world 10.0 64.0 0.0", "alice: You were teleported to bob"), session.run("alice /patrol"));
		// carol at x = 20 is exempt, so the turn goes from bob to dave and then wraps round to
		// bob.
		assertEquals(asList("alice is at world 30.0 64.0 0.0", "alice: You were teleported to dave"), session.run("alice /patrol"));
		assertEquals(asList("alice is at world 10.0 64.0 0.0", "alice: You were teleported to bob"), session.run("alice /patrol"));
		session.run("quit bob", "quit dave");
		// alice and carol, the only players left, are both exempt.
		assertEquals(asList("alice: No players to be patrolled online."), session.run("alice /patrol"));
		session.run("join bob");
		// This replaces carol's nodes, so she loses the exemption and holds only this one node.
		Bukkit.getPlayer("carol").setPermissions(asList(Permissions.canmanualpatrol));
		assertEquals(asList("carol is at world 10.0 64.0 0.0", "carol: You were teleported to bob"), session.run("carol /patrol"));
	}

	@Test
	public void autopatrolTeleportsEveryIntervalThenWearsOffWhereItBegan() throws Exception {
		Session session = new Session(STAFF, "join bob", "join carol");
		assertEquals(asList("alice: You are now autopatrolling, repeat the command to stop.", "bob no longer sees alice", "carol no longer sees alice",
				"alice: Vanished!", "alice may fly: true", "alice is flying: true", "alice is at world 10.0 64.0 0.0", "alice: You were teleported to bob"),
				session.run("alice /autopatrol"));
		// 15 seconds later, autopatrol moves alice on to carol at x = 20.
		assertEquals(asList("alice is at world 20.0 64.0 0.0", "alice: You were teleported to carol"), session.run("wait 15"));
		assertEquals(asList("alice: Patrol mode will wear off in 30 seconds."), session.run("alice /autopatrol"));
		// When patrol wears off, alice is shown again, loses flight and returns to x = 0, where
		// she began.
		assertEquals(asList("bob sees alice again", "carol sees alice again", "alice: Unvanished!", "alice may fly: false", "alice is flying: false",
				"alice is at world 0.0 64.0 0.0", "alice: Patrol mode has worn off"), session.run("wait 30"));
		String refused = "alice: Patrol time must be an integer between 5 and 60.";
		// 4 is below the range and x is not an integer.
		assertEquals(asList(refused, refused), session.run("alice /autopatrol 4", "alice /autopatrol x"));
	}

	@Test
	public void reloadSendsPatrollersBackUnvanishesAndStopsTheTasks() throws Exception {
		Session session = new Session(STAFF, "join bob swornpatrol.vanish", "join carol", "alice /autopatrol", "bob /vanish");
		// Reload runs from the console; containsAll leaves the order of the lines unchecked.
		List<String> printed = session.run("/patrol reload");
		assertTrue(printed.containsAll(asList("alice: Unvanished!", "alice is at world 0.0 64.0 0.0", "alice: You are no longer vanished or patrolling, plugin was reloaded.",
				"carol sees bob again", "bob: Unvanished!", "bob: You are no longer vanished, plugin was reloaded.")));
		assertEquals("console: Reloaded!", printed.get(printed.size() - 1));
		// A quiet minute shows that the autopatrol task no longer runs.
		assertEquals(emptyList(), session.run("wait 60"));
	}
}
