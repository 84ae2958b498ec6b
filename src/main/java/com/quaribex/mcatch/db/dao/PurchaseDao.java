/*
 * Room DAO that appends PurchaseHistoryBean rows and reads all of them back; no method here
 * deletes or changes a row.
 */
package com.quaribex.mcatch.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean;

import java.util.List;

/**
 * Google Play purchases waiting for the server's confirmation.
 */
@Dao
public interface PurchaseDao {
    @Insert
    void insert(PurchaseHistoryBean bean);

    @Query("SELECT * FROM purchasehistorybean")
    List<PurchaseHistoryBean> queryList();
}
