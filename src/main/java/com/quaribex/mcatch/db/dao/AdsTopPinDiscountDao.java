/*
 * Room DAO over the AdsTopDiscountBean table: callers insert a discount row, delete that row, and
 * read it back through updateAdsTopPinDiscount.
 */
package com.quaribex.mcatch.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.quaribex.mcatch.data.protocal.bean.AdsTopDiscountBean;

/**
 * The cached pin discounts (at most one row is kept by the callers).
 */
@Dao
public interface AdsTopPinDiscountDao {
    /**
     * Uses the default conflict strategy, which aborts, so inserting a row whose key is already
     * stored throws instead of overwriting it.
     */
    @Insert
    void addAdsTopPinDiscount(AdsTopDiscountBean purchase);

    @Delete
    void removeAdsTopPinDiscount(AdsTopDiscountBean purchase);

    /** The stored discount row, or null when none is stored. */
    @Query("select * from adstopdiscountbean")
    AdsTopDiscountBean updateAdsTopPinDiscount();
}
