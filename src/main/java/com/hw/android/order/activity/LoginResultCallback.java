/*
 * Completes a login once the server replies. On success it stores the upper-cased staff number,
 * padded to four characters, and the password in libState, then persists it. With sub-libraries it
 * also saves the sub-library code and, when forceLogin is set, wipes local orders, books and
 * barcodes before either closing or syncing. On failure it shows the server's message.
 */
package com.hw.android.order.activity;

import android.app.Activity;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.db.BarcodeDao;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.order.data.db.LocalBookDao;
import com.hw.android.order.data.db.LocalBookStore;
import com.hw.android.order.data.db.OrderDao;
import com.hw.android.utils.App;
import com.hw.android.utils.ResultCallback;

final class LoginResultCallback implements ResultCallback {
	final LoginActivity activity;
    private final String wkr;
    private final String psw;
	LoginResultCallback(LoginActivity activity,String wkr,String psw){
		this.activity = activity;
        this.wkr=wkr;
        this.psw=psw;
	}
	
	@Override
	public final void onResult(ResultBean result){
        if(result.isSuccess()){
            String paddedWkr = null;
            String upperWkr = wkr.toUpperCase();
            // pad the staff number with spaces to four characters
            if(upperWkr != null){
                // A short number is padded on the right, so "ab" becomes "AB  ". A number of four
                // or more characters gives zero or negative padding, the loop does not run, and
                // the number is kept as it is.
                int padding = 4 - upperWkr.length();
                paddedWkr = upperWkr;
                for(int i = 0; i < padding; i++){
                    paddedWkr = paddedWkr + " ";
                }
            }
            activity.libState.setWkr(paddedWkr);
            activity.libState.setPwd(psw);
            BlobStore.instance.update("libState", activity.libState);
            if(App.hasSubLibs){
                BlobStore.instance.put("subLibCode", App.instance.getSubLibCode());
                activity.libCode=App.instance.getSubLibCode();
            	// forceLogin is set when the user confirms switching staff number or branch, so
            	// the wipe happens after the new login has succeeded.
            	if(activity.forceLogin){
					App.initDefaults();
					OrderDao.instance.deleteAll();
					LocalBookDao.deleteDatabase();
					BarcodeDao.instance.clearAll();
					LocalBookStore.deleteDatabaseFile();
            	}
            	// requestType 1 closes the screen at once; any other request syncs first, and
            	// FinishLoginRunnable closes the screen.
            	if(activity.requestType==1){
            		activity.setResult(Activity.RESULT_OK);
                    activity.finish();
            	}else{
            		SetURIActivity.startSync(activity, new FinishLoginRunnable(this));
            	}
            }else{
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }else{
            DialogHelper.showAlertDialog(activity, null, result.getMsg());
        }
	}
}
