/*
 * Writes and lists purchase history records kept as PurchaseHistoryBean rows in a Room table.
 * insert binds all twelve columns of a bean into one reusable INSERT statement inside its own
 * transaction. queryList reads the whole table back, rebuilding each bean through its no-argument
 * constructor and setters. The nullable numeric fields (purchase time, type and paw) are checked
 * for null both when bound and when read, so a missing value stays null across a save and a load.
 */
package com.quaribex.mcatch.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PurchaseDao_Impl implements PurchaseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPurchaseHistoryBean;

  public PurchaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPurchaseHistoryBean = new EntityInsertionAdapter<PurchaseHistoryBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a bound id of 0 as NULL, which SQLite replaces with a new rowid when
        // id is an INTEGER PRIMARY KEY. A nonzero id is inserted as given, and under OR ABORT it
        // throws if it breaks a table constraint.
        return "INSERT OR ABORT INTO `PurchaseHistoryBean`(`id`,`uid`,`orderId`,`purchaseToken`,`developerPayload`,`productId`,`purchaseTime`,`signature`,`money`,`type`,`paw`,`packageName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PurchaseHistoryBean value) {
        // The id is a primitive and is always bound as a number; every other field is an object,
        // and each null one is bound as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderId());
        }
        if (value.getPurchaseToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPurchaseToken());
        }
        if (value.getDeveloperPayload() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeveloperPayload());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductId());
        }
        // purchaseTime, type and paw are boxed numbers bound with bindLong when present, while
        // money is a string and is bound as text.
        if (value.getPurchaseTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getPurchaseTime());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSignature());
        }
        if (value.getMoney() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMoney());
        }
        if (value.getType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getType());
        }
        if (value.getPaw() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getPaw());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPackageName());
        }
      }
    };
  }

  @Override
  public void insert(PurchaseHistoryBean bean) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the row
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPurchaseHistoryBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PurchaseHistoryBean> queryList() {
    final String _sql = "SELECT * FROM purchasehistorybean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column index is resolved by name once; a column absent from the table throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
      final int _cursorIndexOfPurchaseToken = _cursor.getColumnIndexOrThrow("purchaseToken");
      final int _cursorIndexOfDeveloperPayload = _cursor.getColumnIndexOrThrow("developerPayload");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
      final int _cursorIndexOfPurchaseTimeDcoIp = _cursor.getColumnIndexOrThrow("purchaseTime");
      final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("signature");
      final int _cursorIndexOfMoney = _cursor.getColumnIndexOrThrow("money");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPaw = _cursor.getColumnIndexOrThrow("paw");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
      // Rows come back in whatever order SQLite returns them, since the query has no ORDER BY. An
      // empty table gives an empty list.
      final List<PurchaseHistoryBean> _result = new ArrayList<PurchaseHistoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PurchaseHistoryBean _item;
        _item = new PurchaseHistoryBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _item.setOrderId(_tmpOrderId);
        final String _tmpPurchaseToken;
        _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        _item.setPurchaseToken(_tmpPurchaseToken);
        final String _tmpDeveloperPayload;
        _tmpDeveloperPayload = _cursor.getString(_cursorIndexOfDeveloperPayload);
        _item.setDeveloperPayload(_tmpDeveloperPayload);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final Long _tmpPurchaseTimeDcoIp;
        // isNull is checked before reading, so a NULL purchase time is restored as null rather
        // than as a number.
        if (_cursor.isNull(_cursorIndexOfPurchaseTimeDcoIp)) {
          _tmpPurchaseTimeDcoIp = null;
        } else {
          _tmpPurchaseTimeDcoIp = _cursor.getLong(_cursorIndexOfPurchaseTimeDcoIp);
        }
        _item.setPurchaseTime(_tmpPurchaseTimeDcoIp);
        final String _tmpSignature;
        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        _item.setSignature(_tmpSignature);
        final String _tmpMoney;
        _tmpMoney = _cursor.getString(_cursorIndexOfMoney);
        _item.setMoney(_tmpMoney);
        final Integer _tmpType;
        // The same null check applies to type and paw, which the bean holds as Integer.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Integer _tmpPaw;
        if (_cursor.isNull(_cursorIndexOfPaw)) {
          _tmpPaw = null;
        } else {
          _tmpPaw = _cursor.getInt(_cursorIndexOfPaw);
        }
        _item.setPaw(_tmpPaw);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.setPackageName(_tmpPackageName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
