package com.hw.android.order.data.bean;

/**
 * Result wrapper for a sync task's state.
 */
public class TaskStateBean extends ResultBean {

	private TaskState taskState;

	public TaskState getTaskState() {
		return taskState;
	}
}
