/*
 * Room DAO over PurchaseEntity. Goods are added one at a time, removed singly or all together, and
 * read either by queryKey or as the full list.
 */
package com.quaribex.mcatch.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.quaribex.mcatch.db.entity.PurchaseEntity;

import java.util.List;

/**
 * The Google Play goods the app sells (coin packages and VIP terms), found by their query key.
 */
@Dao
public interface GoodsDao {
    /**
     * Uses the default strategy, which aborts, so inserting goods whose primary key is already
     * stored throws.
     */
    @Insert
    void insertGoods(PurchaseEntity purchaseEntities);

    @Delete
    void deleteGoods(PurchaseEntity purchaseEntity);

    @Query("delete from purchaseentity")
    void deleteAllGoods();

    /** The goods with this query key, or null when there is none. */
    @Query("select * from purchaseentity where queryKey==:queryKey")
    PurchaseEntity queryGoods(String queryKey);

    @Query("select * from purchaseentity")
    List<PurchaseEntity> queryAllGoods();
}
