/*
 * Runs a classic Bluetooth serial link as a lazily created singleton: searchDevices reports bonded
 * devices and then starts discovery, with a registered Receiver turning system broadcasts into
 * search listener callbacks. connectDevice hands a MAC address to ConnectDeviceRunnable on the
 * shared thread pool, which opens an RFCOMM socket and stores its streams in fields. sendMessage
 * queues a MessageBean and submits a WriteRunnable, plus a ReadRunnable when a reply is wanted,
 * and both use those stored streams. mCurrStatus gates the flow, with searches starting only from
 * FREE and sends only from CONNECTED. closeDevice, stopSearchDevices and close reset this state,
 * and close also drops the singleton so the next getInstance builds a new one.
 */
package com.cylavik.hfpay.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.cylavik.hfpay.bean.MessageBean;
import com.cylavik.hfpay.bean.SearchResult;
import com.cylavik.hfpay.listener.OnConnectListener;
import com.cylavik.hfpay.listener.OnReceiveMessageListener;
import com.cylavik.hfpay.listener.OnSearchDeviceListener;
import com.cylavik.hfpay.listener.OnSendMessageListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BlueManager {
    /**
     * Used both as the requireNonNull message and as the text of error exceptions when no adapter
     * exists.
     */
    private static final String DEVICE_HAS_NOT_BLUETOOTH_MODULE = "device has not bluetooth module!";
    private static final String TAG = "BlueManager";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile BlueManager blueManager;
    /**
     * Null when getDefaultAdapter finds no Bluetooth hardware, and again after close.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private Context mContext;
    private ExecutorService mExecutorService;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private BluetoothSocket mSocket;
    private OnConnectListener onConnectListener;
    private OnReceiveMessageListener onReceiveMessageListener;
    private OnSearchDeviceListener mOnSearchDeviceListener = null;
    /**
     * Filled by sendMessage on caller threads and drained by WriteRunnable on pool threads; the
     * concurrent queue lets both sides touch it without extra locking.
     */
    private Queue<MessageBean> mMessageBeanQueue = new LinkedBlockingQueue();
    private OnSendMessageListener onSendMessageListener = null;
    /**
     * True only while mReceiver is registered with mContext, so stopSearchDevices and closeDevice
     * unregister it at most once between them.
     */
    private boolean mNeed2unRegister = false;
    /**
     * DISCOVERING blocks new searches. Only DISCOVERY_FINISHED, a failed search, stopSearchDevices,
     * closeDevice or close set it back to FREE. CONNECTED is what sendMessage requires.
     */
    private volatile STATUS mCurrStatus = STATUS.FREE;
    /**
     * Stays null until the first searchDevices creates and registers it.
     */
    private volatile Receiver mReceiver = null;
    /**
     * Cleared by connectDevice and closeDevice and set again only after a successful connect;
     * WriteRunnable stops at its next loop check once it is false.
     */
    private volatile boolean mWritable = true;
    /**
     * Set by each ReadRunnable when it starts and cleared by connectDevice and closeDevice; the
     * read loop checks it only between reads.
     */
    private volatile boolean mReadable = true;

    private enum STATUS {
        DISCOVERING,
        CONNECTED,
        FREE
    }

    private BlueManager(Context context) {
        // No core threads, an unbounded maximum and a SynchronousQueue: every submit runs at once
        // on an idle or new thread, and idle threads die after 60 seconds. Each sendMessage
        // submits a writer that runs until the queue is empty or mWritable is false.
        this.mExecutorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // Names pool threads BTM-1, BTM-2 and so on, counting per pool.
                return new Thread(r, "BTM-" + this.threadNumber.getAndIncrement());
            }
        });
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an Activity.
        this.mContext = context.getApplicationContext();
        // May be null on hardware without Bluetooth; the public methods check for that before
        // using it.
        this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Once an instance exists, the context passed on later calls is ignored.
     */
    public static BlueManager getInstance(Context context) {
        if (blueManager == null) {
            synchronized (BlueManager.class) {
                if (blueManager == null) {
                    blueManager = new BlueManager(context);
                }
            }
        }
        return blueManager;
    }

    public void setOnSearchDeviceListener(OnSearchDeviceListener onSearchDeviceListener) {
        this.mOnSearchDeviceListener = onSearchDeviceListener;
    }

    public void setOnConnectListener(OnConnectListener onConnectListener) {
        this.onConnectListener = onConnectListener;
    }

    public void setOnSendMessageListener(OnSendMessageListener onSendMessageListener) {
        this.onSendMessageListener = onSendMessageListener;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener onReceiveMessageListener) {
        this.onReceiveMessageListener = onReceiveMessageListener;
    }

    public void requestEnableBt() {
        // With no adapter this throws NullPointerException with the no-module message; enable() is
        // only requested when the adapter is off.
        Objects.requireNonNull(this.mBluetoothAdapter, DEVICE_HAS_NOT_BLUETOOTH_MODULE);
        if (!this.mBluetoothAdapter.isEnabled()) {
            this.mBluetoothAdapter.enable();
        }
    }

    public void searchDevices() {
        try {
            // A search already running, or a live connection, makes this call a logged no-op.
            if (this.mCurrStatus != STATUS.FREE) {
                Log.e(TAG, "状态不空闲，不能搜索");
                return;
            }
            // The state is claimed before the remaining checks, so a second call arriving
            // meanwhile returns early.
            this.mCurrStatus = STATUS.DISCOVERING;
            if (this.mBluetoothAdapter == null) {
                if (this.mOnSearchDeviceListener != null) {
                    this.mOnSearchDeviceListener.onError(new NullPointerException(DEVICE_HAS_NOT_BLUETOOTH_MODULE));
                    return;
                }
                return;
            }
            // The receiver is registered once and reused by later searches until stopSearchDevices
            // or closeDevice drops it.
            if (this.mReceiver == null) {
                this.mReceiver = new Receiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
                filter.addAction("android.bluetooth.device.action.FOUND");
                filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
                filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
                this.mContext.registerReceiver(this.mReceiver, filter);
                this.mNeed2unRegister = true;
            }
            // Bonded devices are reported at once with setBond(true), before discovery starts, so
            // the listener sees them even if the scan finds nothing.
            Set<BluetoothDevice> pairedDevices = this.mBluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : pairedDevices) {
                Log.e(TAG, "已经配对的蓝牙设备：" + device.getName() + "," + device.getAddress());
                SearchResult result = new SearchResult(device.getName(), device.getAddress());
                result.setDevice(device);
                result.setBond(true);
                this.mOnSearchDeviceListener.onNewDeviceFound(result);
            }
            // A discovery already in progress is cancelled first so startDiscovery begins a fresh
            // scan.
            if (this.mBluetoothAdapter.isDiscovering()) {
                this.mBluetoothAdapter.cancelDiscovery();
            }
            this.mBluetoothAdapter.startDiscovery();
            // onStartDiscovery is called here and again by the Receiver on DISCOVERY_STARTED, so
            // the listener can see it twice for one search.
            this.mOnSearchDeviceListener.onStartDiscovery();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure releases the DISCOVERING claim so a later search can run.
            this.mCurrStatus = STATUS.FREE;
        }
    }

    /**
     * Pairing is asynchronous: result only says whether the request was accepted, and a finished
     * bond reaches onNewDeviceBonded later, and only while the Receiver is registered.
     */
    public void createBond(BluetoothDevice device) {
        boolean result = false;
        // API 19 made createBond public; older releases reach the same method through reflection.
        if (Build.VERSION.SDK_INT >= 19) {
            result = device.createBond();
        } else {
            try {
                Method createBondMethod = BluetoothDevice.class.getMethod("createBond", new Class[0]);
                result = ((Boolean) createBondMethod.invoke(device, new Object[0])).booleanValue();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (InvocationTargetException e3) {
                e3.printStackTrace();
            }
        }
        Log.e(TAG, "配对结果：" + result);
    }

    public void sendMessage(MessageBean messageBean, boolean isReadNeeded) {
        try {
            // Calling while not connected is reported to the listener as a lost connection, not as
            // an error.
            if (this.mCurrStatus != STATUS.CONNECTED) {
                this.onSendMessageListener.onConnectionLost(new RuntimeException("the blue is not connected !"));
                Log.i("blue", "the blue is not connected !");
            } else if (this.mBluetoothAdapter == null) {
                this.onSendMessageListener.onError(new RuntimeException(DEVICE_HAS_NOT_BLUETOOTH_MODULE));
            } else {
                // The message is queued before the writer is submitted so the new WriteRunnable
                // finds it; a writer that is already running may send it first, and the new one
                // then finds the queue empty and exits.
                this.mMessageBeanQueue.add(messageBean);
                this.mExecutorService.submit(new WriteRunnable());
                if (isReadNeeded) {
                    // The reader runs on its own pool thread beside the writer and keeps reading
                    // until mReadable is cleared or a read fails.
                    this.mExecutorService.submit(new ReadRunnable());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeDevice() {
        try {
            // The flags are cleared first so running read and write loops stop at their next check
            // before the streams become null.
            this.mReadable = false;
            this.mWritable = false;
            if (this.mSocket != null) {
                this.mSocket.close();
                this.mSocket = null;
            }
            if (this.mInputStream != null) {
                this.mInputStream.close();
                this.mInputStream = null;
            }
            if (this.mOutputStream != null) {
                this.mOutputStream.close();
                this.mOutputStream = null;
            }
            if (this.mNeed2unRegister) {
                this.mNeed2unRegister = false;
                this.mContext.unregisterReceiver(this.mReceiver);
            }
            // The receiver reference is dropped even when it was never registered, so the next
            // search registers a new one.
            this.mReceiver = null;
            this.mCurrStatus = STATUS.FREE;
        } catch (Exception e) {
            // A failure skips the remaining steps; only mSocket is cleared here.
            e.printStackTrace();
            this.mSocket = null;
        }
    }

    public void connectDevice(String macAddress) {
        try {
            // When already CONNECTED, the listener is told of success at once with the given
            // address and no new socket is opened.
            if (this.mCurrStatus != STATUS.CONNECTED) {
                if (macAddress == null || TextUtils.isEmpty(macAddress)) {
                    throw new IllegalArgumentException("mac address is null or empty!");
                }
                // checkBluetoothAddress accepts only the upper-case, colon-separated six-byte
                // form.
                if (!BluetoothAdapter.checkBluetoothAddress(macAddress)) {
                    throw new IllegalArgumentException("mac address is not correct! make sure it's upper case!");
                }
                // Stops readers and writers of any earlier link before a new socket replaces the
                // streams.
                this.mReadable = false;
                this.mWritable = false;
                // The connect task is submitted only when a listener is set; without one the call
                // just clears both flags.
                if (this.onConnectListener != null) {
                    this.onConnectListener.onConnectStart();
                    this.mExecutorService.submit(new ConnectDeviceRunnable(macAddress));
                }
            } else {
                this.onConnectListener.onConectSuccess(macAddress);
                Log.i("blue", "the blue is connected !");
            }
        } catch (IllegalArgumentException e) {
            // Validation failures are only logged, so the listener hears nothing about them.
            e.printStackTrace();
        }
    }

    /**
     * Registered by searchDevices and run on the main thread; it maps adapter and device
     * broadcasts onto search listener callbacks.
     */
    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if ("android.bluetooth.adapter.action.DISCOVERY_STARTED".equals(action)) {
                    Log.e(BlueManager.TAG, "Bluetooth ACTION_DISCOVERY_STARTED");
                    if (BlueManager.this.mOnSearchDeviceListener != null) {
                        BlueManager.this.mOnSearchDeviceListener.onStartDiscovery();
                    }
                } else if ("android.bluetooth.device.action.FOUND".equals(action)) {
                    Log.e(BlueManager.TAG, "Bluetooth ACTION_FOUND");
                    BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    if (device == null) {
                        return;
                    }
                    Log.e(BlueManager.TAG, "device:{" + device.getName() + "," + device.getAddress() + "," + device.getBondState() + "}");
                    // only classic devices that are not yet bonded
                    if (device.getType() == 1 && device.getBondState() == 10) {
                        // Short.MIN_VALUE is the fallback when the broadcast carries no signal
                        // strength.
                        short rssi = intent.getShortExtra("android.bluetooth.device.extra.RSSI", Short.MIN_VALUE);
                        SearchResult result = new SearchResult(device.getName(), device.getAddress(), rssi, null);
                        result.setDevice(device);
                        result.setBond(false);
                        BlueManager.this.mOnSearchDeviceListener.onNewDeviceFound(result);
                    }
                } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
                    Log.e(BlueManager.TAG, "Bluetooth ACTION_DISCOVERY_FINISHED");
                    // A finished discovery is the only broadcast that moves the manager back to
                    // FREE.
                    BlueManager.this.mCurrStatus = STATUS.FREE;
                    if (BlueManager.this.mOnSearchDeviceListener != null) {
                        BlueManager.this.mOnSearchDeviceListener.onSearchCompleted();
                    }
                } else if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(action)) {
                    Log.e(BlueManager.TAG, "Bluetooth ACTION_BOND_STATE_CHANGED");
                    BluetoothDevice device2 = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    if (device2 == null) {
                        return;
                    }
                    // 12 == BOND_BONDED
                    if (intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", 10) == 12) {
                        short rssi2 = intent.getShortExtra("android.bluetooth.device.extra.RSSI", Short.MIN_VALUE);
                        SearchResult result2 = new SearchResult(device2.getName(), device2.getAddress(), rssi2, null);
                        result2.setDevice(device2);
                        result2.setBond(true);
                        BlueManager.this.mOnSearchDeviceListener.onNewDeviceBonded(result2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets FREE whatever the prior state, so calling it while connected makes sendMessage refuse
     * until connectDevice runs again.
     */
    public void stopSearchDevices() {
        if (this.mBluetoothAdapter != null && this.mBluetoothAdapter.isDiscovering()) {
            this.mBluetoothAdapter.cancelDiscovery();
        }
        if (this.mNeed2unRegister) {
            this.mNeed2unRegister = false;
            this.mContext.unregisterReceiver(this.mReceiver);
            this.mReceiver = null;
        }
        this.mCurrStatus = STATUS.FREE;
    }

    /**
     * Search and device are shut before the pool; clearing blueManager makes the next getInstance
     * build a fresh manager with a new pool and adapter.
     */
    public void close() {
        try {
            stopSearchDevices();
            closeDevice();
            if (this.mExecutorService != null) {
                // shutdown lets tasks already submitted finish but accepts no new ones.
                this.mExecutorService.shutdown();
                this.mExecutorService = null;
            }
            blueManager = null;
            if (this.mBluetoothAdapter != null) {
                this.mBluetoothAdapter.cancelDiscovery();
                this.mBluetoothAdapter = null;
            }
            this.mCurrStatus = STATUS.FREE;
        } catch (Exception e) {
            e.printStackTrace();
            this.mSocket = null;
        }
    }

    private class ConnectDeviceRunnable implements Runnable {
        private String mac;

        ConnectDeviceRunnable(String adress) {
            this.mac = adress;
        }

        @Override
        public void run() {
            try {
                if (BlueManager.this.onConnectListener == null) {
                    Log.i("blue", "the connectListener is null !");
                    return;
                }
                // Runs on a pool thread; status is forced to FREE here, ending any DISCOVERING
                // state before the connect attempt.
                BluetoothDevice device2 = BlueManager.this.mBluetoothAdapter.getRemoteDevice(this.mac);
                // Discovery is cancelled before connecting because an active scan slows down an
                // RFCOMM connect.
                BlueManager.this.mBluetoothAdapter.cancelDiscovery();
                BlueManager.this.mCurrStatus = STATUS.FREE;
                Log.d(BlueManager.TAG, "prepare to connect: " + device2.getAddress() + " " + device2.getName());
                // serial port profile (SPP) UUID
                BlueManager.this.mSocket = device2.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                BlueManager.this.onConnectListener.onConnectting();
                // connect() blocks this pool thread until the link is up or an IOException is
                // thrown.
                BlueManager.this.mSocket.connect();
                BlueManager.this.mInputStream = BlueManager.this.mSocket.getInputStream();
                BlueManager.this.mOutputStream = BlueManager.this.mSocket.getOutputStream();
                // Only mWritable is re-enabled here; mReadable is turned on by each ReadRunnable
                // as it starts.
                BlueManager.this.mWritable = true;
                BlueManager.this.mCurrStatus = STATUS.CONNECTED;
                BlueManager.this.onConnectListener.onConectSuccess(this.mac);
            } catch (Exception exception) {
                // Any failure reports onConnectFailed before the cleanup and leaves the manager
                // FREE.
                exception.printStackTrace();
                BlueManager.this.onConnectListener.onConnectFailed();
                try {
                    if (BlueManager.this.mSocket != null) {
                        BlueManager.this.mSocket.close();
                    }
                    BlueManager.this.mInputStream.close();
                    BlueManager.this.mOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BlueManager.this.mCurrStatus = STATUS.FREE;
            }
        }
    }

    private class WriteRunnable implements Runnable {
        private WriteRunnable() {
        }

        @Override
        public void run() {
            // Without a send listener the writer exits at once and leaves the queued message for a
            // later writer.
            if (BlueManager.this.onSendMessageListener == null) {
                Log.i("blue", "send message listener is null !");
                return;
            }
            // The loop ends when the queue empties, mWritable is cleared or a write fails.
            while (BlueManager.this.mWritable) {
                MessageBean msNext = (MessageBean) BlueManager.this.mMessageBeanQueue.poll();
                if (msNext != null) {
                    // Only STRING messages are written; a message of any other type is still taken
                    // off the queue, so it is dropped.
                    if (MessageBean.TYPE.STRING == msNext.mTYPE) {
                        try {
                            BlueManager.this.mOutputStream.flush();
                            // getBytes uses the platform default charset.
                            BlueManager.this.mOutputStream.write(msNext.text.getBytes());
                            Log.d(BlueManager.TAG, "send string message: " + msNext.text);
                            BlueManager.this.onSendMessageListener.onSuccess(1, "send string message is success callback !");
                        } catch (IOException e) {
                            // A write failure ends this writer; messages still queued wait for the
                            // next sendMessage to start another.
                            BlueManager.this.onSendMessageListener.onConnectionLost(e);
                            BlueManager.this.mCurrStatus = STATUS.FREE;
                            return;
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }

    private class ReadRunnable implements Runnable {
        private ReadRunnable() {
        }

        @Override
        public void run() {
            try {
                if (BlueManager.this.onReceiveMessageListener == null) {
                    Log.i("blue", "the receiverMessageListener is null !");
                    return;
                }
                // Setting the flag here means a reader started after closeDevice still runs its
                // loop.
                BlueManager.this.mReadable = true;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                if (BlueManager.this.mInputStream == null) {
                    return;
                }
                // Each read takes at most 4096 bytes, so a longer reply arrives over several
                // reads, each followed by a callback; for a 6000-byte reply read as 4096 then 1904
                // bytes, onNewLine first gets 4096 bytes as text, then all 6000.
                byte[] buffer = new byte[4096];
                while (BlueManager.this.mReadable) {
                    // busy-wait until data is available
                    int available = 0;
                    while (available == 0) {
                        available = BlueManager.this.mInputStream.available();
                    }
                    Log.e(BlueManager.TAG, "接收数据的长度：" + available);
                    int len = BlueManager.this.mInputStream.read(buffer);
                    if (len > 0) {
                        // reports everything received so far, not just the new chunk
                        byteArrayOutputStream.write(buffer, 0, len);
                        byte[] data = byteArrayOutputStream.toByteArray();
                        // The bytes are decoded with the platform default charset, and a
                        // multi-byte character split across reads decodes correctly only in the
                        // later, longer callback.
                        BlueManager.this.onReceiveMessageListener.onNewLine(new String(data));
                    }
                    if (len == 0) {
                        BlueManager.this.onReceiveMessageListener.onNewLine("");
                    }
                }
            } catch (Exception e) {
                // An IOException, such as closeDevice closing the socket under a blocked read,
                // ends this reader, is reported as a lost connection and returns the state to
                // FREE.
                e.printStackTrace();
                BlueManager.this.onReceiveMessageListener.onConnectionLost(e);
                BlueManager.this.mCurrStatus = STATUS.FREE;
            }
        }
    }
}
