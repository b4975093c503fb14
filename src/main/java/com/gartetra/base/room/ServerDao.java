/*
 * Declares the Room queries over the three cached tables: inserts of whole lists, deletes that
 * empty one table, and LiveData reads that Room runs again whenever a table they read changes.
 */
package com.gartetra.base.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.gartetra.base.model.ProtocolSmartModel;
import com.gartetra.base.model.ServerSmartCountryNodeModel;
import com.gartetra.base.model.SmartGoogleProductModel;

import java.util.List;

/**
 * The local cache of servers, products and protocols.
 */
@Dao
public interface ServerDao {

    /**
     * With no conflict strategy, Room aborts when a primary key is already present, so a list that
     * repeats a web_id, or holds one already stored, fails.
     */
    @Insert
    void insert(List<ServerSmartCountryNodeModel> serverSmartCountryNodeModel);

    @Insert
    void insertProduct(List<SmartGoogleProductModel> smartGoogleProductModel);

    @Insert
    void insertProtocolList(List<ProtocolSmartModel> protocolSmartModel);

    @Query("DELETE FROM servercountry")
    void deleteAll();

    @Query("DELETE FROM product")
    void deleteAllProduct();

    @Query("DELETE FROM serverprotocol")
    void deleteAllProtocol();

    @Query("SELECT * FROM servercountry")
    LiveData<List<ServerSmartCountryNodeModel>> getServersList();

    @Query("SELECT * FROM servercountry")
    LiveData<List<ServerSmartCountryNodeModel>> loadFastServerList();

    /**
     * This matches app_node_id rather than the key, and when no row matches, the LiveData emits
     * null.
     */
    @Query("SELECT * FROM servercountry WHERE  app_node_id=:id")
    LiveData<ServerSmartCountryNodeModel> getServer(int id);

    @Query("SELECT * FROM product")
    LiveData<List<SmartGoogleProductModel>> faseProductList();

    @Query("SELECT * FROM serverprotocol")
    LiveData<List<ProtocolSmartModel>> getProtocolList();
}
