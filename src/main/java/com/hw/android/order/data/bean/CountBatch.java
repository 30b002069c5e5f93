/*
 * Serializable value holder for one count batch: nine string fields, each behind a plain getter
 * and setter with no checks. Every field therefore stays null until it is set. Because of
 * Serializable, instances can be written out and read back, and the stream form follows the field
 * list.
 */
package com.hw.android.order.data.bean;

import java.io.Serializable;

public class CountBatch implements Serializable {

	/**
	 * A fixed value, so Java serialization compares this number rather than one computed from the
	 * class layout when it reads a stream back.
	 */
	private static final long serialVersionUID = 1L;
	
	private String locationName; 
	private String location; 
	private String libCode; 
	private String countClass; 
	private String countDate; 
	private String respWkr; 
	private String finishFlag; 
	private String remark; 
	private String countBatchNo; 
	
	
	public String getCountBatchNo() {
		return countBatchNo;
	}

	public String getCountClass() {
		return countClass;
	}


	public String getCountDate() {
		return countDate;
	}


	public String getFinishFlag() {
		return finishFlag;
	}


	public String getLibCode() {
		return libCode;
	}


	public String getLocation() {
		return location;
	}


	public String getLocationName() {
		return locationName;
	}


	public String getRemark() {
		return remark;
	}


	public String getRespWkr() {
		return respWkr;
	}


	public void setCountBatchNo(String countBatchNo) {
		this.countBatchNo = countBatchNo;
	}


	public void setCountClass(String countClass) {
		this.countClass = countClass;
	}


	public void setCountDate(String countDate) {
		this.countDate = countDate;
	}


	public void setFinishFlag(String finishFlag) {
		this.finishFlag = finishFlag;
	}


	public void setLibCode(String libCode) {
		this.libCode = libCode;
	}


	public void setLocation(String location) {
		this.location = location;
	}


	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public void setRespWkr(String respWkr) {
		this.respWkr = respWkr;
	}

	
	
}
