/*
 * Stores and reads three tables, servercountry, product and serverprotocol, through Room as the
 * implementation of ServerDao. Writes use insertion adapters that bind each entity field to a
 * positional parameter, and bulk deletes use shared prepared statements; both run inside a
 * database transaction on the calling thread. Reads return LiveData from the invalidation tracker:
 * each one holds a pooled query and a Callable that re-runs it whenever its table changes while
 * observed, then maps cursor rows back into model objects. Nullable Boolean fields are stored as
 * 1, 0 or NULL, and any nonzero value reads back as true.
 */
package com.gartetra.base.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gartetra.base.model.ProtocolSmartModel;
import com.gartetra.base.model.ServerSmartCountryNodeModel;
import com.gartetra.base.model.SmartGoogleProductModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ServerDao_Impl implements ServerDao {
  /**
   * Owns every adapter and statement below; all transactions and LiveData invalidation go through
   * this database.
   */
  private final RoomDatabase __db;

  /**
   * Binds one ServerSmartCountryNodeModel into the 14-column servercountry insert and is reused
   * for each element of a list.
   */
  private final EntityInsertionAdapter<ServerSmartCountryNodeModel> __insertionAdapterOfServerSmartCountryNodeModel;

  /**
   * Binds one SmartGoogleProductModel into the 11-column product insert.
   */
  private final EntityInsertionAdapter<SmartGoogleProductModel> __insertionAdapterOfSmartGoogleProductModel;

  /**
   * Binds one ProtocolSmartModel into the 3-column serverprotocol insert.
   */
  private final EntityInsertionAdapter<ProtocolSmartModel> __insertionAdapterOfProtocolSmartModel;

  /**
   * Each delete statement is compiled once and shared between calls instead of being rebuilt each
   * time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProduct;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProtocol;

  public ServerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServerSmartCountryNodeModel = new EntityInsertionAdapter<ServerSmartCountryNodeModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row that breaks a table constraint throw; because insert runs inside a
        // transaction that then never gets marked successful, the whole batch is rolled back.
        return "INSERT OR ABORT INTO `servercountry` (`web_id`,`app_node_id`,`country_code`,`title`,`subtitle`,`favorite`,`smart_type`,`list_type`,`groupname`,`groupShow`,`channelType`,`port`,`host`,`timeOut`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServerSmartCountryNodeModel value) {
        // Parameters are 1-based and must follow the column order in createQuery. Each nullable
        // field binds SQL NULL instead of failing.
        if (value.getWebId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getWebId());
        }

        if (value.getAppNodeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getAppNodeId());
        }

        if (value.getCountryCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountryCode());
        }

        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }

        if (value.getSubtitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubtitle());
        }

        // The Boolean goes through a nullable Integer: true stores 1, false stores 0 and null
        // stores NULL, so favorite=false writes 0.
        final Integer _tmp;
        if (value.getFavorite() == null) {
          _tmp = null;
        } else {
          _tmp = value.getFavorite() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }

        if (value.getSmartType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSmartType());
        }

        if (value.getListType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getListType());
        }

        if (value.getGroupname() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGroupname());
        }

        // groupShow follows the same Boolean-to-integer rule as favorite.
        final Integer _tmp_1;
        if (value.getGroupShow() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getGroupShow() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }

        if (value.getChannelType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getChannelType());
        }

        // port is bound as text, unlike the numeric timeOut, so the readers fetch it with
        // getString.
        if (value.getPort() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPort());
        }

        if (value.getHost() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHost());
        }

        if (value.getTimeOut() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getTimeOut());
        }
      }
    };
    this.__insertionAdapterOfSmartGoogleProductModel = new EntityInsertionAdapter<SmartGoogleProductModel>(__db) {
      @Override
      public String createQuery() {
        // `check` must stay backquoted because CHECK is an SQL keyword; without the quotes the
        // statement would not compile.
        return "INSERT OR ABORT INTO `product` (`goodsId`,`thirdPartyId`,`sort`,`name`,`costPrice`,`realMoney`,`remark`,`discount`,`check`,`danwei`,`point`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SmartGoogleProductModel value) {
        // Every product field except check is a String, so prices such as costPrice and realMoney
        // are stored as text.
        if (value.getGoodsId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGoodsId());
        }

        if (value.getThirdPartyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getThirdPartyId());
        }

        if (value.getSort() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSort());
        }

        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }

        if (value.getCostPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCostPrice());
        }

        if (value.getRealMoney() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRealMoney());
        }

        if (value.getRemark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemark());
        }

        if (value.getDiscount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDiscount());
        }

        // check uses the same 1/0/NULL encoding as the Boolean fields of servercountry.
        final Integer _tmp;
        if (value.getCheck() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCheck() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }

        if (value.getDanwei() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDanwei());
        }

        if (value.getPoint() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPoint());
        }
      }
    };
    this.__insertionAdapterOfProtocolSmartModel = new EntityInsertionAdapter<ProtocolSmartModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `serverprotocol` (`protocol_name`,`select_status`,`protocol_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProtocolSmartModel value) {
        if (value.getProtocolName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProtocolName());
        }
        // select_status and protocol_id are bound with bindLong and no null test, so these two
        // columns always receive a number.
        stmt.bindLong(2, value.getSelectStatus());
        stmt.bindLong(3, value.getProtocolId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM servercountry";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllProtocol = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM serverprotocol";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction: either every row is written, or endTransaction
   * rolls back all of them if any insert throws. An empty list commits an empty transaction.
   */
  @Override
  public void insert(final List<ServerSmartCountryNodeModel> serverSmartCountryNodeModel) {
    // Room's guard against blocking database calls from a context inherited from a suspending
    // transaction; it must run before beginTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfServerSmartCountryNodeModel.insert(serverSmartCountryNodeModel);
      // Marks the transaction for commit only after every row is inserted; an exception skips this
      // line, so endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is never left open on this thread.
      __db.endTransaction();
    }
  }

  @Override
  public void insertProduct(final List<SmartGoogleProductModel> smartGoogleProductModel) {
    // Same guard and transaction pattern as insert, applied to product rows.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSmartGoogleProductModel.insert(smartGoogleProductModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertProtocolList(final List<ProtocolSmartModel> protocolSmartModel) {
    // Same guard and transaction pattern as insert, applied to serverprotocol rows.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProtocolSmartModel.insert(protocolSmartModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties servercountry with one statement and discards the affected-row count. The table change
   * makes active LiveData from getServersList, loadFastServerList and getServer re-query and emit
   * an empty list or null.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if another caller is holding
    // it; the finally block gives it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is returned even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteAllProduct() {
    // Empties product; active faseProductList LiveData re-queries and emits an empty list.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProduct.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllProduct.release(_stmt);
    }
  }

  @Override
  public void deleteAllProtocol() {
    // Empties serverprotocol; active getProtocolList LiveData re-queries and emits an empty list.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProtocol.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllProtocol.release(_stmt);
    }
  }

  /**
   * Returns LiveData of every servercountry row, in whatever order SQLite yields them since there
   * is no ORDER BY. The query runs on a background executor once observed, and again after any
   * write to servercountry through this database.
   */
  @Override
  public LiveData<List<ServerSmartCountryNodeModel>> getServersList() {
    final String _sql = "SELECT * FROM servercountry";
    // Taken from Room's query pool with zero arguments; it goes back to the pool only in finalize,
    // after the Callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array ties invalidation to this LiveData, and false means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"servercountry"}, false, new Callable<List<ServerSmartCountryNodeModel>>() {
      @Override
      public List<ServerSmartCountryNodeModel> call() throws Exception {
        // Each run opens a fresh cursor on the same statement; the finally block closes it even if
        // mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name once per run and throw if a column is missing, so a
          // schema mismatch fails before any row is read.
          final int _cursorIndexOfWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "web_id");
          final int _cursorIndexOfAppNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_node_id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfSmartType = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_type");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
          final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
          final int _cursorIndexOfGroupShow = CursorUtil.getColumnIndexOrThrow(_cursor, "groupShow");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOut");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<ServerSmartCountryNodeModel> _result = new ArrayList<ServerSmartCountryNodeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ServerSmartCountryNodeModel _item;
            final Integer _tmpWebId;
            // Nullable integer columns are tested with isNull first, because getInt returns a
            // plain int and cannot express NULL.
            if (_cursor.isNull(_cursorIndexOfWebId)) {
              _tmpWebId = null;
            } else {
              _tmpWebId = _cursor.getInt(_cursorIndexOfWebId);
            }
            final Integer _tmpAppNodeId;
            if (_cursor.isNull(_cursorIndexOfAppNodeId)) {
              _tmpAppNodeId = null;
            } else {
              _tmpAppNodeId = _cursor.getInt(_cursorIndexOfAppNodeId);
            }
            final String _tmpCountryCode;
            // String columns need no test: getString already returns null for NULL.
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final Boolean _tmpFavorite;
            final Integer _tmp;
            // favorite is decoded through an Integer: NULL gives null, 0 gives false and any other
            // value gives true, so a stored 2 reads as true.
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            }
            if (_tmp == null) {
              _tmpFavorite = null;
            } else {
              _tmpFavorite = _tmp != 0;
            }
            final Integer _tmpSmartType;
            if (_cursor.isNull(_cursorIndexOfSmartType)) {
              _tmpSmartType = null;
            } else {
              _tmpSmartType = _cursor.getInt(_cursorIndexOfSmartType);
            }
            final Integer _tmpListType;
            if (_cursor.isNull(_cursorIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _cursor.getInt(_cursorIndexOfListType);
            }
            final String _tmpGroupname;
            _tmpGroupname = _cursor.getString(_cursorIndexOfGroupname);
            final Boolean _tmpGroupShow;
            final Integer _tmp_1;
            // groupShow is decoded by the same NULL/0/nonzero rule as favorite.
            if (_cursor.isNull(_cursorIndexOfGroupShow)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfGroupShow);
            }
            if (_tmp_1 == null) {
              _tmpGroupShow = null;
            } else {
              _tmpGroupShow = _tmp_1 != 0;
            }
            final Integer _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
            }
            final String _tmpPort;
            _tmpPort = _cursor.getString(_cursorIndexOfPort);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            final Integer _tmpTimeOut;
            if (_cursor.isNull(_cursorIndexOfTimeOut)) {
              _tmpTimeOut = null;
            } else {
              _tmpTimeOut = _cursor.getInt(_cursorIndexOfTimeOut);
            }
            // Arguments follow the constructor's 14-parameter order, which matches the insert's
            // column order.
            _item = new ServerSmartCountryNodeModel(_tmpWebId,_tmpAppNodeId,_tmpCountryCode,_tmpTitle,_tmpSubtitle,_tmpFavorite,_tmpSmartType,_tmpListType,_tmpGroupname,_tmpGroupShow,_tmpChannelType,_tmpPort,_tmpHost,_tmpTimeOut);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when this Callable is garbage collected, because the
        // LiveData may re-run it at any time before then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ServerSmartCountryNodeModel>> loadFastServerList() {
    final String _sql = "SELECT * FROM servercountry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs after any write to servercountry, exactly like getServersList.
    return __db.getInvalidationTracker().createLiveData(new String[]{"servercountry"}, false, new Callable<List<ServerSmartCountryNodeModel>>() {
      @Override
      public List<ServerSmartCountryNodeModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "web_id");
          final int _cursorIndexOfAppNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_node_id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfSmartType = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_type");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
          final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
          final int _cursorIndexOfGroupShow = CursorUtil.getColumnIndexOrThrow(_cursor, "groupShow");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOut");
          // Presized to the row count; an empty table gives an empty list.
          final List<ServerSmartCountryNodeModel> _result = new ArrayList<ServerSmartCountryNodeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ServerSmartCountryNodeModel _item;
            final Integer _tmpWebId;
            if (_cursor.isNull(_cursorIndexOfWebId)) {
              _tmpWebId = null;
            } else {
              _tmpWebId = _cursor.getInt(_cursorIndexOfWebId);
            }
            final Integer _tmpAppNodeId;
            if (_cursor.isNull(_cursorIndexOfAppNodeId)) {
              _tmpAppNodeId = null;
            } else {
              _tmpAppNodeId = _cursor.getInt(_cursorIndexOfAppNodeId);
            }
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final Boolean _tmpFavorite;
            final Integer _tmp;
            // favorite and, below, groupShow decode as NULL to null, 0 to false and nonzero to
            // true.
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            }
            if (_tmp == null) {
              _tmpFavorite = null;
            } else {
              _tmpFavorite = _tmp != 0;
            }
            final Integer _tmpSmartType;
            if (_cursor.isNull(_cursorIndexOfSmartType)) {
              _tmpSmartType = null;
            } else {
              _tmpSmartType = _cursor.getInt(_cursorIndexOfSmartType);
            }
            final Integer _tmpListType;
            if (_cursor.isNull(_cursorIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _cursor.getInt(_cursorIndexOfListType);
            }
            final String _tmpGroupname;
            _tmpGroupname = _cursor.getString(_cursorIndexOfGroupname);
            final Boolean _tmpGroupShow;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGroupShow)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfGroupShow);
            }
            if (_tmp_1 == null) {
              _tmpGroupShow = null;
            } else {
              _tmpGroupShow = _tmp_1 != 0;
            }
            final Integer _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
            }
            final String _tmpPort;
            _tmpPort = _cursor.getString(_cursorIndexOfPort);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            final Integer _tmpTimeOut;
            if (_cursor.isNull(_cursorIndexOfTimeOut)) {
              _tmpTimeOut = null;
            } else {
              _tmpTimeOut = _cursor.getInt(_cursorIndexOfTimeOut);
            }
            // The argument order must match the constructor, as in getServersList.
            _item = new ServerSmartCountryNodeModel(_tmpWebId,_tmpAppNodeId,_tmpCountryCode,_tmpTitle,_tmpSubtitle,_tmpFavorite,_tmpSmartType,_tmpListType,_tmpGroupname,_tmpGroupShow,_tmpChannelType,_tmpPort,_tmpHost,_tmpTimeOut);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement stays held until collection, for the same reason as in
        // getServersList.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<ServerSmartCountryNodeModel> getServer(final int id) {
    final String _sql = "SELECT * FROM servercountry WHERE  app_node_id=?";
    // Acquired with one argument slot for the app_node_id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here rather than on each run, so every re-query uses the same id.
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"servercountry"}, false, new Callable<ServerSmartCountryNodeModel>() {
      @Override
      public ServerSmartCountryNodeModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "web_id");
          final int _cursorIndexOfAppNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_node_id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfSmartType = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_type");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
          final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
          final int _cursorIndexOfGroupShow = CursorUtil.getColumnIndexOrThrow(_cursor, "groupShow");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOut");
          final ServerSmartCountryNodeModel _result;
          // Only the first matching row is mapped. If several rows share the app_node_id, SQLite
          // decides which one comes first, since there is no ORDER BY.
          if(_cursor.moveToFirst()) {
            final Integer _tmpWebId;
            if (_cursor.isNull(_cursorIndexOfWebId)) {
              _tmpWebId = null;
            } else {
              _tmpWebId = _cursor.getInt(_cursorIndexOfWebId);
            }
            final Integer _tmpAppNodeId;
            if (_cursor.isNull(_cursorIndexOfAppNodeId)) {
              _tmpAppNodeId = null;
            } else {
              _tmpAppNodeId = _cursor.getInt(_cursorIndexOfAppNodeId);
            }
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final Boolean _tmpFavorite;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            }
            if (_tmp == null) {
              _tmpFavorite = null;
            } else {
              _tmpFavorite = _tmp != 0;
            }
            final Integer _tmpSmartType;
            if (_cursor.isNull(_cursorIndexOfSmartType)) {
              _tmpSmartType = null;
            } else {
              _tmpSmartType = _cursor.getInt(_cursorIndexOfSmartType);
            }
            final Integer _tmpListType;
            if (_cursor.isNull(_cursorIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _cursor.getInt(_cursorIndexOfListType);
            }
            final String _tmpGroupname;
            _tmpGroupname = _cursor.getString(_cursorIndexOfGroupname);
            final Boolean _tmpGroupShow;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGroupShow)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfGroupShow);
            }
            if (_tmp_1 == null) {
              _tmpGroupShow = null;
            } else {
              _tmpGroupShow = _tmp_1 != 0;
            }
            final Integer _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
            }
            final String _tmpPort;
            _tmpPort = _cursor.getString(_cursorIndexOfPort);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            final Integer _tmpTimeOut;
            if (_cursor.isNull(_cursorIndexOfTimeOut)) {
              _tmpTimeOut = null;
            } else {
              _tmpTimeOut = _cursor.getInt(_cursorIndexOfTimeOut);
            }
            _result = new ServerSmartCountryNodeModel(_tmpWebId,_tmpAppNodeId,_tmpCountryCode,_tmpTitle,_tmpSubtitle,_tmpFavorite,_tmpSmartType,_tmpListType,_tmpGroupname,_tmpGroupShow,_tmpChannelType,_tmpPort,_tmpHost,_tmpTimeOut);
          } else {
            // With no match the Callable returns null, and the LiveData emits null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement, which still carries the bound id, once the Callable is
        // collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SmartGoogleProductModel>> faseProductList() {
    final String _sql = "SELECT * FROM product";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"product"}, false, new Callable<List<SmartGoogleProductModel>>() {
      @Override
      public List<SmartGoogleProductModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGoodsId = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsId");
          final int _cursorIndexOfThirdPartyId = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdPartyId");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "costPrice");
          final int _cursorIndexOfRealMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "realMoney");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          // The cursor lookup uses the plain name check; only the SQL text needs the quoting.
          final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
          final int _cursorIndexOfDanwei = CursorUtil.getColumnIndexOrThrow(_cursor, "danwei");
          final int _cursorIndexOfPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "point");
          final List<SmartGoogleProductModel> _result = new ArrayList<SmartGoogleProductModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SmartGoogleProductModel _item;
            final String _tmpGoodsId;
            // Every column except check is text and read with getString, which passes NULL through
            // as null.
            _tmpGoodsId = _cursor.getString(_cursorIndexOfGoodsId);
            final String _tmpThirdPartyId;
            _tmpThirdPartyId = _cursor.getString(_cursorIndexOfThirdPartyId);
            final String _tmpSort;
            _tmpSort = _cursor.getString(_cursorIndexOfSort);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCostPrice;
            _tmpCostPrice = _cursor.getString(_cursorIndexOfCostPrice);
            final String _tmpRealMoney;
            _tmpRealMoney = _cursor.getString(_cursorIndexOfRealMoney);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            final String _tmpDiscount;
            _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
            final Boolean _tmpCheck;
            final Integer _tmp;
            // check decodes like the Boolean fields of servercountry: NULL gives null, 0 gives
            // false and nonzero gives true.
            if (_cursor.isNull(_cursorIndexOfCheck)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCheck);
            }
            if (_tmp == null) {
              _tmpCheck = null;
            } else {
              _tmpCheck = _tmp != 0;
            }
            final String _tmpDanwei;
            _tmpDanwei = _cursor.getString(_cursorIndexOfDanwei);
            final String _tmpPoint;
            _tmpPoint = _cursor.getString(_cursorIndexOfPoint);
            // Argument order must match the insert's column order: goodsId first and point last.
            _item = new SmartGoogleProductModel(_tmpGoodsId,_tmpThirdPartyId,_tmpSort,_tmpName,_tmpCostPrice,_tmpRealMoney,_tmpRemark,_tmpDiscount,_tmpCheck,_tmpDanwei,_tmpPoint);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query once the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ProtocolSmartModel>> getProtocolList() {
    final String _sql = "SELECT * FROM serverprotocol";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"serverprotocol"}, false, new Callable<List<ProtocolSmartModel>>() {
      @Override
      public List<ProtocolSmartModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProtocolName = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_name");
          final int _cursorIndexOfSelectStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "select_status");
          final int _cursorIndexOfProtocolId = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_id");
          final List<ProtocolSmartModel> _result = new ArrayList<ProtocolSmartModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProtocolSmartModel _item;
            _item = new ProtocolSmartModel();
            final String _tmpProtocolName;
            _tmpProtocolName = _cursor.getString(_cursorIndexOfProtocolName);
            _item.setProtocolName(_tmpProtocolName);
            final int _tmpSelectStatus;
            // select_status and protocol_id are read with getInt and no null test, matching the
            // insert side, which always binds numbers to them.
            _tmpSelectStatus = _cursor.getInt(_cursorIndexOfSelectStatus);
            _item.setSelectStatus(_tmpSelectStatus);
            final int _tmpProtocolId;
            _tmpProtocolId = _cursor.getInt(_cursorIndexOfProtocolId);
            _item.setProtocolId(_tmpProtocolId);
            // Each row becomes a new object, so the list never shares items between runs.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query once the Callable is collected.
        _statement.release();
      }
    });
  }
}
