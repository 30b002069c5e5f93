/*
 * Serializable value object holding one transfer or receive batch as strings: its number, type,
 * document type, source and destination locations with their names, operator number, library code,
 * date and remark. Each field has only a plain getter and setter, with no checks, conversion or
 * defaults, so nulls pass through unchanged. TransferBatchBean carries an array of these as the
 * result of a batch-list query.
 */
package com.hw.android.order.data.bean;

import java.io.Serializable;

/**
 * <p>
 * Title: TransferBatch.java
 * </p>
 * 
 * <p>
 * Description: 数据拓传(或接收)的批次信息bean
 * </p>
 */
public class TransferBatch implements Serializable {
	/**
	 * Fixed version id; changing it makes Java serialization reject instances written with the old
	 * value.
	 */
	private static final long serialVersionUID = 1L;
	private String batchNo; // 批次号(id)
	private String batchType; // 批次类型
	private String batchTypeName; // 批次类型名称
	private String dstLoca; // 目标地点
	private String docTypeCode; // 单据类型
	/**
	 * Display name paired with docTypeCode, in the same way that batchTypeName pairs with
	 * batchType.
	 */
	private String docTypeName;
	private String remark; // 批次描述信息
	private String srcLoca; // 来源地点
	private String wkrNo; // 操作工号
	private String libCode; // 馆代码
	/**
	 * Kept as the raw string; nothing here parses or checks its format.
	 */
	private String dealDate; // 处理日期
	private String srcLocaName; // 来源地点名称
	private String dstLocaName; // 目标地点名称

	public String getBatchNo() {
		return batchNo;
	}

	public String getBatchType() {
		return batchType;
	}

	public String getBatchTypeName() {
		return batchTypeName;
	}

	public String getDealDate() {
		return dealDate;
	}

	public String getDocTypeCode() {
		return docTypeCode;
	}

	public String getDocTypeName() {
		return docTypeName;
	}

	public String getDstLoca() {
		return dstLoca;
	}

	public String getDstLocaName() {
		return dstLocaName;
	}

	public String getLibCode() {
		return libCode;
	}

	public String getRemark() {
		return remark;
	}

	public String getSrcLoca() {
		return srcLoca;
	}

	public String getSrcLocaName() {
		return srcLocaName;
	}

	public String getWkrNo() {
		return wkrNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public void setBatchType(String batchType) {
		this.batchType = batchType;
	}

	public void setBatchTypeName(String batchTypeName) {
		this.batchTypeName = batchTypeName;
	}

	public void setDealDate(String dealDate) {
		this.dealDate = dealDate;
	}

	public void setDocTypeCode(String docTypeCode) {
		this.docTypeCode = docTypeCode;
	}

	public void setDocTypeName(String docTypeName) {
		this.docTypeName = docTypeName;
	}

	public void setDstLoca(String dstLoca) {
		this.dstLoca = dstLoca;
	}

	public void setDstLocaName(String dstLocaName) {
		this.dstLocaName = dstLocaName;
	}

	public void setLibCode(String libCode) {
		this.libCode = libCode;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSrcLoca(String srcLoca) {
		this.srcLoca = srcLoca;
	}

	public void setSrcLocaName(String srcLocaName) {
		this.srcLocaName = srcLocaName;
	}

	public void setWkrNo(String wkrNo) {
		this.wkrNo = wkrNo;
	}
}
