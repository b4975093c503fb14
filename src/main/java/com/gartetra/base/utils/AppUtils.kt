package com.gartetra.base.utils

import android.content.Context
import java.util.regex.Pattern

object AppUtils {

    /**
     * The application context, set once by the Application's onCreate through init.
     */
    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    private val EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    fun checkEmail(email: String): Boolean = EMAIL.matcher(email).matches()

    /**
     * The app's versionName from its package info.
     */
    fun getVersionName(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
