/*
 * Keeps MyPawCountBean rows, each holding a single integer money column, in a Room table.
 * addMyPawCount and remove each run one prepared statement inside their own transaction.
 * updateMyPaw only reads: it returns the first row of the table as a new bean, or null when the
 * table is empty.
 */
package com.quaribex.mcatch.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaribex.mcatch.data.protocal.bean.MyPawCountBean;

@SuppressWarnings("unchecked")
public final class MyPawDao_Impl implements MyPawDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMyPawCountBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMyPawCountBean;

  public MyPawDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyPawCountBean = new EntityInsertionAdapter<MyPawCountBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any existing row that conflicts with the new one on a constraint
        // before inserting, so a clash replaces that row instead of throwing.
        return "INSERT OR REPLACE INTO `MyPawCountBean`(`money`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyPawCountBean value) {
        stmt.bindLong(1, value.getMoney());
      }
    };
    this.__deletionAdapterOfMyPawCountBean = new EntityDeletionOrUpdateAdapter<MyPawCountBean>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on the money value, so every row whose money equals the bean's is
        // removed, not just one.
        return "DELETE FROM `MyPawCountBean` WHERE `money` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyPawCountBean value) {
        stmt.bindLong(1, value.getMoney());
      }
    };
  }

  @Override
  public void addMyPawCount(MyPawCountBean bean) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMyPawCountBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(MyPawCountBean bean) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMyPawCountBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MyPawCountBean updateMyPaw() {
    final String _sql = "select * from myPawCountBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMoney = _cursor.getColumnIndexOrThrow("money");
      final MyPawCountBean _result;
      // With no ORDER BY, several rows leave the returned one to whatever order SQLite yields;
      // money is read as an int.
      if(_cursor.moveToFirst()) {
        final int _tmpMoney;
        _tmpMoney = _cursor.getInt(_cursorIndexOfMoney);
        _result = new MyPawCountBean(_tmpMoney);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
