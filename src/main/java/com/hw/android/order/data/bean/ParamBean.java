/*
 * Extends ResultBean with an array of Param code values; isCorrect is true only when
 * ObjectUtils.isEmpty does not report that array as empty.
 */
package com.hw.android.order.data.bean;

import com.hw.android.utils.ObjectUtils;

public class ParamBean extends ResultBean {

	private Param[] codeValues;

	public Param[] getCodeValues() {
		return codeValues;
	}

	public boolean isCorrect() {
		return !ObjectUtils.isEmpty(codeValues);
	}

	public void setCodeValues(Param[] codeValues) {
		this.codeValues = codeValues;
	}
}
