/*
 * Serializable scan batch holding a location, a date, a total and its own DownloadState. reset
 * clears all of them and hands the download part to DownloadState.reset.
 */
package com.hw.android.order.data.bean;

import java.io.Serializable;

public class ScanBatch implements Serializable {

	/**
	 * The STATE constants are not read inside this class; download progress is tracked through
	 * downloadState's STATEID values.
	 */
	public final static int STATE_NONE = 0;
	public final static int STATE_GENNING = 1;
	public final static int STATE_DONE = 2;

	private static final long serialVersionUID = 1L;

	private String location; // 当前馆藏地

	private String date;

	private int total;

	/**
	 * Created up front so reset can call downloadState.reset; if setDownloadState stores null,
	 * reset throws NullPointerException.
	 */
	private DownloadState downloadState = new DownloadState();

	public String getDate() {
		return date;
	}

	public DownloadState getDownloadState() {
		return downloadState;
	}

	public String getLocation() {
		return location;
	}

	public int getTotal() {
		return total;
	}

	public void reset() {
		date = null;
		location = null;
		total = 0;
		downloadState.reset();
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDownloadState(DownloadState downloadState) {
		this.downloadState = downloadState;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
