/*
 * Room DAO for the AdsTopDiscountBean table, which holds an integer id and three nullable text
 * columns. Inserts and deletes go through adapters built once in the constructor, each inside its
 * own transaction. The read method maps the first result row back into a bean.
 */
package com.quaribex.mcatch.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaribex.mcatch.data.protocal.bean.AdsTopDiscountBean;

@SuppressWarnings("unchecked")
public final class AdsTopPinDiscountDao_Impl implements AdsTopPinDiscountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AdsTopDiscountBean> __insertionAdapterOfAdsTopDiscountBean;

  private final EntityDeletionOrUpdateAdapter<AdsTopDiscountBean> __deletionAdapterOfAdsTopDiscountBean;

  public AdsTopPinDiscountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdsTopDiscountBean = new EntityInsertionAdapter<AdsTopDiscountBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: inserting a bean whose id already exists makes the statement fail and throw
        // instead of overwriting the row.
        return "INSERT OR ABORT INTO `AdsTopDiscountBean`(`id`,`one`,`three`,`seven`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdsTopDiscountBean value) {
        stmt.bindLong(1, value.getId());
        // Null strings are bound as SQL NULL because bindString does not accept null. Placeholder
        // numbers 1 to 4 follow the column list in the query above.
        if (value.getOne() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOne());
        }
        if (value.getThree() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThree());
        }
        if (value.getSeven() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSeven());
        }
      }
    };
    this.__deletionAdapterOfAdsTopDiscountBean = new EntityDeletionOrUpdateAdapter<AdsTopDiscountBean>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so a bean whose id matches no row deletes nothing.
        return "DELETE FROM `AdsTopDiscountBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdsTopDiscountBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void addAdsTopPinDiscount(AdsTopDiscountBean purchase) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdsTopDiscountBean.insert(purchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAdsTopPinDiscount(AdsTopDiscountBean purchase) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAdsTopDiscountBean.handle(purchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AdsTopDiscountBean updateAdsTopPinDiscount() {
    final String _sql = "select * from adstopdiscountbean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if a column is missing from the result instead of returning
      // -1.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOne = _cursor.getColumnIndexOrThrow("one");
      final int _cursorIndexOfThree = _cursor.getColumnIndexOrThrow("three");
      final int _cursorIndexOfSeven = _cursor.getColumnIndexOrThrow("seven");
      final AdsTopDiscountBean _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpOne;
        if (_cursor.isNull(_cursorIndexOfOne)) {
          _tmpOne = null;
        } else {
          _tmpOne = _cursor.getString(_cursorIndexOfOne);
        }
        final String _tmpThree;
        if (_cursor.isNull(_cursorIndexOfThree)) {
          _tmpThree = null;
        } else {
          _tmpThree = _cursor.getString(_cursorIndexOfThree);
        }
        final String _tmpSeven;
        if (_cursor.isNull(_cursorIndexOfSeven)) {
          _tmpSeven = null;
        } else {
          _tmpSeven = _cursor.getString(_cursorIndexOfSeven);
        }
        _result = new AdsTopDiscountBean(_tmpId,_tmpOne,_tmpThree,_tmpSeven);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
