package com.quaribex.mcatch.db.dao;

import androidx.room.Dao;

/**
 * DAO of the HomeFilterCheckPayBean table. The app reads the paid-filter state from the server
 * each time, so no query is declared here yet.
 */
@Dao
public interface CheckUserPayDao {
}
