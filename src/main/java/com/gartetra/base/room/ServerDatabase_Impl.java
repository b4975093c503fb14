package com.gartetra.base.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Implements ServerDatabase for Room. createOpenHelper creates the three tables and Room's master
 * table when the file is new, and passes open, create and destructive-migration events on to
 * registered callbacks. createInvalidationTracker lists the tables whose writes re-run the
 * LiveData queries of ServerDao. clearAllTables empties all three tables in one transaction, and
 * getServerDao hands out one shared ServerDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ServerDatabase_Impl extends ServerDatabase {
  // The field is volatile so that the unlocked read in getServerDao never sees a half-built DAO.
  private volatile ServerDao _serverDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version, which matches the version in @Database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Nullable Int and Boolean fields become INTEGER columns, with Booleans stored as 0 or 1;
        // web_id is the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `servercountry` (`web_id` INTEGER, `app_node_id` INTEGER, `country_code` TEXT, `title` TEXT, `subtitle` TEXT, `favorite` INTEGER, `smart_type` INTEGER, `list_type` INTEGER, `groupname` TEXT, `groupShow` INTEGER, `channelType` INTEGER, `port` TEXT, `host` TEXT, `timeOut` INTEGER, PRIMARY KEY(`web_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`goodsId` TEXT NOT NULL, `thirdPartyId` TEXT, `sort` TEXT, `name` TEXT, `costPrice` TEXT NOT NULL, `realMoney` TEXT, `remark` TEXT, `discount` TEXT, `check` INTEGER, `danwei` TEXT, `point` TEXT, PRIMARY KEY(`goodsId`))");
        // select_status and protocol_id are NOT NULL because ProtocolSmartModel declares them as
        // non-null Int.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `serverprotocol` (`protocol_name` TEXT, `select_status` INTEGER NOT NULL, `protocol_id` INTEGER NOT NULL, PRIMARY KEY(`protocol_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row that holds the schema identity hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a4c1f5e0b2d84c6e9f3b7a1d5c8e2f40')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `servercountry`");
        _db.execSQL("DROP TABLE IF EXISTS `product`");
        _db.execSQL("DROP TABLE IF EXISTS `serverprotocol`");
        // The callbacks hear of the destructive migration only after all three tables are dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is kept, and the invalidation tracker is set up on it, before any
        // callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a4c1f5e0b2d84c6e9f3b7a1d5c8e2f40", "5d1e0c7b9a3f4e2d8c6b1a0f9e7d3c25");
    // The name comes from the builder in Room.kt, so the file is server_smart.db.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no FTS shadow tables or views, so both maps are empty, and only writes to these
    // three tables notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "servercountry","product","serverprotocol");
  }

  @Override
  public void clearAllTables() {
    // Room skips this check when allowMainThreadQueries is set, and Room.kt sets it.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `servercountry`");
      _db.execSQL("DELETE FROM `product`");
      _db.execSQL("DELETE FROM `serverprotocol`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even when a delete throws, and then forces the WAL
      // contents into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ServerDao getServerDao() {
    // This is double-checked locking: the first call builds the DAO under the lock, and later
    // calls return it without locking.
    if (_serverDao != null) {
      return _serverDao;
    } else {
      synchronized(this) {
        if(_serverDao == null) {
          _serverDao = new ServerDao_Impl(this);
        }
        return _serverDao;
      }
    }
  }
}
