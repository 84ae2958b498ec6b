/*
 * Manages TagEntity rows through Room; each row holds a tag string, two boolean flags and a system
 * id under an integer id. The constructor prepares four statements: insert, delete by id, update
 * by id, and delete of every row. Each write method runs one of them in its own transaction, so a
 * list or varargs call applies in full or, if any element throws, not at all. The two reads pass
 * the tag, flags and system id to the entity constructor and set the id afterwards. Booleans are
 * stored in the database as 1 and 0.
 */
package com.quaribex.mcatch.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaribex.mcatch.db.entity.TagEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TagDao_Impl implements TagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTagEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTagEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTagEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagEntity = new EntityInsertionAdapter<TagEntity>(__db) {
      @Override
      public String createQuery() {
        // A bound id of 0 is turned into NULL by nullif, which SQLite replaces with a new rowid
        // when id is an INTEGER PRIMARY KEY. A nonzero id is inserted as given.
        return "INSERT OR ABORT INTO `TagEntity`(`id`,`tag`,`isSelectTag`,`isUserTag`,`systemId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TagEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getTag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTag());
        }
        final int _tmp;
        // Flags are stored as 1 for true and 0 for false; the reads treat any nonzero value as
        // true.
        _tmp = value.isSelectTag() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isUserTag() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        if (value.getSystemId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSystemId());
        }
      }
    };
    this.__deletionAdapterOfTagEntity = new EntityDeletionOrUpdateAdapter<TagEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TagEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TagEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTagEntity = new EntityDeletionOrUpdateAdapter<TagEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is bound at both the first and the sixth placeholder, so an update writes the id
        // back to itself and never moves a row to another id.
        return "UPDATE OR ABORT `TagEntity` SET `id` = ?,`tag` = ?,`isSelectTag` = ?,`isUserTag` = ?,`systemId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TagEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getTag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTag());
        }
        stmt.bindLong(3, value.isSelectTag() ? 1 : 0);
        stmt.bindLong(4, value.isUserTag() ? 1 : 0);
        if (value.getSystemId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSystemId());
        }
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tagentity";
        return _query;
      }
    };
  }

  @Override
  public void addTag(TagEntity tag) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTagEntity.insert(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addTags(List<TagEntity> tags) {
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction. If one row breaks a constraint, OR ABORT
      // throws and the rows already inserted by this call are rolled back.
      __insertionAdapterOfTagEntity.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTag(TagEntity tag) {
    __db.beginTransaction();
    try {
      // Updates the row with the tag's id. An id not in the table changes nothing.
      __updateAdapterOfTagEntity.handle(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TagEntity... tag) {
    __db.beginTransaction();
    try {
      // Each given entity is deleted by its id inside the single transaction. An empty argument
      // array deletes nothing, and ids not in the table change nothing.
      __deletionAdapterOfTagEntity.handleMultiple(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // the compiled statement goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<TagEntity> getAllTag() {
    final String _sql = "select * from tagentity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfIsSelectTag = _cursor.getColumnIndexOrThrow("isSelectTag");
      final int _cursorIndexOfIsUserTag = _cursor.getColumnIndexOrThrow("isUserTag");
      final int _cursorIndexOfSystemId = _cursor.getColumnIndexOrThrow("systemId");
      final List<TagEntity> _result = new ArrayList<TagEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TagEntity _item;
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final boolean _tmpIsSelectTag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelectTag);
        _tmpIsSelectTag = _tmp != 0;
        final boolean _tmpIsUserTag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserTag);
        _tmpIsUserTag = _tmp_1 != 0;
        final String _tmpSystemId;
        _tmpSystemId = _cursor.getString(_cursorIndexOfSystemId);
        // The constructor takes no id, so the id column is read on its own and set on the new
        // entity.
        _item = new TagEntity(_tmpTag,_tmpIsSelectTag,_tmpIsUserTag,_tmpSystemId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TagEntity queryTag(String tag) {
    // SQLite compares table names without regard to case, so tagentity names the TagEntity table.
    // A null tag binds NULL, and tag == NULL matches no row, so the result is null.
    final String _sql = "select * from tagentity where tag == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfIsSelectTag = _cursor.getColumnIndexOrThrow("isSelectTag");
      final int _cursorIndexOfIsUserTag = _cursor.getColumnIndexOrThrow("isUserTag");
      final int _cursorIndexOfSystemId = _cursor.getColumnIndexOrThrow("systemId");
      final TagEntity _result;
      // Only the first match is used. With duplicate tags and no ORDER BY, the query does not fix
      // which row is returned.
      if(_cursor.moveToFirst()) {
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final boolean _tmpIsSelectTag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelectTag);
        _tmpIsSelectTag = _tmp != 0;
        final boolean _tmpIsUserTag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserTag);
        _tmpIsUserTag = _tmp_1 != 0;
        final String _tmpSystemId;
        _tmpSystemId = _cursor.getString(_cursorIndexOfSystemId);
        _result = new TagEntity(_tmpTag,_tmpIsSelectTag,_tmpIsUserTag,_tmpSystemId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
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
