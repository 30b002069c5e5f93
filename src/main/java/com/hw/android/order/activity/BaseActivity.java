/*
 * Shared base for the app's screens: it sets up the layout, header button and request type, sends
 * the back key and back image to handleBack, and runs actions behind a login check. Login goes
 * either through LoginActivity with request code 65535 or through a server login call. In the
 * first case, the action waits in pendingAction until onActivityResult reports success. Screens
 * that implement ViewCallback also get a sound player and volume keys, and they connect the
 * Bluetooth scanner on their first resume. The Bluetooth handler, device and current activity are
 * static, so all screens share one connection, and dialogs go to whichever screen resumed last.
 */
package com.hw.android.order.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.bluetooth.BluetoothManager;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.component.ViewCallback;
import com.hw.android.order.data.OrderApi;
import com.hw.android.utils.App;
import com.hw.android.utils.AppUtils;
import com.hw.android.utils.StringUtils;

/**
 * Base class of this app.
 */
public abstract class BaseActivity extends Activity {
    /**
     * Once set, the next activity to resume finishes itself and ends the process in onResume.
     */
    public static boolean exiting = false;
    /**
     * Set in onResume to the screen that resumed last; Bluetooth alerts, the progress dialog and
     * the enable request are shown on it rather than on this instance.
     */
    public static Activity currentActivity;
    /**
     * Created by the first connectBluetooth call and reused after that; it is handed to the
     * Bluetooth manager on every connect.
     */
    private static Handler bluetoothHandler;
    /**
     * Resolved once from the stored Bluetooth address and reused for later reconnects.
     */
    public static BluetoothDevice bluetoothDevice;
    /**
     * Per instance, so each ViewCallback screen checks the connection only on its first resume.
     */
    private boolean bluetoothChecked = false;

    /**
     * Read from the launching intent's requestType extra, 0 if absent; forceLogin passes 1 to
     * LoginActivity.
     */
    protected int requestType;
    /**
     * Run by onActivityResult when login returns RESULT_OK; each runAfterLogin or forceLogin call
     * replaces it.
     */
    private Runnable pendingAction;

    private BluetoothAdapter bluetoothAdapter;
    /**
     * This is created only for ViewCallback activities. On any other activity it stays null, so
     * playSound can only be used from ViewCallback ones.
     */
    private SoundPlayer soundPlayer;
    /**
     * Only set on ViewCallback screens; the volume keys do nothing while it is null.
     */
    AudioManager audioManager;

    protected Button headerRightButton;

    /**
     * Cleared at the start of runAfterLogin and set only when the login screen returns RESULT_OK.
     */
    protected boolean loginSucceeded;
    /**
     * Static, so it holds the input view registered by whichever screen set it last.
     */
    protected static TextView inputView;

    protected abstract void handleBack();

    protected final void playSound(int sound) {
        soundPlayer.play(sound);
    }

    /**
     * Init layout.
     */
    protected final void initLayout(Bundle savedInstanceState, int layoutId) {
        // Subclasses call this from onCreate instead of super.onCreate. It runs the framework
        // onCreate before setContentView, so header views can only be looked up after it returns.
        super.onCreate(savedInstanceState);
        AppUtils.keepScreenOn(this);
        setContentView(layoutId);
        this.headerRightButton = (Button) findViewById(R.id.btnHeaderRight);
        this.requestType = getIntent().getIntExtra("requestType", 0);
        if (this instanceof ViewCallback) {
            audioManager = (AudioManager) getSystemService(Activity.AUDIO_SERVICE);
            this.soundPlayer = new SoundPlayer(this, this);
        }
    }

    /**
     * Run the given action after login.
     *
     * @param action The action to run after login
     */
    public final void runAfterLogin(Runnable action) {
        // In debug mode, the action runs at once and loginSucceeded stays false.
        this.loginSucceeded = false;
        this.pendingAction = action;

        if (!App.debugFlag) {
            String wkr = App.instance.getLibState().getWkr();
            String pwd = App.instance.getLibState().getPwd();
            // Missing stored credentials, or a sub-library that is required but not chosen, send
            // the user to the login screen; its result comes back in onActivityResult under 65535.
            if (StringUtils.isEmpty(wkr)
                    || StringUtils.isEmpty(pwd)
                    || (App.hasSubLibs && StringUtils.isEmpty(App.instance
                    .getSubLibCode()))) {
                startActivityForResult(new Intent(this, LoginActivity.class),
                        65535);
            } else {
                // login
                OrderApi.INSTANCE.login(
                        new LoginCheckCallback(this, action), this, wkr, pwd);
            }
        } else {
            action.run(); // debug
        }
    }

    public final void setHeaderTitle(String title) {
        ((TextView) findViewById(R.id.txtHeader)).setText(title);
    }

