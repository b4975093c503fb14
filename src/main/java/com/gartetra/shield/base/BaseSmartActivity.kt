/*
 * Gives each screen a data-bound layout and a main-thread handler, then runs the subclass hooks in
 * this order: setupArguments with the launch intent, onViewCreated, setupView and setupData. A
 * later intent delivered to a running instance goes only through setupArguments. On destroy,
 * pending handler work is dropped before the activity leaves the shared list.
 */
package com.gartetra.shield.base

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.gartetra.base.http.WevpnAppManager

/**
 * Base activity that inflates its data-binding layout, records itself in the app manager's
 * activity list until it is destroyed and calls the setup hooks in a fixed order.
 */
abstract class BaseSmartActivity<T : ViewDataBinding> : AppCompatActivity() {

    protected lateinit var binding: T
    protected lateinit var mHandler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // Making the activity the lifecycle owner lets LiveData bound in the layout update the
        // views while this screen is active.
        binding.lifecycleOwner = this
        WevpnAppManager.getInstance().activityList.add(this)
        mHandler = Handler(Looper.getMainLooper())
        // setupArguments runs before onViewCreated and setupView, so both can read whatever it
        // stored from the intent.
        intent?.let {
            setupArguments(it)
        }
        onViewCreated()
        setupView(savedInstanceState)
        setupData()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            setupArguments(it)
        }
    }

    /**
     * The toolbar's up arrow is handled exactly like a back press.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message, so delayed posts never run
        // against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null)
        WevpnAppManager.getInstance().activityList.remove(this)
        super.onDestroy()
    }


    protected abstract fun getLayoutId(): Int
    protected abstract fun setupView(savedInstanceState: Bundle?)
    protected abstract fun setupData()
    protected open fun onViewCreated() {}
    protected open fun setupArguments(intent: Intent) {}
}
