/*
 * Stores VPN client settings and counters under fixed keys in the profile named "config": the
 * chosen server id, apps kept off the proxy, the auto-select flag, connection timestamps, success
 * and failure tallies, and a show-once flag. Each accessor reads or writes one key with a default,
 * and getConnectedTime turns the stored start instant into an elapsed-time string.
 */
package com.gartetra.base.utils

import com.android.support.compat.Profile

object VPNConfig {

    /**
     * Fetched on first use only, so nothing touches the profile until some accessor runs.
     */
    private val profile by lazy { Profile.get("config") }

    private val SECOND = 1000
    private val MINUTE = 60 * SECOND
    private val HOUR = 60 * MINUTE

    fun setSelectServer(id: Int) = profile.put("current_selected_server_id", id)
    fun getSelectServer() = profile.getInt("current_selected_server_id", 0)
    // 设置不需要被代理的应用包名
    fun setDisallowProxyApps(apps: Set<String>) = profile.put("disallow_app", apps)
    // 获取不需要被代理的应用包名列表
    fun getDisallowProxyApps(): Set<String> = profile.getStringSet("disallow_app", HashSet<String>())
    // 设置是否自动选择服务器入口
    fun setAutoSelect(auto: Boolean) = profile.put("auto_select", auto)
    // 是否自动选择服务器入口
    fun isAutoSelect() = profile.getBoolean("auto_select", true)
    // 记录本次连接时间
    fun updateConnectedTime() = profile.put("connected_time", System.currentTimeMillis())
    // 获得连接时长，格式为 时:分:秒
    fun getConnectedTime(): String {
        // Default -1 means updateConnectedTime has not run; that case yields "00:00:00".
        val connectedTime = profile.getLong("connected_time", -1)
        return if (connectedTime> 0) {
            var time = System.currentTimeMillis() - connectedTime
            // Example: 3,725,000 ms elapsed gives hour 1, remainder 125,000; then minute 2,
            // remainder 5,000; then second 5, so "01:02:05". Hours are not wrapped at 24.
            var hour = time/ HOUR
            time = if (hour > 0) time % HOUR else time
            var minute = time/ MINUTE
            time = if (minute > 0) time% MINUTE else time
            var second = time / SECOND

            String.format("%02d:%02d:%02d", hour, minute, second)
        }else{
            "00:00:00"
        }
    }



    // 连接成功次数
    fun recordConnectedCount() = profile.put("connected_count", getConnectedCount() + 1)
    // 连接失败次数
    fun recordConnectedFailCount() = profile.put("connected_fail_count", getConnectedFailCount() + 1)
    // 连接成功总次数
    fun getConnectedCount() = profile.getInt("connected_count", 0)
    // 连接失败总次数
    fun getConnectedFailCount() = profile.getInt("connected_fail_count", 0)

    // 设置开始连接的时间
    fun setStartConnectionTime(time: Long) = profile.put("start_connection_time", time)
    // 获取开始连接的时间
    fun getStartConnectionTime() = profile.getLong("start_connection_time", -1)
    // 删除开始连接的时间
    fun removeStartConnectionTime() {
        profile.remove("start_connection_time")
    }

    /**
     * Reads true until showPPSuccess stores false; nothing in this object sets it back.
     */
    fun isShowPP() = profile.getBoolean("is_show_pp", true)

    fun showPPSuccess() = profile.put("is_show_pp", false)
}
