/*
 * Implements FilerLabelDao.getFilterLabel. It binds the tag name to a one-argument select, reads
 * only the first matching row, and builds a FilterLabelBean from its id, name and isSelected
 * columns. When no row matches it returns null.
 */
package com.quaribex.mcatch.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.quaribex.mcatch.data.protocal.bean.FilterLabelBean;

/**
 * Room access for the local Home filter tags (table FilterLabelBean), written by hand in the
 * shape of Room's generated code (no annotation processing in this build).
 */
@SuppressWarnings("unchecked")
public final class FilerLabelDao_Impl implements FilerLabelDao {
  private final RoomDatabase __db;

  public FilerLabelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public FilterLabelBean getFilterLabel(String name) {
    // name is the primary key, so at most one row matches; a null name binds NULL and matches
    // nothing.
    final String _sql = "select * from filterlabelbean where name == ?";
    // Reserves one bind slot, filled at index 1 because SQLite argument positions start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final FilterLabelBean _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        // SQLite has no boolean type, so the flag is stored as an integer and any nonzero value
        // reads as selected; for example 1 gives true and 0 gives false.
        _tmpIsSelected = _tmp != 0;
        _result = new FilterLabelBean(_tmpId,_tmpName,_tmpIsSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs whether the method returns or throws, so the cursor and the statement are always
      // released.
      _cursor.close();
      _statement.release();
    }
  }
}
