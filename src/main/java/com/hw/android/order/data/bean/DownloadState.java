/*
 * Serializable state of one download task: an id, a file size, a completion date and a numeric
 * state drawn from the STATEID constants. reset returns it to STATEID_NONE and clears the other
 * three fields.
 */
package com.hw.android.order.data.bean;

import java.io.Serializable;

public class DownloadState implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These are the stateId values; stateId starts at 0, which equals STATEID_NONE.
	 */
	public static final int STATEID_ERROR = -1;
	public static final int STATEID_NONE = 0;
	public static final int STATEID_GENING = 1;
	public static final int STATEID_DONE = 2;
	public static final int STATEID_COMP = 3;

	/**
	 * Starts as an empty string, but reset sets it to null, so callers may see either.
	 */
	private String taskId = "";
	private int fileSize;
	private String compDate;
	private int stateId;

	public String getCompDate() {
		return compDate;
	}

	public int getFileSize() {
		return fileSize;
	}

	public int getStateId() {
		return stateId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void reset() {
		setStateId(STATEID_NONE);
		setTaskId(null);
		setFileSize(0);
		setCompDate(null);
	}

	public void setCompDate(String compDate) {
		this.compDate = compDate;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

}
