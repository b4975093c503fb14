/*
 * Declares the Room database over the three entity classes. ServerDatabase_Impl builds the tables
 * and the DAO, and Room.kt opens the database as server_smart.db.
 */
package com.gartetra.base.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.gartetra.base.model.ProtocolSmartModel;
import com.gartetra.base.model.ServerSmartCountryNodeModel;
import com.gartetra.base.model.SmartGoogleProductModel;

/**
 * The app's Room database: servers, products and protocols.
 */
@Database(entities = {ServerSmartCountryNodeModel.class, SmartGoogleProductModel.class, ProtocolSmartModel.class}, version = 1, exportSchema = false)
public abstract class ServerDatabase extends RoomDatabase {

    public abstract ServerDao getServerDao();
}
