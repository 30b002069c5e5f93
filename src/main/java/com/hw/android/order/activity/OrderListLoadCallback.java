/*
 * Receives one page of orders from the async query through a Handler. It dismisses the progress
 * dialog first. A non-empty page is turned into rows, appended and shown; a null or empty page
 * shows a "no more data" toast and sets allLoaded, which stops further page loads.
 */
package com.hw.android.order.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.utils.ObjectUtils;

import java.util.List;
import java.util.Map;

final class OrderListLoadCallback implements Handler.Callback{
	final OrderListScrollListener parent;
	private final ProgressDialog progressDialog;
	private final MapListAdapter adapter;
	OrderListLoadCallback(OrderListScrollListener pr,ProgressDialog pd,MapListAdapter ma){
		this.parent = pr;
		this.progressDialog=pd;
		this.adapter=ma;
	}
	@Override
	@SuppressWarnings("unchecked")
	public final boolean handleMessage(Message msg){
		this.progressDialog.dismiss();
		List<Map<String, Object>> l= (List<Map<String, Object>>)msg.obj;
		if(ObjectUtils.isEmpty(l)){
			DialogHelper.showToast(parent.activity, "没有更多数据");
            parent.activity.allLoaded = true;
		}else{
			adapter.addItems(parent.activity.buildRowData(l));
			adapter.notifyDataSetChanged();
		}
	    return true;
	}
}
