/*
 * Pairs a TimerTask with a cooldown flag that starts false; both fields are public and mutable.
 */
package me.dravizo.SwornPatrol;

import java.util.TimerTask;

public class Patroller {

	public TimerTask timerTask;
	public boolean isCoolingDown;

	public Patroller(TimerTask t) {
		this.timerTask = t;
		isCoolingDown = false;
	}

}
