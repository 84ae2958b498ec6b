/*
 * Implements CheckUserPayDao, which declares no methods, so this class only holds the RoomDatabase
 * passed to its constructor and runs no SQL.
 */
package com.quaribex.mcatch.db.dao;

import androidx.room.RoomDatabase;

/**
 * Room access for the HomeFilterCheckPayBean table, written by hand in the shape of Room's
 * generated code (no annotation processing in this build). The DAO declares no methods.
 */
@SuppressWarnings("unchecked")
public final class CheckUserPayDao_Impl implements CheckUserPayDao {
  private final RoomDatabase __db;

  public CheckUserPayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
