/*
 * Room DAO for MyPawCountBean: a balance is written with insert-or-replace, removed with delete,
 * and read back through updateMyPaw.
 */
package com.quaribex.mcatch.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.quaribex.mcatch.data.protocal.bean.MyPawCountBean;

/**
 * The cached coin (paw) balance; callers keep a single row.
 */
@Dao
public interface MyPawDao {
    /**
     * REPLACE lets a new balance overwrite the stored row that has the same key, so writing again
     * does not add a second row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addMyPawCount(MyPawCountBean bean);

    @Delete
    void remove(MyPawCountBean bean);

    /** The stored balance row, or null when none is stored. */
    @Query("select * from myPawCountBean")
    MyPawCountBean updateMyPaw();
}
