/*
 * Sends a request through Machine up to four times, retrying either at once after an error or when
 * a 5-second timer runs out with no answer. Each request call counts an attempt, sends it with a
 * wrapping Watcher, then arms a new timer whose Runnable calls request again. The wrapper forwards
 * only the first success and cancels the timer. It counts errors and forwards an error once the
 * count reaches 4.
 */
package com.gartetra.base.http;

import android.os.Handler;

import com.gartetra.base.http.core.Launcher;
import com.gartetra.base.http.core.Machine;
import com.gartetra.base.http.core.Watcher;

public class RetryApi<T> {

    private Machine mMachine;
    private Launcher<T> mLauncher;
    private Watcher<T> mWatcher;
    private int mRequestCount;

    private boolean mSuccessOneTime= false;
    private int mRequestErrorCount;

    /**
     * RequestCount and mRequestErrorCount are starting counts, so 0 and 0 allow four attempts;
     * passing SuccessBoolean true stops any success from being forwarded.
     */
    public RetryApi(Machine machine, Launcher<T> mLauncher, Watcher<T> mWatcher,
                    int RequestCount, boolean SuccessBoolean,int mRequestErrorCount) {
        this.mMachine = machine;
        this.mLauncher = mLauncher;
        this.mWatcher = mWatcher;
        this.mRequestCount=RequestCount;
        this.mSuccessOneTime=SuccessBoolean;
        this.mRequestErrorCount = mRequestErrorCount;
    }
    public void request() {
        mRequestCount++;
        // Attempts 1 to 4 are sent; from the fifth call on, the pending timer is cancelled and no
        // new one is set.
        if (mRequestCount<= 4) {
            mMachine.request5Retry(mLauncher, new Watcher<T>() {
                @Override
                public void onSuccess(T data) {

                    if (!mSuccessOneTime) {
                        mSuccessOneTime = true;
                        mWatcher.onSuccess(data);
                    }
                    handler.removeCallbacks(runnable);
                }

                @Override
                public void onError(int code, String msg) {
                    mRequestErrorCount = mRequestErrorCount + 1;

                    if (mRequestErrorCount >= 4) {
                        mWatcher.onError(code, msg);
                        handler.removeCallbacks(runnable);
                    }
                    if (mRequestErrorCount < 4 && mRequestCount> 4) {
                        handler.removeCallbacks(runnable);
                    }
                    // From starting counts of 0, if every attempt errors, attempts 1, 2 and 3 each
                    // retry at once, and the error at attempt 4 brings the error count to 4, which
                    // is forwarded above. At attempt 4 with fewer than 4 errors no branch runs, so
                    // the armed timer makes the fifth call, which stops.
                    if (mRequestErrorCount < 4 && mRequestCount< 4) {
                        handler.removeCallbacks(runnable);
                        request();
                    }

                }
            });
        }else{

            handler.removeCallbacks(runnable);
            return;
        }

        handler = new Handler();
        handler.postDelayed(runnable, 5000);

    }

    Handler handler;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            request();
        }
    };
}
