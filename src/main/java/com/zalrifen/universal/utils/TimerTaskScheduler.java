/*
 * One daemon thread runs every scheduled task in turn, so a slow task delays later ones, and the
 * thread never keeps the process alive.
 */
package com.zalrifen.universal.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 定时任务，任务在后台线程执行，碰界面的任务自己切回界面线程
 */
public class TimerTaskScheduler {
	private static final ScheduledExecutorService service = Executors
			.newSingleThreadScheduledExecutor(new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "TimerTaskScheduler");
					t.setDaemon(true);
					return t;
				}
			});

	public static ScheduledFuture<?> scheduleOnSeconds(Runnable task, long seconds) {
		return service.schedule(task, seconds, TimeUnit.SECONDS);
	}

	/** null 时什么也不做 */
	public static void cancel(ScheduledFuture<?> future) {
		// cancel(false) lets a task that is already running finish; it only drops a run that has
		// not started.
		if (future != null)
			future.cancel(false);
	}
}
