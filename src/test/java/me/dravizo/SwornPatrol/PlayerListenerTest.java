/*
 * Checks the plug-in's event handling: a vanished player cannot pick items up, a player on
 * autopatrol neither deals nor takes damage, flight survives a world change, and a vanished
 * patroller stays hidden from joiners until quitting.
 */
package me.dravizo.SwornPatrol;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class PlayerListenerTest {

	private static final String STAFF = "join alice swornpatrol.autopatrol swornpatrol.vanish swornpatrol.isnotpatrolled";

	@Test
	public void onDutyPlayersPickUpNothingAndDealOrTakeNoDamage() throws Exception {
		Session session = new Session(STAFF, "join bob", "alice /vanish");
		// Vanish alone stops pickups but not damage.
		assertEquals(asList("pickup alice cancelled: true", "pickup bob cancelled: false", "hit alice bob cancelled: false"),
				session.run("pickup alice", "pickup bob", "hit alice bob"));
		session.run("alice /vanish", "alice /autopatrol");
		assertEquals(asList("hit alice bob cancelled: true", "hit bob alice cancelled: true", "hurt alice cancelled: true", "hurt bob cancelled: false"),
				session.run("hit alice bob", "hit bob alice", "hurt alice", "hurt bob"));
		List<String> printed = session.run("world alice nether");
		// The console line takes flight away first, so these last two lines come from the plug-in
		// giving it back.
		assertEquals(asList("alice may fly: true", "alice is flying: true"), printed.subList(printed.size() - 2, printed.size()));
	}

	@Test
	public void joinersDoNotSeeVanishedPatrollersAndQuittersAreUnpatrolled() throws Exception {
		Session session = new Session(STAFF, "join bob", "alice /autopatrol");
		assertEquals(asList("carol no longer sees alice"), session.run("join carol"));
		// dave holds swornpatrol.canseehidden, so nobody hides alice from him.
		assertEquals(emptyList(), session.run("join dave swornpatrol.canseehidden"));
		// Quitting ends alice's patrol: she is shown again, unvanished and sent back to x = 0.
		List<String> printed = session.run("quit alice");
		assertTrue(printed.containsAll(asList("bob sees alice again", "alice: Unvanished!", "alice is at world 0.0 64.0 0.0")));
		// Back with the same record, which counts as online again.
		session.run("join alice swornpatrol.vanish", "alice /vanish");
		assertEquals(asList("eve no longer sees alice"), session.run("join eve"));
	}
}
