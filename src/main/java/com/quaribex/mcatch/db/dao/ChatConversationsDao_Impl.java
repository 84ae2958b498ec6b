/*
 * Room DAO for the ChatConversationsEntity table, where rows are updated, looked up and deleted by
 * targetId. The constructor builds two entity adapters and two reusable delete statements once.
 * Each write method then runs one of them inside its own transaction, and the two query methods
 * map cursor rows back into entities through the ten-argument constructor. The insert, update and
 * read paths all use the same column order, so a column added to the entity must be added to every
 * bind and every constructor call here.
 */
package com.quaribex.mcatch.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaribex.mcatch.db.entity.ChatConversationsEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ChatConversationsDao_Impl implements ChatConversationsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatConversationsEntity> __insertionAdapterOfChatConversationsEntity;

  /**
   * Rewrites every column of the row whose targetId matches the entity's. Used by
   * updateConversations.
   */
  private final EntityDeletionOrUpdateAdapter<ChatConversationsEntity> __updateAdapterOfChatConversationsEntity;

  /**
   * Compiled once and reused: acquire hands out the statement and release gives it back, so the
   * two calls must pair on every path.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTargetIdsConversation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllConversation;

  public ChatConversationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatConversationsEntity = new EntityInsertionAdapter<ChatConversationsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: when a new row clashes with a unique or primary key of an existing row, the
        // old row is deleted and the new one written. Inserting a conversation again therefore
        // overwrites it rather than failing.
        return "INSERT OR REPLACE INTO `ChatConversationsEntity`(`portraitUrl`,`conversationType`,`senderUserName`,`latestMessage`,`unreadMessageCount`,`sentStatus`,`sentTime`,`targetId`,`isRead`,`latestMessageId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatConversationsEntity value) {
        // Each nullable string is bound as SQL NULL when absent. The numbers 1 to 10 follow the
        // column order of the query above.
        if (value.getPortraitUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPortraitUrl());
        }
        // conversationType, sentStatus, sentTime and latestMessageId are primitives and are always
        // bound as integers, so rows written here never hold NULL in those columns.
        stmt.bindLong(2, value.getConversationType());
        if (value.getSenderUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSenderUserName());
        }
        if (value.getLatestMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLatestMessage());
        }
        // unreadMessageCount is a String in the entity and is stored as text, not as a number.
        if (value.getUnreadMessageCount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUnreadMessageCount());
        }
        stmt.bindLong(6, value.getSentStatus());
        stmt.bindLong(7, value.getSentTime());
        if (value.getTargetId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTargetId());
        }
        // SQLite has no boolean type, so isRead is stored as 1 for true and 0 for false.
        final int _tmp;
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getLatestMessageId());
      }
    };
    this.__updateAdapterOfChatConversationsEntity = new EntityDeletionOrUpdateAdapter<ChatConversationsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint violation during the update throws and rolls back instead of
        // being resolved.
        return "UPDATE OR ABORT `ChatConversationsEntity` SET `portraitUrl` = ?,`conversationType` = ?,`senderUserName` = ?,`latestMessage` = ?,`unreadMessageCount` = ?,`sentStatus` = ?,`sentTime` = ?,`targetId` = ?,`isRead` = ?,`latestMessageId` = ? WHERE `targetId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatConversationsEntity value) {
        if (value.getPortraitUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPortraitUrl());
        }
        stmt.bindLong(2, value.getConversationType());
        if (value.getSenderUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSenderUserName());
        }
        if (value.getLatestMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLatestMessage());
        }
        if (value.getUnreadMessageCount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUnreadMessageCount());
        }
        stmt.bindLong(6, value.getSentStatus());
        stmt.bindLong(7, value.getSentTime());
        if (value.getTargetId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTargetId());
        }
        final int _tmp;
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getLatestMessageId());
        // targetId is bound twice: at position 8 it rewrites the column, and at position 11 it
        // picks the row. For an entity with targetId "a7", the statement sets targetId = 'a7'
        // WHERE targetId = 'a7', so the key never changes. A null targetId makes the WHERE clause
        // compare with NULL, which matches no row, so nothing is updated.
        if (value.getTargetId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTargetId());
        }
      }
    };
    this.__preparedStmtOfDeleteTargetIdsConversation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from chatconversationsentity where targetId==?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllConversation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this removes every conversation row.
        final String _query = "delete from chatconversationsentity";
        return _query;
      }
    };
  }

  @Override
  public void insertConversations(ChatConversationsEntity conversations) {
    // A failing insert skips setTransactionSuccessful, so endTransaction in finally rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatConversationsEntity.insert(conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateConversations(ChatConversationsEntity conversations) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here. An entity whose targetId
      // matches no row changes nothing and raises no error.
      __updateAdapterOfChatConversationsEntity.handle(conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTargetIdsConversation(String targetId) {
    // The statement is acquired before the transaction and released after it ends, in finally, so
    // the shared instance is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTargetIdsConversation.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null targetId is bound as NULL. Because targetId == NULL is never true in SQL, that call
      // deletes nothing.
      if (targetId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, targetId);
      }
      // executeUpdateDelete returns the count of removed rows, which is ignored, so deleting an
      // unknown targetId is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTargetIdsConversation.release(_stmt);
    }
  }

  @Override
  public void deleteAllConversation() {
    // Follows the same acquire, transaction and release order as deleteTargetIdsConversation.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllConversation.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllConversation.release(_stmt);
    }
  }

  @Override
  public ChatConversationsEntity queryConversation(String targetIds) {
    final String _sql = "select * from chatconversationsentity where targetId==?";
    // acquire reserves one bind argument here. The pooled query object is released in finally once
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (targetIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetIds);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name before any row is read, so the code does not
      // depend on the column order of select *. A missing column throws.
      final int _cursorIndexOfPortraitUrl = _cursor.getColumnIndexOrThrow("portraitUrl");
      final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("conversationType");
      final int _cursorIndexOfSenderUserName = _cursor.getColumnIndexOrThrow("senderUserName");
      final int _cursorIndexOfLatestMessage = _cursor.getColumnIndexOrThrow("latestMessage");
      final int _cursorIndexOfUnreadMessageCount = _cursor.getColumnIndexOrThrow("unreadMessageCount");
      final int _cursorIndexOfSentStatus = _cursor.getColumnIndexOrThrow("sentStatus");
      final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sentTime");
      final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("targetId");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("isRead");
      final int _cursorIndexOfLatestMessageId = _cursor.getColumnIndexOrThrow("latestMessageId");
      final ChatConversationsEntity _result;
      // moveToFirst is false on an empty result, which yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpPortraitUrl;
        if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
          _tmpPortraitUrl = null;
        } else {
          _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
        }
        // Non-null numeric columns are read directly, without an isNull check.
        final int _tmpConversationType;
        _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
        final String _tmpSenderUserName;
        if (_cursor.isNull(_cursorIndexOfSenderUserName)) {
          _tmpSenderUserName = null;
        } else {
          _tmpSenderUserName = _cursor.getString(_cursorIndexOfSenderUserName);
        }
        final String _tmpLatestMessage;
        if (_cursor.isNull(_cursorIndexOfLatestMessage)) {
          _tmpLatestMessage = null;
        } else {
          _tmpLatestMessage = _cursor.getString(_cursorIndexOfLatestMessage);
        }
        final String _tmpUnreadMessageCount;
        if (_cursor.isNull(_cursorIndexOfUnreadMessageCount)) {
          _tmpUnreadMessageCount = null;
        } else {
          _tmpUnreadMessageCount = _cursor.getString(_cursorIndexOfUnreadMessageCount);
        }
        final int _tmpSentStatus;
        _tmpSentStatus = _cursor.getInt(_cursorIndexOfSentStatus);
        // sentTime is read as a long, so values beyond the int range survive the round trip.
        final long _tmpSentTime;
        _tmpSentTime = _cursor.getLong(_cursorIndexOfSentTime);
        final String _tmpTargetId;
        if (_cursor.isNull(_cursorIndexOfTargetId)) {
          _tmpTargetId = null;
        } else {
          _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        }
        // Any non-zero stored value reads back as true, so 1 gives true and 0 gives false,
        // mirroring the insert binding.
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpLatestMessageId;
        _tmpLatestMessageId = _cursor.getInt(_cursorIndexOfLatestMessageId);
        _result = new ChatConversationsEntity(_tmpPortraitUrl,_tmpConversationType,_tmpSenderUserName,_tmpLatestMessage,_tmpUnreadMessageCount,_tmpSentStatus,_tmpSentTime,_tmpTargetId,_tmpIsRead,_tmpLatestMessageId);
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
  public List<ChatConversationsEntity> queryConversations() {
    final String _sql = "select * from chatconversationsentity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPortraitUrl = _cursor.getColumnIndexOrThrow("portraitUrl");
      final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("conversationType");
      final int _cursorIndexOfSenderUserName = _cursor.getColumnIndexOrThrow("senderUserName");
      final int _cursorIndexOfLatestMessage = _cursor.getColumnIndexOrThrow("latestMessage");
      final int _cursorIndexOfUnreadMessageCount = _cursor.getColumnIndexOrThrow("unreadMessageCount");
      final int _cursorIndexOfSentStatus = _cursor.getColumnIndexOrThrow("sentStatus");
      final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sentTime");
      final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("targetId");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("isRead");
      final int _cursorIndexOfLatestMessageId = _cursor.getColumnIndexOrThrow("latestMessageId");
      // The list is sized from the cursor's row count up front so it does not regrow while rows
      // are added.
      final List<ChatConversationsEntity> _result = new ArrayList<ChatConversationsEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once,
      // including the first.
      while(_cursor.moveToNext()) {
        final ChatConversationsEntity _item;
        final String _tmpPortraitUrl;
        if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
          _tmpPortraitUrl = null;
        } else {
          _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
        }
        final int _tmpConversationType;
        _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
        final String _tmpSenderUserName;
        if (_cursor.isNull(_cursorIndexOfSenderUserName)) {
          _tmpSenderUserName = null;
        } else {
          _tmpSenderUserName = _cursor.getString(_cursorIndexOfSenderUserName);
        }
        final String _tmpLatestMessage;
        if (_cursor.isNull(_cursorIndexOfLatestMessage)) {
          _tmpLatestMessage = null;
        } else {
          _tmpLatestMessage = _cursor.getString(_cursorIndexOfLatestMessage);
        }
        final String _tmpUnreadMessageCount;
        if (_cursor.isNull(_cursorIndexOfUnreadMessageCount)) {
          _tmpUnreadMessageCount = null;
        } else {
          _tmpUnreadMessageCount = _cursor.getString(_cursorIndexOfUnreadMessageCount);
        }
        final int _tmpSentStatus;
        _tmpSentStatus = _cursor.getInt(_cursorIndexOfSentStatus);
        final long _tmpSentTime;
        _tmpSentTime = _cursor.getLong(_cursorIndexOfSentTime);
        final String _tmpTargetId;
        if (_cursor.isNull(_cursorIndexOfTargetId)) {
          _tmpTargetId = null;
        } else {
          _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        }
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpLatestMessageId;
        _tmpLatestMessageId = _cursor.getInt(_cursorIndexOfLatestMessageId);
        // Each row becomes a new entity, with arguments in the same order queryConversation uses.
        _item = new ChatConversationsEntity(_tmpPortraitUrl,_tmpConversationType,_tmpSenderUserName,_tmpLatestMessage,_tmpUnreadMessageCount,_tmpSentStatus,_tmpSentTime,_tmpTargetId,_tmpIsRead,_tmpLatestMessageId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and statement are freed even if a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }
}
