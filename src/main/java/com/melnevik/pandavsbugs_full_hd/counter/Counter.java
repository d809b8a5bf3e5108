/*
 * Keeps a list of named, repeating countdown timers. Each process call subtracts the elapsed
 * milliseconds from every child, and a child that drops below zero reloads its period minus the
 * overshoot and calls its handler with its name. Names are compared ignoring case and may repeat:
 * have and getChild stop at the first match, while clear removes every match.
 */
package com.melnevik.pandavsbugs_full_hd.counter;

import java.util.ArrayList;

public final class Counter {
	public ArrayList<CounterChild> counters = null;

	public Counter() {
		this.counters = new ArrayList<Counter.CounterChild>();
	}

	public void addCounter(String sName, int time, ICounterHandler func) {
		this.counters.add(new CounterChild(sName, time, func));
	}

	public int size() {
		return this.counters.size();
	}

	public boolean have(String name) {
		boolean isHave = false;
		for (int i = 0; i < this.counters.size(); i++) {
			if (this.counters.get(i).name.equalsIgnoreCase(name)) {
				isHave = true;
				break;
			}
		}
		return isHave;
	}

	public void clear(String name) {
		for (int i = 0; i < this.counters.size(); i++) {
			if (this.counters.get(i).name.equalsIgnoreCase(name)) {
				// Stepping i back rechecks the element that slid into slot i, so adjacent matches
				// are removed as well.
				this.counters.remove(i--);
			}
		}
	}

	public CounterChild getChild(String name) {
		// Stays null when no name matches.
		CounterChild pChild = null;
		for (int i = 0; i < this.counters.size(); i++) {
			if (this.counters.get(i).name.equalsIgnoreCase(name)) {
				pChild = this.counters.get(i);
				break;
			}
		}
		return pChild;
	}

	public void process(int timeFromLastProcess) {
		for (int i = 0; i < this.counters.size(); i++) {
			this.counters.get(i).process(timeFromLastProcess);
		}
	}

	public static class CounterChild {
		public String name = null;
		public int fullMsecs = 0;
		public ICounterHandler callback = null;
		public int mCurrentMsecs = 0;

		public CounterChild() {

		}

		public CounterChild(String sName, int fullTime, ICounterHandler func) {
			this.name = sName;
			this.fullMsecs = fullTime;
			this.callback = func;
			// A new child starts a full period away from firing.
			this.mCurrentMsecs = fullTime;
		}

		public void process(int timeFromLastProcess) {
			this.mCurrentMsecs -= timeFromLastProcess;
			// Fires only below zero, so landing exactly on 0 waits one more call. Example: full
			// 1000, current 30, elapsed 50 gives -20, which reloads as 1000 - 20 = 980.
			if (this.mCurrentMsecs < 0) {
				this.mCurrentMsecs = this.fullMsecs + this.mCurrentMsecs;
				if (callback != null)
					callback.doAction(name);
			}
		}
	}

	public interface ICounterHandler {
		public abstract void doAction(String name);
	}
}
