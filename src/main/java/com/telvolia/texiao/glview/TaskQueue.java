/*
 * Collects Task callbacks from any thread and runs them in one batch on runTasks, then empties the
 * list; both methods lock the list.
 */
package com.telvolia.texiao.glview;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue {

	private List<Task> tasks = new ArrayList<Task>();

	public interface Task {
		public void run();
	}

	public void addTask(Task task) {
		synchronized (tasks) {
			tasks.add(task);
		}
	}

	protected void runTasks() {
		synchronized (tasks) {
			for (Task task : tasks) {
				task.run();
			}
			tasks.clear();
		}
	}

}
