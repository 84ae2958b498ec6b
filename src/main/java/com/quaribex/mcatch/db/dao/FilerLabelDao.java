package com.quaribex.mcatch.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.quaribex.mcatch.data.protocal.bean.FilterLabelBean;

/**
 * The Home search filter tags kept locally (keyed by name).
 */
@Dao
public interface FilerLabelDao {
    /** The stored filter tag with this name, or null when there is none. */
    @Query("select * from filterlabelbean where name == :name")
    FilterLabelBean getFilterLabel(String name);
}
