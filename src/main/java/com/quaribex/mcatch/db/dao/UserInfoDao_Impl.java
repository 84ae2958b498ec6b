/*
 * Implements UserInfoDao with two statement adapters built once in the constructor: an
 * insert-or-replace adapter and an update adapter. Each adapter binds the four UserInfoEntity
 * fields in column order. insertUserInfo and updateUserInfo pass the entity to their adapter
 * inside a transaction. queryUserInfo binds the id to a select and maps the first row back into a
 * UserInfoEntity, keeping a NULL type as null.
 */
package com.quaribex.mcatch.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaribex.mcatch.db.entity.UserInfoEntity;

/**
 * Room access for the cached users (table UserInfoEntity, keyed by userId), written by hand in
 * the shape of Room's generated code (no annotation processing in this build). Each write runs in
 * its own transaction.
 */
@SuppressWarnings("unchecked")
public final class UserInfoDao_Impl implements UserInfoDao {
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and its binding, and is reused by every insertUserInfo call.
   */
  private final EntityInsertionAdapter<UserInfoEntity> __insertionAdapterOfUserInfoEntity;

  /**
   * Holds the update SQL and its binding; the WHERE clause matches the row by userId.
   */
  private final EntityDeletionOrUpdateAdapter<UserInfoEntity> __updateAdapterOfUserInfoEntity;

  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfoEntity = new EntityInsertionAdapter<UserInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a row with the same userId is replaced, so storing a user again never throws.
        return "INSERT OR REPLACE INTO `UserInfoEntity`(`userId`,`photo`,`username`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfoEntity value) {
        // Bind positions follow the column list in createQuery: 1 is userId, 2 is photo, 3 is
        // username and 4 is type. A null field binds NULL instead of failing.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhoto());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        // type is boxed and may be null; it is stored as SQL NULL then.
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          // bindLong widens the Integer, so for example a type of 2 is stored as the integer 2.
          stmt.bindLong(4, value.getType());
        }
      }
    };
    this.__updateAdapterOfUserInfoEntity = new EntityDeletionOrUpdateAdapter<UserInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // If no row has this userId, nothing changes and nothing is inserted.
        return "UPDATE OR ABORT `UserInfoEntity` SET `userId` = ?,`photo` = ?,`username` = ?,`type` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfoEntity value) {
        // Positions 1 to 4 are bound the same way as the insert; the SET clause writes every
        // column, even columns that did not change.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhoto());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getType());
        }
        // userId is bound twice: position 1 writes the column, position 5 picks the row.
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
      }
    };
  }

  @Override
  public void insertUserInfo(UserInfoEntity entity) {
    // The transaction makes the write all-or-nothing. If setTransactionSuccessful is not reached,
    // endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfoEntity.insert(entity);
      // Reached only when the insert did not throw; an exception skips this call, so the finally
      // block rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserInfo(UserInfoEntity entity) {
    __db.beginTransaction();
    try {
      // handle binds this entity to the UPDATE and runs it.
      __updateAdapterOfUserInfoEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserInfoEntity queryUserInfo(String userId) {
    // userId is the primary key, so at most one row matches; null means the user is not cached.
    final String _sql = "select * from userinfoentity where userId == ?";
    // Takes a pooled statement with one argument slot; the finally block gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final UserInfoEntity _result;
      // moveToFirst returns false on an empty result, which leads to the null below.
      if(_cursor.moveToFirst()) {
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final Integer _tmpType;
        // isNull first, because getInt on a NULL column returns 0.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        // The constructor order is userId, photo, username, type.
        _result = new UserInfoEntity(_tmpUserId,_tmpPhoto,_tmpUsername,_tmpType);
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
