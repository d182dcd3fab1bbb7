/*
 * Checks the /tpi and /cd inspection commands on the test server, where players join at x = 0, 10,
 * 20 in join order, so each asserted position tells whose spot alice stands on.
 */
package me.dravizo.SwornPatrol;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class InspectTest {

	@Test
	public void tpiInspectsAndReturnsTwicePerFiveMinutes() throws Exception {
		Session session = new Session("join bob", "join alice swornpatrol.teleport swornpatrol.autopatrol swornpatrol.isnotpatrolled", "join carol");
		// No online name starts with zed, and nothing is printed.
		assertEquals(emptyList(), session.run("alice /tpi zed"));
		assertEquals(asList("alice is at world 0.0 64.0 0.0", "alice: You are now inspecting bob. You will return in 2 minutes or when you repeat the command"),
				session.run("alice /tpi bob"));
		assertEquals(asList("alice: You cannot use this command while inspecting."), session.run("alice /autopatrol"));
		assertEquals(asList("alice is at world 10.0 64.0 0.0"), session.run("alice /tpi"));
		assertEquals(asList("alice is at world 20.0 64.0 0.0", "alice: You are now inspecting carol. You will return in 2 minutes or when you repeat the command"),
				session.run("alice /tpi car"));
		assertEquals(asList("alice: You cannot inspect players that often! Try again in 5 minutes."), session.run("alice /tpi bob"));
		// Two inspections are used up, and 60 seconds later the refusal names one minute less.
		assertEquals(asList("alice: You cannot inspect players that often! Try again in 4 minutes."), session.run("wait 60", "alice /tpi bob"));
		// Two minutes after inspecting carol, alice is returned to x = 10 without repeating the
		// command.
		assertEquals(asList("alice is at world 10.0 64.0 0.0"), session.run("wait 60"));
		// These 180 seconds complete 300 since the first refusal, so /tpi bob works again; get(1)
		// skips the teleport line.
		List<String> printed = session.run("wait 180", "alice /tpi bob", "alice /tpi", "alice /autopatrol", "alice /tpi bob");
		assertEquals("alice: You are now inspecting bob. You will return in 2 minutes or when you repeat the command", printed.get(1));
		assertEquals("alice: You cannot use this command while patrolling.", printed.get(printed.size() - 1));
	}

	@Test
	public void secondInspectionKeepsTheFirstReturnPoint() throws Exception {
		Session session = new Session("join alice swornpatrol.teleport swornpatrol.cd", "join bob", "join carol", "move bob 10 80 0");
		session.run("alice /tpi bob", "wait 60", "alice /tpi carol");
		// Nothing happens two minutes after the first inspection; two minutes after the second,
		// alice goes back to her own start, not to bob's spot.
		assertEquals(emptyList(), session.run("wait 60"));
		assertEquals(asList("alice is at world 0.0 64.0 0.0"), session.run("wait 60"));
		session.run("cheat bob Flying!", "alice /cd bob", "wait 20", "move carol 20 70 0", "cheat carol Flying!", "alice /cd carol");
		assertEquals(asList("bob sees alice again", "carol sees alice again", "alice: Unvanished!", "alice may fly: false", "alice is flying: false",
				"alice is at world 0.0 64.0 0.0"), session.run("wait 30"));
	}

	/**
	 * The timeout fails the test if it runs past 10 seconds instead of letting it hang.
	 */
	@Test(timeout = 10000)
	public void flyAlertLetsResponderInspectFromTheGround() throws Exception {
		Session session = new Session("join bob", "join alice swornpatrol.cd", "join carol", "move bob 0 80 0");
		assertEquals(asList("alice: To respond to this cheat alert use /cd bob"), session.run("cheat bob Flying!"));
		// A Speed! alert tells nobody and, as the next line shows, gives no grounds for /cd carol.
		assertEquals(emptyList(), session.run("cheat carol Speed!"));
		assertEquals(asList("alice: You cannot teleport to carol as they have no recent cheat alerts!"), session.run("alice /cd carol"));
		// Bob is at y = 80, but alice lands at y = 64, on the ground below him, since the world
		// here is solid only under y = 64.
		assertEquals(asList("bob no longer sees alice", "carol no longer sees alice", "alice: Vanished!", "alice may fly: true", "alice is flying: true",
				"alice is at world 0.0 64.0 0.0"), session.run("alice /cd bob"));
		List<String> printed = session.run("wait 30");
		assertEquals("alice is at world 10.0 64.0 0.0", printed.get(printed.size() - 1));
		session.run("alice /cd bob");
		printed = session.run("alice /cd");
		assertEquals("alice is at world 10.0 64.0 0.0", printed.get(printed.size() - 1));
		// After 90 more seconds, bob's alert no longer counts.
		assertEquals(asList("alice: You cannot teleport to bob as they have no recent cheat alerts!"), session.run("wait 90", "alice /cd bob"));
		// Below y = 0 the world is all air, so with no ground under bob, alice lands on his exact
		// spot.
		printed = session.run("move bob 0 -3 0", "cheat bob Flying!", "alice /cd bob");
		assertEquals("alice is at world 0.0 -3.0 0.0", printed.get(printed.size() - 1));
	}
}
