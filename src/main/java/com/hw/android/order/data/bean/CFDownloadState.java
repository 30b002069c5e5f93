/*
 * Extends DownloadState with two item-type numbers and a lastUpdate string. The inherited reset
 * leaves these three fields untouched, so clearing a state does not clear them.
 */
package com.hw.android.order.data.bean;

public class CFDownloadState extends DownloadState {

	private static final long serialVersionUID = 1L;
	private int itemType;
	private int lastItemType;
	private String lastUpdate = "";

	public int getItemType() {
		return itemType;
	}

	public int getLastItemType() {
		return lastItemType;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setLastItemType(int lastItemType) {
		this.lastItemType = lastItemType;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	
    
}
