/*
 * Sends the order app's server requests through static methods that hold no state between calls.
 * Most methods follow the same steps: resolve an endpoint path from string resources with
 * UrlBuilder, start from the common parameter map of SignUtil.buildParams, add the endpoint's own
 * parameters, then build an HttpRequest from a LoadingHandler wrapping the caller's
 * ResultCallback, the URI, the map and the bean class paired with that endpoint, and call send.
 * getLatestAppUrl builds its URI itself and gives LoadingHandler the main Looper. sync skips
 * LoadingHandler, passes a caller Handler and a null bean class, and calls download with a file
 * path instead of send.
 */
package com.hw.android.order.data;

import android.content.Context;
import android.os.Handler;

import com.hw.android.order.R;
import com.hw.android.order.data.net.HttpRequest;
import com.hw.android.order.data.net.SignUtil;
import com.hw.android.order.data.net.UrlBuilder;
import com.hw.android.order.data.bean.BookBean;
import com.hw.android.order.data.bean.CountBatchBean;
import com.hw.android.order.data.bean.DCBookBean;
import com.hw.android.order.data.bean.LibNameBean;
import com.hw.android.order.data.bean.LocFundBean;
import com.hw.android.order.data.bean.ParamBean;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.bean.SellerBean;
import com.hw.android.order.data.bean.TaskStateBean;
import com.hw.android.order.data.bean.TransferBatchBean;
import com.hw.android.order.data.bean.UploadBean;
import com.hw.android.utils.App;
import com.hw.android.utils.LoadingHandler;
import com.hw.android.utils.ResultCallback;
import com.hw.android.utils.StringUtils;

import java.net.URI;
import java.util.Map;

public final class OrderApi {
	private OrderApi() {
	}

	/**
	 * The constructor is private and every method is static, so this lone instance is never needed
	 * to make a request.
	 */
	public static final OrderApi INSTANCE = new OrderApi();

