package com.cylavik.im.wrapper.service;

import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;

import com.cylavik.im.wrapper.remote.MarsTaskWrapper;
import com.cylavik.im.wrapper.remote.PushMessage;
import com.cylavik.im.wrapper.remote.PushMessageHandler;
import com.cylavik.im.wrapper.util.CmdIdUtils;
import com.cylavik.im.wrapper.util.MsgSecretUtils;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.xlog.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tech.cylavik.component.network.EnvironmentConfig;

/**
 * The IM long link, in place of Mars' native transport (which no line of the project calls): one plain TCP socket
 * to the IM server at {@link EnvironmentConfig#longLinkAddress()}, carrying tasks and pushes as
 * {@link LongLinkFrame}s.
 * <ul>
 * <li>On every connect the auth task (sendAuthReqTask) goes first; other tasks are written once the link is
 * authenticated (auth state 0), each with a new sequence number, and the answer with that number is decoded
 * into the task and ends it. A send-only task ends when written. A task not ended within 15 s ends with
 * {@link #ERR_TYPE_TIMEOUT}; the ones in flight when the link drops end with {@link #ERR_TYPE_SOCKET}.</li>
 * <li>A push (sequence 0) goes to the handler registered for its command id.</li>
 * <li>Bodies of the commands CmdIdUtils.isNeedEncrypt names are AES-encrypted with MsgSecretUtils' key while
 * MsgSecretUtils.isNeedSecret(); the auth request carries that key as its secret.</li>
 * <li>After a drop the link reconnects (1 s, doubling up to 30 s; checkLongLinkConnected tries at once); after
 * the server kicked the session out (push 1003) it stays down until startMars.</li>
 * </ul>
 * Task ends and pushes are delivered in order on one thread of the proxy's own, as Mars delivers them off the
 * main thread.
 */
public class MarsServiceProxy {
    private static final String TAG = "MarsServiceProxy";

    public static final int ERR_TYPE_SOCKET = 4;
    public static final int ERR_TYPE_ENCODE_DECODE = 7;
    public static final int ERR_TYPE_TIMEOUT = 9;
    public static final int ERR_TYPE_CANCELED = 10;

    private static final int CMD_KICKOUT = 1003;
    private static final long TASK_TIMEOUT_MS = 15000;
    private static final long RETRY_MIN_MS = 1000;
    private static final long RETRY_MAX_MS = 30000;
    private static final int CONNECT_TIMEOUT_MS = 5000;

    /** Whether the app is in the foreground (MarsManager.resume/pause). */
    public volatile boolean foreground;

