package me.dravizo.SwornPatrol;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Console;

/**
 * Runs console lines on a new stand-in server with the plug-in loaded, as the README's start does.
 */
class Session {

	private final List<String> printed = new ArrayList<String>();
	private final Console console;

	Session(String... lines) throws Exception {
		console = new Console(printed::add);
		run(lines);
	}

	/** Runs the lines and returns what they printed. */
	List<String> run(String... lines) {
		printed.clear();
		for (String line : lines) console.line(line);
		return new ArrayList<String>(printed);
	}
}
