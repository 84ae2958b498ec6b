/*
 * Room DAO with a single read that returns every stored CityEntity row as a list.
 */
package com.quaribex.mcatch.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.quaribex.mcatch.db.entity.CityEntity;

import java.util.List;

/**
 * The stored last known place(s) of the user (read as database.companyDao.allCity).
 */
@Dao
public interface CityDao {
    @Query("select * from cityentity")
    List<CityEntity> getAllCity();
}
