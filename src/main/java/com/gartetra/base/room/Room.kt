package com.gartetra.base.room

import com.gartetra.base.utils.AppUtils

/**
 * Holds the app's database, built on first use. Queries may run on the main thread.
 */
class Room {
    companion object {
        val db: ServerDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            androidx.room.Room.databaseBuilder(AppUtils.context, ServerDatabase::class.java, "server_smart.db")
                .allowMainThreadQueries()
                .build()
        }
    }
}
