package com.base.lib.core.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * The app's one background executor: every download, review, translation and load task is handed
 * here and runs on a worker thread. Workers are daemon threads, so they never keep the process
 * alive.
 */
public class TaskExecutor {

	/**
	 * A cached pool has no queue. It starts a new thread whenever none is idle, and idle threads
	 * end after 60 seconds.
	 */
	private static final ExecutorService workers = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "TaskExecutor");
			t.setDaemon(true);
			return t;
		}
	});

	public static void execute(Runnable task) {
		workers.execute(task);
	}

	public static Future<?> submit(Runnable task) {
		// Unlike execute, an exception thrown by the task is kept in the Future and does not reach
		// the thread.
		return workers.submit(task);
	}
}