    private final Map<Integer, PushMessageHandler> handlers = new ConcurrentHashMap<>();
    private final Map<Integer, MarsTaskWrapper> inFlight = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger();
    private final Object lock = new Object();
    private final ExecutorService delivery = Executors.newSingleThreadExecutor(r -> daemon(r, "mars-delivery"));
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "mars-timer"));

    // guarded by lock
    private final List<MarsTaskWrapper> waiting = new ArrayList<>();
    private MarsTaskWrapper authTask;
    private DataOutputStream out;
    private Thread linkThread;
    private boolean running;
    private boolean kickedOut;

    private volatile Socket socket;
    private volatile int authState = -1;
    private volatile String uin;

    private MarsServiceProxy() {
    }

    public static MarsServiceProxy getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Notes the account the link is for (the auth task names the user to the server). The context and looper
     * are not needed: the address comes from EnvironmentConfig and deliveries have their own thread.
     */
    public void init(Context context, Looper looper, String uin, AppLogic.AccountInfo accountInfo) {
        this.uin = uin;
        Log.i(TAG, "init uin=" + uin + " account=" + accountInfo.uin + "/" + accountInfo.userName);
    }

    /** Starts the link (or lets a kicked-out one connect again). */
    public void startMars() {
        synchronized (lock) {
            running = true;
            kickedOut = false;
            if (linkThread == null) {
                linkThread = daemon(this::runLink, "mars-longlink");
                linkThread.start();
            } else {
                lock.notifyAll();
            }
        }
    }

    /** The Mars service is this link: starting the service starts the link. */
    public void startMarsService() {
        startMars();
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setOnPushMessageListener(int cmdId, PushMessageHandler handler) {
        if (handler == null) {
            handlers.remove(cmdId);
        } else {
            handlers.put(cmdId, handler);
        }
    }

    public boolean isLongLinkConnected() {
        return socket != null;
    }

    /** Connects at once if the link is down and waiting to retry. */
    public void checkLongLinkConnected() {
        synchronized (lock) {
            if (socket == null) {
                lock.notifyAll();
            }
        }
    }

    /** The auth state AuthTaskHelper reports (0: authenticated); reaching 0 sends the tasks held back. */
    public void setAuthState(int state) {
        authState = state;
        if (state == 0) {
            synchronized (lock) {
                if (out != null) {
                    List<MarsTaskWrapper> held = new ArrayList<>(waiting);
                    waiting.clear();
                    for (MarsTaskWrapper task : held) {
                        write(task);
                    }
                }
            }
        }
    }

    /** Sets the task that authenticates the link, sent now if the link is up and on every connect. */
    public void sendAuthReqTask(MarsTaskWrapper task) {
        arm(task);
        synchronized (lock) {
            authTask = task;
            if (out != null) {
                write(task);
            } else {
                waiting.add(task);
            }
        }
    }

    public void send(MarsTaskWrapper task) {
        arm(task);
        synchronized (lock) {
            if (out != null && authState == 0) {
                write(task);
            } else {
                waiting.add(task);
            }
        }
    }

    /** Closes the link and ends every pending task as canceled; startMars starts it again. */
    public void shutdown() {
        List<MarsTaskWrapper> canceled;
        synchronized (lock) {
            running = false;
            authTask = null;
            authState = -1;
            canceled = new ArrayList<>(waiting);
            waiting.clear();
            closeQuietly(socket);
            lock.notifyAll();
        }
        for (Integer id : inFlight.keySet()) {
            MarsTaskWrapper task = inFlight.remove(id);
            if (task != null) {
                canceled.add(task);
            }
        }
        for (MarsTaskWrapper task : canceled) {
            end(task, ERR_TYPE_CANCELED, 0);
        }
    }

    private void runLink() {
        long retry = RETRY_MIN_MS;
        while (true) {
            synchronized (lock) {
                try {
                    while (running && kickedOut) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    running = false;
                }
                if (!running) {
                    linkThread = null;
                    return;
                }
            }
            Socket s = new Socket();
            try {
                String address = EnvironmentConfig.longLinkAddress();
                if (address == null) {
                    throw new IOException("no IM server: the setting " + EnvironmentConfig.LOCAL_SERVER + " is not given");
                }
                int colon = address.lastIndexOf(':');
                s.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))),
                        CONNECT_TIMEOUT_MS);
                DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                synchronized (lock) {
                    if (!running) {
                        throw new IOException("shut down");
                    }
                    socket = s;
                    out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                    authState = -1;
                    Log.i(TAG, "long link connected to " + address + " for " + uin);
                    if (authTask != null) {
                        if (!waiting.remove(authTask)) {
                            arm(authTask);
                        }
                        write(authTask);
                    }
                }
                retry = RETRY_MIN_MS;
                while (true) {
                    onFrame(LongLinkFrame.read(in));
                }
            } catch (IOException | RuntimeException e) {
                Log.i(TAG, "long link down: " + e);
            } finally {
                closeLink(s);
            }
            synchronized (lock) {
                try {
                    if (running && !kickedOut) {
                        lock.wait(retry);
                    }
                } catch (InterruptedException e) {
                    running = false;
                }
            }
            retry = Math.min(retry * 2, RETRY_MAX_MS);
        }
    }

    private void closeLink(Socket s) {
        synchronized (lock) {
            if (socket == s) {
                socket = null;
                out = null;
                authState = -1;
            }
        }
        closeQuietly(s);
        for (Integer id : inFlight.keySet()) {
            MarsTaskWrapper task = inFlight.remove(id);
            if (task != null) {
                end(task, ERR_TYPE_SOCKET, 0);
            }
        }
    }

    private void onFrame(LongLinkFrame frame) {
        int cmdId = frame.cmdId;
        byte[] body = frame.body;
        if (CmdIdUtils.getInstance().checkEncrypt(cmdId)) {
            cmdId = CmdIdUtils.getInstance().getCmdId(cmdId);
            try {
                body = MsgSecretUtils.getInstance().aesDecryptBytes(body, secretKey());
            } catch (Exception e) {
                Log.printErrStackTrace(TAG, e, "cmd %d: cannot decrypt", cmdId);
                return;
            }
        }
        if (frame.seq == 0) {
            onPush(cmdId, body);
            return;
        }
        MarsTaskWrapper task = inFlight.remove(frame.seq);
        if (task == null) {
            Log.i(TAG, "answer to no pending task: cmd " + cmdId + " seq " + frame.seq);
            return;
        }
        boolean decoded = task.buf2resp(body);
        int errCode = -1;
        if (decoded) {
            try {
                errCode = task.getErrCode();
            } catch (RemoteException e) {
                Log.printErrStackTrace(TAG, e, "");
            }
        }
        if (task.isAuthTask()) {
            setAuthState(errCode == 0 ? 0 : -1);
        }
        end(task, decoded ? 0 : ERR_TYPE_ENCODE_DECODE, errCode);
    }

    private void onPush(final int cmdId, final byte[] body) {
        if (cmdId == CMD_KICKOUT) {
            synchronized (lock) {
                kickedOut = true;
            }
        }
        final PushMessageHandler handler = handlers.get(cmdId);
        if (handler == null) {
            Log.i(TAG, "no handler for push cmd " + cmdId);
            return;
        }
        delivery.execute(() -> handler.process(new PushMessage(cmdId, body)));
    }

    /** Gives the task a new sequence number and its timeout. */
    private void arm(final MarsTaskWrapper task) {
        final int id = seq.incrementAndGet();
        task.setTaskId(id);
        timer.schedule(() -> {
            boolean pending;
            synchronized (lock) {
                pending = task.getTaskId() == id && (inFlight.remove(id, task) || waiting.remove(task));
            }
            if (pending) {
                end(task, ERR_TYPE_TIMEOUT, 0);
            }
        }, TASK_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    /** Writes the task on the link (lock held, link up). */
    private void write(MarsTaskWrapper task) {
        int cmdId = task.getCmdId();
        byte[] body;
        try {
            body = task.req2buf();
            if (CmdIdUtils.getInstance().isNeedEncrypt(cmdId) && MsgSecretUtils.getInstance().isNeedSecret()) {
                body = MsgSecretUtils.getInstance().aesEncryptBytes(body, secretKey());
                cmdId = CmdIdUtils.getInstance().getNewCmdId(cmdId);
            }
        } catch (Exception e) {
            Log.printErrStackTrace(TAG, e, "cmd %d: cannot encode", cmdId);
            end(task, ERR_TYPE_ENCODE_DECODE, 0);
            return;
        }
        if (!task.isSendOnly()) {
            inFlight.put(task.getTaskId(), task);
        }
        try {
            new LongLinkFrame(cmdId, task.getTaskId(), body).write(out);
        } catch (IOException e) {
            Log.i(TAG, "write failed: " + e);
            closeQuietly(socket);
            if (task.isSendOnly()) {
                end(task, ERR_TYPE_SOCKET, 0);
            }
            return;
        }
        if (task.isSendOnly()) {
            end(task, 0, 0);
        }
    }

    private void end(final MarsTaskWrapper task, final int errType, final int errCode) {
        delivery.execute(() -> task.onTaskEnd(errType, errCode));
    }

    private static byte[] secretKey() {
        return MsgSecretUtils.getInstance().getRandomKey().getBytes(StandardCharsets.UTF_8);
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private static final class Holder {
        private static final MarsServiceProxy INSTANCE = new MarsServiceProxy();
    }
}
