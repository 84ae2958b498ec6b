/*
 * Stores and reads PurchaseEntity rows in a Room table, using the RoomDatabase passed to the
 * constructor. The constructor builds three reusable write statements once: an insert, a delete
 * keyed on skuid, and a delete of every row. Each write method runs one of these in its own
 * transaction, so a write that throws leaves the table as it was. The two reads bind their
 * argument into an acquired RoomSQLiteQuery and map cursor rows column by column into
 * PurchaseEntity objects. They close the cursor and release the query in finally blocks, so this
 * happens even when mapping throws.
 */
package com.quaribex.mcatch.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaribex.mcatch.db.entity.PurchaseEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class GoodsDao_Impl implements GoodsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPurchaseEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPurchaseEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGoods;

  public GoodsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPurchaseEntity = new EntityInsertionAdapter<PurchaseEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row that breaks a table constraint throw instead of being written; the
        // throw skips setTransactionSuccessful in insertGoods, so endTransaction rolls the insert
        // back.
        return "INSERT OR ABORT INTO `PurchaseEntity`(`skuid`,`goodsName`,`price`,`queryKey`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PurchaseEntity value) {
        // Null strings are bound as SQL NULL through bindNull. Price is a primitive double, so it
        // is always bound directly as a number.
        if (value.getSkuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSkuid());
        }
        if (value.getGoodsName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGoodsName());
        }
        stmt.bindDouble(3, value.getPrice());
        if (value.getQueryKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQueryKey());
        }
      }
    };
    this.__deletionAdapterOfPurchaseEntity = new EntityDeletionOrUpdateAdapter<PurchaseEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on skuid alone, so deleteGoods removes whatever row carries the
        // entity's skuid, whatever its other fields hold. A null skuid binds NULL, and = NULL
        // matches no row.
        return "DELETE FROM `PurchaseEntity` WHERE `skuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PurchaseEntity value) {
        if (value.getSkuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSkuid());
        }
      }
    };
    this.__preparedStmtOfDeleteAllGoods = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite compares table names without regard to case, so purchaseentity names the same
        // table as `PurchaseEntity`.
        final String _query = "delete from purchaseentity";
        return _query;
      }
    };
  }

  @Override
  public void insertGoods(PurchaseEntity purchaseEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPurchaseEntity.insert(purchaseEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGoods(PurchaseEntity purchaseEntity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPurchaseEntity.handle(purchaseEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllGoods() {
    // The shared statement is compiled once and reused. It is released in finally, after the
    // transaction ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGoods.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGoods.release(_stmt);
    }
  }

  @Override
  public PurchaseEntity queryGoods(String queryKey) {
    // A null key binds NULL, and queryKey = NULL is never true in SQL, so a null argument always
    // yields a null result.
    final String _sql = "select * from purchaseentity where queryKey==?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (queryKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name before any row is read; a column missing from the
      // table throws even when the result is empty.
      final int _cursorIndexOfSkuid = _cursor.getColumnIndexOrThrow("skuid");
      final int _cursorIndexOfGoodsName = _cursor.getColumnIndexOrThrow("goodsName");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfQueryKey = _cursor.getColumnIndexOrThrow("queryKey");
      final PurchaseEntity _result;
      // Only the first matching row is read. With several rows sharing a key and no ORDER BY, the
      // query does not fix which one comes first; an empty result gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpSkuid;
        _tmpSkuid = _cursor.getString(_cursorIndexOfSkuid);
        final String _tmpGoodsName;
        _tmpGoodsName = _cursor.getString(_cursorIndexOfGoodsName);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        final String _tmpQueryKey;
        _tmpQueryKey = _cursor.getString(_cursorIndexOfQueryKey);
        _result = new PurchaseEntity(_tmpSkuid,_tmpGoodsName,_tmpPrice,_tmpQueryKey);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PurchaseEntity> queryAllGoods() {
    final String _sql = "select * from purchaseentity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSkuid = _cursor.getColumnIndexOrThrow("skuid");
      final int _cursorIndexOfGoodsName = _cursor.getColumnIndexOrThrow("goodsName");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfQueryKey = _cursor.getColumnIndexOrThrow("queryKey");
      // The list is presized to the row count, and an empty table yields an empty list rather than
      // null.
      final List<PurchaseEntity> _result = new ArrayList<PurchaseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PurchaseEntity _item;
        final String _tmpSkuid;
        _tmpSkuid = _cursor.getString(_cursorIndexOfSkuid);
        final String _tmpGoodsName;
        _tmpGoodsName = _cursor.getString(_cursorIndexOfGoodsName);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        final String _tmpQueryKey;
        _tmpQueryKey = _cursor.getString(_cursorIndexOfQueryKey);
        _item = new PurchaseEntity(_tmpSkuid,_tmpGoodsName,_tmpPrice,_tmpQueryKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
