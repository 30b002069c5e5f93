/*
 * Android Application subclass that owns the app-wide state: library parameters, sub-libraries,
 * fund, seller and location lists, default orders, operator settings, download and scan-batch
 * state, and Bluetooth settings, plus a lazily built HTTP client, preferences and JSON parser.
 * onCreate publishes itself through the static instance field. When the stored flag
 * newSerializable is true, it reloads that state from BlobStore. initDefaults resets the state and
 * writes the defaults back. Some setters persist as they assign, which keeps BlobStore and the
 * fields aligned. The static helpers read instance, so onCreate must have run before they are
 * called.
 */
package com.hw.android.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.preference.PreferenceManager;

import com.hw.android.order.data.JsonBeanParser;
import com.hw.android.order.data.bean.CFDownloadState;
import com.hw.android.order.data.bean.LibState;
import com.hw.android.order.data.bean.LocFund;
import com.hw.android.order.data.bean.PairArray;
import com.hw.android.order.data.bean.Param;
import com.hw.android.order.data.bean.ScanBatch;
import com.hw.android.order.data.bean.Seller;
import com.hw.android.order.data.db.BarcodeDao;
import com.hw.android.order.data.db.BlobStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpVersion;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * PDA全局实例。
 */
public class App extends Application {
	/**
	 * Set first thing in onCreate; the static helpers and other classes reach the shared state
	 * through it.
	 */
	public static App instance;
	/**
	 * Not updated by setSubLibs; call refreshSubLibFlag after the sub-library list changes.
	 */
	public static boolean hasSubLibs;// 是否有分馆
	public static String versionName;// 版本名，取packageInfo后再切
	public static boolean debugFlag;// 调试标志
	public static int screenWidth;// 屏幕宽度
	public static int screenHeight;// 屏幕高度
	public static PackageInfo packageInfo;// 包信息

	public static void refreshSubLibFlag() {
		// True only when subLibs is non-empty as judged by EmptyUtils.isEmpty.
		hasSubLibs = !EmptyUtils.isEmpty(instance.subLibs);
	}

	public static void initDefaults() {
		instance.defaultOrders = new ArrayList();
		instance.operatorState = new SettingsBean();
		instance.downloadState = new CFDownloadState();
		instance.scanBatch = new ScanBatch();
		// With null, setLocFunds leaves fundNames and fundPairValues as fresh empty maps and
		// writes nothing to the store, while setSellers(null) does store a null under "seller".
		instance.setLocFunds(null);
		instance.setSellers(null);
		instance.dcLocations = null;
		try {
			// Only these store writes are wrapped in WrapperException; failures from the setter
			// calls above propagate unwrapped.
			BlobStore.instance.update("defaultOrder", instance.defaultOrders);
			BlobStore.instance.update("operatorState", instance.operatorState);
			BlobStore.instance.update("downloadState", instance.downloadState);
			BlobStore.instance.update("scanBatch", instance.scanBatch);
			// Written explicitly because setLocFunds skips persisting a null or empty list, which
			// would otherwise leave the old funds in the store.
			BlobStore.instance.update("locFund", null);
			BlobStore.instance.update("dcLocation", null);
		} catch (Exception e) {
			throw new WrapperException(e);
		}
	}

	private LibState libState;// 馆藏参数
	private LocFund[] locFunds;// 款项
	private String subLibCode;// 分馆代码
	private String btAddress;// 蓝牙地址
	private int btType = 0;// 蓝牙类型
	private Param[] subLibs;// 分馆
	private Seller[] sellers;// 图商
	private Param[] dcLocations;// 地点
	private List defaultOrders;// 默认订购单
	private SettingsBean operatorState;// 全局数据
	private Map fundNames;// 用于款项名称速查
	private Map fundPairValues;// 用于款项键值对速查
	private CFDownloadState downloadState;// 下载状态
	private DefaultHttpClient httpClient;// http客户端
	private ScanBatch scanBatch;// 扫描批次
	private JsonBeanParser dataStore;// 仓储
	private SharedPreferences preferences;// 配置

	public final String getFundPairValue(String locId, String key) {
		// The key is the fund code and the pair key joined by a comma, as built in setLocFunds;
		// the result is null for an unknown pair.
		return (String) fundPairValues.get(locId + "," + key);
	}

	public final void setBtType(int btType) {
		this.btType = btType;
	}

	public final void setLibState(LibState libState) {
		this.libState = libState;
	}

	public final void setSubLibCode(String subLibCode) {
		this.subLibCode = subLibCode;
	}

	public final void setDefaultOrders(List defaultOrders) {
		this.defaultOrders = defaultOrders;
	}

	public final void setLocFunds(LocFund[] locFunds) {
		// Both lookup maps are rebuilt from scratch on every call, so entries from an earlier list
		// never linger.
		this.locFunds = locFunds;
		fundNames = new HashMap();
		fundPairValues = new HashMap();
		if (!EmptyUtils.isEmpty(locFunds)) {
			for (int i = 0; i < locFunds.length; i++) {
				this.fundNames.put(locFunds[i].getCode(), locFunds[i].getName());
				PairArray.Pair[] pairs = locFunds[i].getFund().getPairs();
				for (int j = 0; j < pairs.length; j++) {
					// Example: fund code "01" with pair key "k" is stored under "01,k"; a later
					// pair with the same key overwrites the earlier value.
					this.fundPairValues.put(locFunds[i].getCode() + "," + pairs[j].getKey(), pairs[j].getValue());
				}
			}
			// Persisted only for a non-empty list.
			BlobStore.instance.update("locFund", locFunds);
		}
	}

