/*
 * Extends ResultBean with an array of LocFund entries and a check that also filters them.
 */
package com.hw.android.order.data.bean;

import com.hw.android.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class LocFundBean extends ResultBean {

	private LocFund[] loc_fund;

	public LocFund[] getLoc_fund() {
		return loc_fund;
	}

	public void setLoc_fund(LocFund[] loc_fund) {
		this.loc_fund = loc_fund;
	}

	/**
	 * Keeps only entries whose fund is non-null and has non-empty pairs, writes that subset back
	 * into loc_fund and returns true. If the array is empty or no entry survives, loc_fund is left
	 * as it was and the result is false. For example, three entries with one null fund become two.
	 */
	public boolean isCorrect() {
		boolean value = false;
		if (!ObjectUtils.isEmpty(loc_fund)) {
			List<LocFund> locFunds = new ArrayList<LocFund>();
			for (LocFund lf : loc_fund) {
				if (lf.getFund() != null && !ObjectUtils.isEmpty(lf.getFund().getPairs())) {
					locFunds.add(lf);
				}
			}

			if (!locFunds.isEmpty()) {
				
				setLoc_fund(locFunds.toArray(new LocFund[]{}));
				value = true;
			}
		}

		return value;
	}
}
