/*
 * Holds one daemon Timer, so every scheduled task runs in turn on a single background thread that
 * does not keep the process alive.
 */
package com.garrivan.ftphoto.ui.common;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时任务共用一个后台线程。
 */
public class TimerUtil {
	private static final Timer timer = new Timer(true);

	public static void schedule(TimerTask task, long delay, long period) {
		// A TimerTask instance can be scheduled only once, and a cancelled Timer rejects new
		// tasks.
		timer.schedule(task, delay, period);
	}
}
