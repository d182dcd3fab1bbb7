/*
 * Runs the real console main over piped stdin, and checks that the commands refuse the console and
 * any player lacking the permission.
 */
package me.dravizo.SwornPatrol;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Console;
import org.junit.Test;

public class StartTest {

	@Test
	public void consoleLoadsEnablesRunsAndDisablesThePlugin() throws Exception {
		final List<String> logged = new ArrayList<String>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}
			public void flush() {}
			public void close() {}
		};
		// Captures the plug-in's log lines, which go to the Minecraft logger and not to the
		// printed output.
		Logger.getLogger("Minecraft").addHandler(handler);
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// alice /vanish x y is rejected, so the server prints the command's usage from plugin.yml.
		System.setIn(new ByteArrayInputStream("join alice swornpatrol.vanish\njoin bob\nalice /vanish\nalice /vanish x y\n".getBytes("UTF-8")));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		// The finally block restores stdin, stdout and the logger even if main throws, so later
		// tests are unaffected.
		try {
			Console.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
			Logger.getLogger("Minecraft").removeHandler(handler);
		}
		// PlayerListener made alice's record when she joined, so /vanish reaches it.
		assertEquals(asList("bob no longer sees alice", "alice: Vanished!", "alice: /vanish [on|off]"), asList(printed.toString("UTF-8").split("\\R")));
		// The disable message comes last because main disables the plug-ins at the end of input.
		assertEquals(asList("SwornPatrol Version 1.0 has been enabled!", "alice is now vanished.", "SwornPatrol has been disabled!"), logged);
	}

	@Test
	public void refusesTheConsoleAndPlayersWithoutThePermission() throws Exception {
		Session session = new Session("join bob");
		String console = "console: You can not perform this command from the console";
		String permission = "bob: You do not have permission to use this command!";
		// The console holds every permission, yet these five commands refuse it.
		assertEquals(asList(console, console, console, console, console), session.run("/patrol", "/autopatrol", "/vanish", "/cd bob", "/tpi bob"));
		// bob holds no nodes, so all seven are refused, reload included.
		assertEquals(asList(permission, permission, permission, permission, permission, permission, permission),
				session.run("bob /patrol", "bob /patrol reload", "bob /autopatrol", "bob /vanish", "bob /vanishlist", "bob /cd", "bob /tpi bob"));
	}
}