	public final void setSubLibs(Param[] subLibs) {
		this.subLibs = subLibs;
	}

	public final void setSellers(Seller[] sellers) {
		this.sellers = sellers;
		// Persists on every call, including null.
		BlobStore.instance.update("seller", sellers);
	}

	public final String getSubLibCode() {
		return subLibCode;
	}

	public final void setBtAddress(String btAddress) {
		this.btAddress = btAddress;
	}

	public final void setDcLocations(Param[] dcLocations) {
		this.dcLocations = dcLocations;
	}

	public final String getFundName(String locId) {
		// Looks up by fund code; returns null when the code is not in the last list given to
		// setLocFunds.
		return (String) fundNames.get(locId);
	}

	public final Param[] getSubLibs() {
		return subLibs;
	}

	public final String getBtAddress() {
		return btAddress;
	}

	public final int getBtType() {
		return btType;
	}

	public final CFDownloadState getDownloadState() {
		return this.downloadState;
	}

	public final LibState getLibState() {
		return libState;
	}

	public final LocFund[] getLocFunds() {
		return locFunds;
	}

	public final Param[] getDcLocations() {
		return dcLocations;
	}

	public final Seller[] getSellers() {
		return sellers;
	}

	public final List getDefaultOrders() {
		return defaultOrders;
	}

	public final SettingsBean getOperatorState() {
		return operatorState;
	}

	public final ScanBatch getScanBatch() {
		return scanBatch;
	}

	/**
	 * Built once on first use and shared afterwards. The thread-safe connection manager lets
	 * several threads issue requests at once. Connecting times out after 10 s and reading after 30
	 * s. The "http" scheme is registered on port 80 and "https" on 443.
	 */
	public final DefaultHttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams httpParams = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
			HttpProtocolParams.setUseExpectContinue(httpParams, true);
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 30000);
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
			this.httpClient = new DefaultHttpClient(cm, httpParams);
		}
		return httpClient;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so that everything run from here on, including the crash handler and the
		// static helpers, can reach this object.
		instance = this;
		new CrashHandler().init();

		// State is restored only when the stored flag is true. Otherwise the fields keep their
		// defaults; the screen size and version fields are set either way.
		Boolean newSerializable = (Boolean) BlobStore.instance.get("newSerializable");
		if (newSerializable != null && newSerializable) {
			LibState libState = (LibState) BlobStore.instance.get("libState");
			instance.setLibState(libState);

			SettingsBean operatorState = (SettingsBean) BlobStore.instance.get("operatorState");
			List defaultOrders = (List) BlobStore.instance.get("defaultOrder");
			CFDownloadState downloadState = (CFDownloadState) BlobStore.instance.get("downloadState");
			ScanBatch scanBatch = (ScanBatch) BlobStore.instance.get("scanBatch");
			// Whenever the batch has a date, the saved total is replaced by the current barcode
			// count.
			if (scanBatch.getDate() != null) {
				scanBatch.setTotal(BarcodeDao.instance.count());
			}
			LocFund[] locFunds = (LocFund[]) BlobStore.instance.get("locFund");
			Seller[] sellers = (Seller[]) BlobStore.instance.get("seller");
			Param[] dcLocations = (Param[]) BlobStore.instance.get("dcLocation");
			instance.defaultOrders = defaultOrders;
			instance.operatorState = operatorState;
			instance.downloadState = downloadState;
			instance.scanBatch = scanBatch;
			// Going through the setters rebuilds the fund lookup maps and writes funds and sellers
			// back to the store.
			instance.setLocFunds(locFunds);
			instance.setSellers(sellers);
			instance.dcLocations = dcLocations;

			Param[] subLibs = (Param[]) BlobStore.instance.get("subLibs");
			String subLibCode = (String) BlobStore.instance.get("subLibCode");
			instance.subLibs = subLibs;
			instance.subLibCode = subLibCode;
			// Must follow the assignment of subLibs, since the flag is derived from it.
			App.refreshSubLibFlag();

			Integer tempBtType = (Integer) BlobStore.instance.get("btType");
			// A missing stored Bluetooth type falls back to 0, the field's default.
			if (tempBtType == null) {
				tempBtType = 0;
			}
			String btAddress = (String) BlobStore.instance.get("btAddress");
			instance.btAddress = btAddress;
			instance.btType = tempBtType;
		}

		Point screenSize = AppUtils.getScreenSize(this);
		App.screenWidth = screenSize.x;
		App.screenHeight = screenSize.y;
		App.packageInfo = AppUtils.loadPackageInfo(this);
		// Keeps the version name up to its last dot; for example, "2.3.1" becomes "2.3".
		App.versionName = App.packageInfo.versionName.substring(0, App.packageInfo.versionName.lastIndexOf("."));
	}

	public final SharedPreferences getAppPreferences() {
		// Preferences and the data store are each created on first request and then reused.
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(this);
		}
		return preferences;
	}

	public final JsonBeanParser getDataStore() {
		if (dataStore == null) {
			dataStore = new JsonBeanParser();
		}
		return dataStore;
	}
}
