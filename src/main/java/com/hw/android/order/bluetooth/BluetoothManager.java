package com.hw.android.order.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

/**
 * The app's link to the bluetooth barcode scanner. It connects over RFCOMM (serial port profile)
 * on a worker thread and reports to handler: 1 state changed, 2 barcode read (obj is the barcode
 * without line ends), 6 connected, 7 connect failed, 8 connection lost. Nothing is written to
 * the scanner.
 */
public class BluetoothManager {
	public static final int STATE_NONE = 0;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;

	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_CONNECTED = 6;
	public static final int MESSAGE_CONNECT_FAILED = 7;
	public static final int MESSAGE_CONNECTION_LOST = 8;

	/**
	 * Serial port profile UUID.
	 */
	private static final UUID SPP_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	public static BluetoothManager instance;

	/**
	 * Callers reassign this before each connect, so it is read at every send.
	 */
	public volatile Handler handler;
	public volatile BluetoothSocket socket;

	private int state = STATE_NONE;
	/**
	 * The worker of the current attempt. A worker that is no longer this one sends nothing.
	 */
	private Thread worker;

	public synchronized int getState() {
		return state;
	}

	/**
	 * Connect to the device asynchronously. Any earlier attempt or connection is dropped first.
	 */
	public synchronized void connect(BluetoothDevice device) {
		stop();
		worker = new ConnectThread(this, device);
		setState(STATE_CONNECTING);
		worker.start();
	}

	/**
	 * Close the socket and stop the worker. Afterwards getState() is 0.
	 */
	public synchronized void close() {
		stop();
		if (state != STATE_NONE)
			setState(STATE_NONE);
	}

	private void stop() {
		Thread t = worker;
		worker = null;
		if (t != null)
			t.interrupt();
		closeSocket(socket);
		socket = null;
	}

	private void setState(int state) {
		this.state = state;
		send(MESSAGE_STATE_CHANGE, null);
	}

	private void send(int what, Object obj) {
		Handler h = handler;
		if (h != null)
			h.obtainMessage(what, obj).sendToTarget();
	}

	private static void closeSocket(BluetoothSocket s) {
		if (s != null) {
			try {
				s.close();
			} catch (Exception e) {
			}
		}
	}

	// Called by the worker; each returns false once the worker is no longer current.

	synchronized boolean attach(Thread t, BluetoothSocket s) {
		if (worker != t)
			return false;
		socket = s;
		return true;
	}

	synchronized boolean connected(Thread t) {
		if (worker != t)
			return false;
		setState(STATE_CONNECTED);
		send(MESSAGE_CONNECTED, null);
		return true;
	}

	synchronized boolean barcodeRead(Thread t, String barcode) {
		if (worker != t)
			return false;
		send(MESSAGE_READ, barcode);
		return true;
	}

	synchronized void failed(Thread t, int what) {
		if (worker != t)
			return;
		worker = null;
		closeSocket(socket);
		socket = null;
		setState(STATE_NONE);
		send(what, null);
	}

	/**
	 * Opens the socket, then reads the scanner's lines until the link ends.
	 */
	private static final class ConnectThread extends Thread {
		final BluetoothManager manager;
		private final BluetoothDevice device;

		ConnectThread(BluetoothManager manager, BluetoothDevice device) {
			super("BluetoothManager");
			this.manager = manager;
			this.device = device;
			setDaemon(true);
		}

		@Override
		public void run() {
			BluetoothSocket s;
			InputStream in;
			try {
				s = device.createRfcommSocketToServiceRecord(SPP_UUID);
			} catch (Exception e) {
				manager.failed(this, MESSAGE_CONNECT_FAILED);
				return;
			}
			if (!manager.attach(this, s)) {
				closeSocket(s);
				return;
			}
			try {
				// Blocks until connected or failed.
				s.connect();
				in = s.getInputStream();
			} catch (Exception e) {
				manager.failed(this, MESSAGE_CONNECT_FAILED);
				return;
			}
			if (!manager.connected(this))
				return;

			try {
				// readLine drops CR, LF and CRLF line ends.
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.length() > 0 && !manager.barcodeRead(this, line))
						return;
				}
			} catch (Exception e) {
			}
			manager.failed(this, MESSAGE_CONNECTION_LOST);
		}
	}
}