    /**
     * Play the error sound.
     */
    public final void playErrorSound() {
        this.playSound(2);
    }

    /**
     * Force to login, then run the given action.
     *
     * @param action The action to run after login
     */
    public final void forceLogin(Runnable action) {
        // Unlike runAfterLogin, this skips the stored-credential check and always opens the login
        // screen, passing requestType 1.
        this.pendingAction = action;
        startActivityForResult(
                new Intent(this, LoginActivity.class).putExtra("requestType", 1),
                65535);
    }

    protected final void checkLatestVersion(String libName) {
        OrderApi.INSTANCE.getLatestAppUrl(new VersionCheckCallback(this, libName),
                libName);
    }

    /**
     * Connect bluetooth.
     */
    @SuppressWarnings("deprecation")
    protected final void connectBluetooth() {
        // This method runs again from onActivityResult after the enable request, so the handler
        // and the adapter are only created when missing.
        if (bluetoothHandler == null) {
            bluetoothHandler = new BaseActivityHandler(this);
        }

        boolean bluetoothEnabled = false;
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) { // Device does not support Bluetooth
                // The alert does not stop the method. bluetoothEnabled stays false, so no connection
                // is attempted.
                DialogHelper.showAlertMessage(currentActivity, "手机蓝牙不存在！");
            }
        }
        if (bluetoothAdapter != null) {
            // When Bluetooth is off, the system enable request starts with code 65536 and the
            // connection waits; onActivityResult calls this method again on RESULT_OK.
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                currentActivity.startActivityForResult(enableIntent, 65536);
            } else {
                bluetoothEnabled = true;
            }
        }

        if (bluetoothEnabled) {
            if (BluetoothManager.instance == null) {
                BluetoothManager.instance = new BluetoothManager();
            }
            // set bluetooth communication handler every time
            BluetoothManager.instance.handler = bluetoothHandler;

            // The device is looked up from the stored address only once, so later reconnects reuse
            // it.
            if (bluetoothDevice == null) {
                bluetoothDevice = bluetoothAdapter
                        .getRemoteDevice(App.instance.getBtAddress());
            }
            BluetoothManager.instance.connect(bluetoothDevice);
            DialogHelper.showProgress(currentActivity, "正在连接蓝牙条码枪...");
        }
    }

    /**
     * Show bluetooth disconnection dialog.
     */
    public final void showDisconnectDialog() {
        // Both buttons share one listener built around this activity; the dialog is shown on
        // currentActivity, which may not be this instance.
        DialogInterface.OnClickListener listener = new BaseActivityDialogListener(
                this);
        new AlertDialog.Builder(currentActivity).setTitle("提示")
                .setMessage("蓝牙条码枪已经断开，请检查蓝牙条码枪是否处于开启状态！")
                .setPositiveButton("重新连接", listener)
                .setNegativeButton("取消", listener).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 65535: // login
                if (resultCode == RESULT_OK) {
                    this.loginSucceeded = true;
                    // pendingAction is the action stored by the runAfterLogin or forceLogin call
                    // that opened the login screen.
                    this.pendingAction.run();
                } else {
                    DialogHelper.showToast(this, "登录失败");
                }
                break;
            // Result of the Bluetooth enable request started in connectBluetooth.
            case 65536:
                if (resultCode == Activity.RESULT_OK) {
                    connectBluetooth();
                } else {
                    DialogHelper.showToast(currentActivity, "手机蓝牙未开启！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing by default; screens with a header action override it.
     */
    public void onBtnHeaderRightClick(View view) {
    }

    /**
     * Bind to image button back.
     *
     * @param view the view
     */
    public void onImgBackClick(View view) {
        handleBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to handleBack, so each screen decides what going back means. Back and volume
        // keys are consumed; any other key returns false and is left to the system.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // The volume keys adjust the music stream and show the system volume bar, but only on
            // screens that created audioManager.
            if (audioManager != null) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (audioManager != null) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The sound player exists only on ViewCallback screens, hence the null check before
        // release.
        if (soundPlayer != null)
            soundPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first screen to resume after exiting is set finishes and ends the process, without
        // becoming currentActivity.
        if (exiting) {
            this.finish();
            System.exit(0);
            return;
        }
        currentActivity = this;

        // Reconnects only when there is no manager yet or its state is 0 or 1; any other state
        // leaves the existing connection alone.
        if (this instanceof ViewCallback && !this.bluetoothChecked) {
            this.bluetoothChecked = true;
            // connect or reconnect to bluetooth service if current activity
            // needs to handle the output of bluetooth
            if ((BluetoothManager.instance == null)
                    || (BluetoothManager.instance.getState() == 0)
                    || (BluetoothManager.instance.getState() == 1)) {
                connectBluetooth();
            }
        }
    }
}
