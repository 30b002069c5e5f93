/*
 * Base fields shared by the server reply beans: a status string and a message.
 */
package com.hw.android.order.data.bean;

/**
 * 服务器返回结果：success 为 "1" 成功，"0" 服务器失败或解析错误，"2" 网络错误。
 */
public class ResultBean {

	public String success;
	public String msg;

	public ResultBean() {
	}

	public ResultBean(String success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	/**
	 * Only the exact string "1" counts as success. Null or any other value, including "2", is
	 * failure.
	 */
	public boolean isSuccess() {
		return "1".equals(success);
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
