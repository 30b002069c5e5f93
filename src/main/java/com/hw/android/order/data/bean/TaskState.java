/*
 * Plain holder for a task's id, file size, completion date and state number. It has
 * DownloadState's fields but is not Serializable, has no reset and sets no defaults, so taskId and
 * compDate stay null until set.
 */
package com.hw.android.order.data.bean;

public class TaskState {
	
	private String taskId;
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
