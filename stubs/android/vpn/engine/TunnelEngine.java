// Stand-in for what the three VPN engines (OpenVPN, WireGuard, IKEv2) share: no device can run them here, so a
// connect brings up a live tun device on this machine (as root, with python3 and iproute2) and a disconnect
// removes it; the state goes to the listener on the main thread. While connected it shows the engine's ongoing
// notification, whose action sends the app's notification_button1_click broadcast.
package vpn.engine;

import android.app.ActivityThread;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gartetra.base.LinkSmartClient;
import com.gartetra.base.StateListener;
import com.gartetra.base.model.ServerSmartCountryNodeModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public abstract class TunnelEngine implements LinkSmartClient {
    /**
     * Opens the tun device named by its argument and holds it, so that it has a carrier, until its
     * input closes or it is stopped; the kernel removes the device with it. It reads and drops what the
     * system sends into the tunnel.
     */
    private static final String HOLDER = String.join("\n",
            "import fcntl, os, select, struct, sys",
            "fd = os.open('/dev/net/tun', os.O_RDWR)",
            "fcntl.ioctl(fd, 0x400454ca, struct.pack('16sH', sys.argv[1].encode(), 0x1001))",
            "print('up', flush=True)",
            "while True:",
            "    ready = select.select([fd, 0], [], [])[0]",
            "    if 0 in ready and not os.read(0, 1): break",
            "    if fd in ready: os.read(fd, 65536)");

    private static final String NOTIFICATION_TAG = "vpn.engine";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, getClass().getSimpleName());
        thread.setDaemon(true);
        return thread;
    });
    private StateListener stateListener;
    private Process holder;

    @Override
    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void connect(ServerSmartCountryNodeModel server) {
        report(StateListener::onConnecting);
        String host = server.getHost();
        worker.execute(() -> {
            close();
            try {
                if (TextUtils.isEmpty(host)) {
                    throw new IOException("no server host");
                }
                open();
                mainHandler.post(() -> notification(host));
                report(StateListener::onConnected);
            } catch (IOException e) {
                e.printStackTrace();
                close();
                report(StateListener::onFail);
            }
        });
    }

    @Override
    public void disconnect() {
        worker.execute(() -> {
            close();
            report(StateListener::onDisconnected);
        });
    }

    @Override
    public void stopForeground() {
        mainHandler.post(() -> notification(null));
    }

    /** Shows the ongoing notification for a tunnel to this host, or removes it for null. */
    private static void notification(String host) {
        Application app = ActivityThread.currentApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        if (host == null) {
            manager.cancel(NOTIFICATION_TAG, 1);
            return;
        }
        manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_TAG, "VPN", NotificationManager.IMPORTANCE_LOW));
        PendingIntent disconnect = PendingIntent.getBroadcast(app, 0,
                new Intent("notification_button1_click").setPackage(app.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_TAG, 1, new Notification.Builder(app, NOTIFICATION_TAG)
                .setSmallIcon(app.getApplicationInfo().icon)
                .setContentTitle("VPN connected")
                .setContentText(host)
                .setOngoing(true)
                .addAction(new Notification.Action.Builder(null, "Disconnect", disconnect).build())
                .build());
    }

    private void report(Consumer<StateListener> state) {
        mainHandler.post(() -> {
            if (stateListener != null) {
                state.accept(stateListener);
            }
        });
    }

    /** Brings up the first free tunN with the point-to-point address 10.8.N.2 (peer 10.8.N.1). */
    private void open() throws IOException {
        int n = 0;
        while (new File("/sys/class/net/tun" + n).exists()) {
            n++;
        }
        String device = "tun" + n;
        holder = new ProcessBuilder("python3", "-c", HOLDER, device).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(holder.getInputStream(), StandardCharsets.UTF_8)).readLine();
        if (!"up".equals(line)) {
            throw new IOException(device + ": " + line);
        }
        run("ip", "addr", "add", "10.8." + n + ".2", "peer", "10.8." + n + ".1", "dev", device);
        run("ip", "link", "set", device, "up");
    }

    private void close() {
        mainHandler.post(() -> notification(null));
        if (holder != null) {
            holder.destroy();
            try {
                holder.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            holder = null;
        }
    }

    private static void run(String... command) throws IOException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException(String.join(" ", command) + ": " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}