	/**
	 * 获取DC地点参数
	 * 
	 * @param callback
	 */
	public static void getDCLocation(ResultCallback callback) {
		// Null cast to Context picks the LoadingHandler overload that takes a Context while
		// supplying none; the other methods without a context argument do the same.
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_getDCLocation));
		Map<String, String> params = SignUtil.buildParams();
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, (Context) null), uri, params, ParamBean.class);
		request.send();
	}

	/**
	 * 获取地点经费数据
	 * 
	 * @param callback
	 */
	public static void getLocFund(ResultCallback callback) {
		// Same parameter-free request shape as getDCLocation, paired with LocFundBean.
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_getLocFund));
		Map<String, String> params = SignUtil.buildParams();
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, (Context) null), uri, params, LocFundBean.class);
		request.send();
	}

	/**
	 * 获取图书馆名
	 * 
	 * @param callback
	 * @param context
	 */
	public static void getLibName(ResultCallback callback, Context context) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_getLibName));
		Map<String, String> params = SignUtil.buildParams();
		// Unlike the methods above, the caller's Context is handed to LoadingHandler.
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, context), uri, params, LibNameBean.class);
		request.send();
	}

	/**
	 * 启动业务数据按区间同步操作
	 * 
	 * @param callback
	 * @param context
	 * @param number
	 */
	public static void beginSyncByNumber(ResultCallback callback, Context context, int number) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_syncBegin));
		Map<String, String> params = SignUtil.buildParams();
		// type "1" and the decimal text of number, e.g. 200 sent as "200"; beginSyncByText hits
		// the same path with type "2".
		params.put("type", "1");
		params.put("strParams", String.valueOf(number));
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, context), uri, params, TaskStateBean.class);
		request.send();
	}

	/**
	 * 启动业务数据按文本文件同步操作
	 * 
	 * @param callback
	 * @param context
	 * @param strParams
	 */
	public static void beginSyncByText(ResultCallback callback, Context context, String strParams) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_syncBegin));
		Map<String, String> params = SignUtil.buildParams();
		// Differs from beginSyncByNumber only in sending type "2" and passing strParams through
		// unchanged.
		params.put("type", "2");
		params.put("strParams", strParams);
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, context), uri, params, TaskStateBean.class);
		request.send();
	}

	/**
	 * 登录
	 * 
	 * @param callback
	 * @param context
	 * @param wkr
	 * @param pwd
	 */
	public static void login(ResultCallback callback, Context context, String wkr, String pwd) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_login));
		Map<String, String> params = SignUtil.buildParams();
		// Both credentials are added to the map as given, under the keys wkr and pwd.
		params.put("wkr", wkr);
		params.put("pwd", pwd);
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, context), uri, params, ResultBean.class);
		request.send();
	}

	/**
	 * 提交盘点操作
	 * 
	 * @param callback
	 * @param context
	 * @param batchNo 盘点批次号
	 * @param code 资产号或条码
	 * @param codeType 码类型
	 * @param wkrNo 盘点人工号
	 */
	public static void execCount(ResultCallback callback, Context context, String batchNo, String code, int codeType,
			String wkrNo) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_execCount));
		Map<String, String> params = SignUtil.buildParams();
		// The batch goes under countBatchNo, the code under value, and codeType as decimal text
		// under type, e.g. 1 becomes "1".
		params.put("countBatchNo", batchNo);
		params.put("value", code);
		params.put("type", String.valueOf(codeType));
		params.put("wkrNo", wkrNo);
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, context), uri, params, DCBookBean.class);
		request.send();
	}

	/**
	 * 提交借调操作
	 * 
	 * @param callback
	 * @param context
	 * @param batchNo 借调批次号
	 * @param code 资产号或条码
	 * @param codeType 码类型
	 * @param wkrNo 借调人工号
	 * @param transFlag 借调操作类型
	 */
	public static void execTransfer(ResultCallback callback, Context context, String batchNo, String code,
			int codeType, String wkrNo, int transFlag) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_execTransfer));
		Map<String, String> params = SignUtil.buildParams();
		// Same keys as execCount except the batch key is transferBatchNo, plus lendTransfer
		// carrying transFlag as decimal text.
		params.put("transferBatchNo", batchNo);
		params.put("value", code);
		params.put("type", String.valueOf(codeType));
		params.put("wkrNo", wkrNo);
		params.put("lendTransfer", String.valueOf(transFlag));
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, context), uri, params, DCBookBean.class);
		request.send();
	}

	/**
	 * 新建盘点批次
	 * 
	 * @param callback
	 * @param context
	 * @param location
	 * @param remark
	 * @param wkrNo
	 */
	public static void addCountBatch(ResultCallback callback, Context context, String location, String remark,
			String wkrNo) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_addCountBatch));
		Map<String, String> params = SignUtil.buildParams();
		// The reply is paired with ResultBean, not with a batch bean.
		params.put("location", location);
		params.put("remark", remark);
		params.put("wkrNo", wkrNo);
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, context), uri, params, ResultBean.class);
		request.send();
	}

	/**
	 * 新建借调批次
	 * 
	 * @param callback
	 * @param context
	 * @param srcLocation
	 * @param dstLocation
	 * @param remark
	 * @param wkrNo
	 */
	public static void addTransferBatch(ResultCallback callback, Context context, String srcLocation,
			String dstLocation, String remark, String wkrNo) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_addTransferBatch));
		Map<String, String> params = SignUtil.buildParams();
		// Both locations, remark and wkrNo are added as given.
		params.put("srcLocation", srcLocation);
		params.put("dstLocation", dstLocation);
		params.put("remark", remark);
		params.put("wkrNo", wkrNo);
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, context), uri, params, ResultBean.class);
		request.send();
	}

	/**
	 * 获取最新客户端下载地址
	 * 
	 * @param callback
	 * @param schName
	 */
	public static void getLatestAppUrl(ResultCallback callback, String schName) {
		// The only method that builds an absolute URI itself instead of calling UrlBuilder; the
		// resource path is appended to a fixed host.
		URI uri = URI.create("https://www.vendor.example" + App.instance.getString(R.string.uri_path_getLatestAppUrl));
		Map<String, String> params = SignUtil.buildParams();
		params.put("schName", schName);
		// This LoadingHandler overload takes the application's main Looper instead of a Context,
		// and the request is paired with String.class rather than a bean.
		new HttpRequest(new LoadingHandler(callback, App.instance.getMainLooper()), uri, params, String.class).send();
	}

	/**
	 * 新图预订数据上传
	 * 
	 * @param callback
	 * @param wkrNo
	 * @param order
	 */
	public static void upload(ResultCallback callback, String wkrNo, String order) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_upload));
		Map<String, String> params = SignUtil.buildParams();
		params.put("wkrNo", wkrNo);
		// The whole order travels as one string parameter; no Context reaches LoadingHandler.
		params.put("order", order);
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, (Context) null), uri, params, UploadBean.class);
		request.send();
	}

	/**
	 * 获取书商信息
	 * 
	 * @param callback
	 */
	public static void getSeller(ResultCallback callback) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_getSeller));
		Map<String, String> params = SignUtil.buildParams();
		// Parameter-free like getDCLocation, paired with SellerBean.
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, (Context) null), uri, params, SellerBean.class);
		request.send();
	}

	/**
	 * 业务数据同步
	 * 
	 * @param handler
	 * @param taskId
	 * @param filePath
	 */
	public static void sync(Handler handler, String taskId, String filePath) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_sync));
		Map<String, String> params = SignUtil.buildParams();
		// Uses the same taskId key as getTask.
		params.put("taskId", taskId);
		// The caller's Handler goes straight to HttpRequest with no ResultCallback, and the null
		// bean class pairs with download(filePath) rather than send().
		HttpRequest request = new HttpRequest(handler, uri, params, null);
		request.download(filePath);
	}

	/**
	 * 获取盘点批次列表
	 * 
	 * @param callback
	 * @param context
	 */
	public static void getCountBatches(ResultCallback callback, Context context) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_getCountBatches));
		Map<String, String> params = SignUtil.buildParams();
		// Sends only the common parameters.
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, context), uri, params, CountBatchBean.class);
		request.send();
	}

	/**
	 * 查询任务状态
	 * 
	 * @param callback
	 * @param context
	 * @param taskId
	 */
	public static void getTask(ResultCallback callback, Context context, String taskId) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_task));
		Map<String, String> params = SignUtil.buildParams();
		params.put("taskId", taskId);
		// Paired with TaskStateBean, the same class the two beginSync methods use.
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, context), uri, params, TaskStateBean.class);
		request.send();
	}

	/**
	 * 查询书目信息
	 * 
	 * @param callback
	 * @param context
	 * @param isbn
	 * @param title
	 */
	public static void search(ResultCallback callback, Context context, String isbn, String title) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_search));
		Map<String, String> params = SignUtil.buildParams();
		params.put("isbn", isbn);
		// title is added only when not blank, so a blank title omits the key entirely, while isbn
		// is always put.
		if (!StringUtils.isBlank(title)) {
			params.put("title", title);
		}
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, context), uri, params, BookBean.class);
		request.send();
	}

	/**
	 * 取消盘点
	 * 
	 * @param callback
	 * @param context
	 * @param wkrNo
	 * @param batchNo
	 * @param propNo
	 */
	public static void unexecCount(ResultCallback callback, Context context, String wkrNo, String batchNo,
			String propNo) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_unexecCount));
		Map<String, String> params = SignUtil.buildParams();
		// The signature takes wkrNo before batchNo, while unexecTransfer takes batchNo, propNo,
		// wkrNo, so callers must follow each order.
		params.put("countBatchNo", batchNo);
		params.put("propNo", propNo);
		params.put("wkrNo", wkrNo);
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, context), uri, params, ResultBean.class);
		request.send();
	}

	/**
	 * 查询借调批次列表
	 * 
	 * @param callback
	 * @param context
	 */
	public static void getTransferBatches(ResultCallback callback, Context context) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_getTransferBatches));
		Map<String, String> params = SignUtil.buildParams();
		// Sends only the common parameters, paired with TransferBatchBean.
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, context), uri, params,
				TransferBatchBean.class);
		request.send();
	}

	/**
	 * 删除盘点批次
	 * 
	 * @param callback
	 * @param context
	 * @param wkrNo
	 * @param batchNo
	 */
	public static void deleteCountBatch(ResultCallback callback, Context context, String wkrNo, String batchNo) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_deleteCountBatch));
		Map<String, String> params = SignUtil.buildParams();
		// Uses the same countBatchNo key as execCount and unexecCount.
		params.put("countBatchNo", batchNo);
		params.put("wkrNo", wkrNo);
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, context), uri, params, ResultBean.class);
		request.send();
	}

	/**
	 * 取消借调
	 * 
	 * @param callback
	 * @param context
	 * @param batchNo
	 * @param propNo
	 * @param wkrNo
	 */
	public static void unexecTransfer(ResultCallback callback, Context context, String batchNo, String propNo,
			String wkrNo) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_unexecTransfer));
		Map<String, String> params = SignUtil.buildParams();
		// Mirrors unexecCount with transferBatchNo as the batch key.
		params.put("transferBatchNo", batchNo);
		params.put("propNo", propNo);
		params.put("wkrNo", wkrNo);
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, context), uri, params, ResultBean.class);
		request.send();
	}

	/**
	 * 删除借调批次
	 * 
	 * @param callback
	 * @param context
	 * @param wkrNo
	 * @param batchNo
	 */
	public static void deleteTransferBatch(ResultCallback callback, Context context, String wkrNo, String batchNo) {
		URI uri = UrlBuilder.build(App.instance.getString(R.string.uri_path_deleteTransferBatch));
		Map<String, String> params = SignUtil.buildParams();
		// Mirrors deleteCountBatch with transferBatchNo as the batch key; wkrNo still comes before
		// batchNo in the signature.
		params.put("transferBatchNo", batchNo);
		params.put("wkrNo", wkrNo);
		HttpRequest request = new HttpRequest(new LoadingHandler(callback, context), uri, params, ResultBean.class);
		request.send();
	}
}
