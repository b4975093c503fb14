/*
 * Measures download speed in a Service. A Runnable on the main-thread Handler reschedules itself
 * every count seconds and takes the bytes received since its last sample from TrafficStats. It
 * then sends the rate as a message, which the Handler prints to standard output. onStart restarts
 * the loop, onDestroy stops it, and binding is not supported.
 */
package com.gartetra.base.net;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

//网速检测服务
public class Net_Service extends Service {

    private long total_data = TrafficStats.getTotalRxBytes();
    private final int count = 5;//每隔多少秒检测一次网速

    private Handler mHandler;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(mRunnable, count * 1000);
            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            msg.arg1 = getNetSpeed();//网速
            mHandler.sendMessage(msg);
        }
    };



    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        if (msg.arg1 > 1024) {
                            System.out.println("" + msg.arg1 / 1024 + "kb/s");
                        } else {
                            System.out.println("" + msg.arg1 + "b/s");
                        }
                        break;
                }
            }
        };
    }

    private int getNetSpeed() {
        // For example, 512000 bytes over the window give 512000 / 5 = 102400 b/s, printed as
        // 100kb/s by integer division. The first run fires as soon as onStart posts it, so that
        // window spans from service construction, not five seconds.
        int speed = (int) (TrafficStats.getTotalRxBytes() - total_data);//除以时间得到网速（b/s）
        total_data = TrafficStats.getTotalRxBytes();
        return speed / count;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Removing first keeps a single loop when the service is started again.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 0);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
