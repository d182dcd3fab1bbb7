/*
 * Checks /vanish and /vanishlist: only bob, who lacks swornpatrol.canseehidden, loses sight of
 * alice.
 */
package me.dravizo.SwornPatrol;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VanishTest {

	@Test
	public void vanishHidesFromPlainPlayersAndVanishlistNamesThem() throws Exception {
		Session session = new Session("join alice swornpatrol.vanish swornpatrol.vanishlist", "join bob", "join carol swornpatrol.canseehidden");
		assertEquals(asList("bob no longer sees alice", "alice: Vanished!"), session.run("alice /vanish on"));
		assertEquals(asList("alice: Vanished players: alice"), session.run("alice /vanishlist"));
		assertEquals(asList("bob sees alice again", "alice: Unvanished!"), session.run("alice /vanish off"));
		// With nobody vanished, the list is empty after its label.
		assertEquals(asList("alice: Vanished players: "), session.run("alice /vanishlist"));
		// A bare /vanish toggles, first on and then off.
		assertEquals(asList("bob no longer sees alice", "alice: Vanished!", "bob sees alice again", "alice: Unvanished!"), session.run("alice /vanish", "alice /vanish"));
	}
}
