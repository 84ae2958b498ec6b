/*
 * Room DAO for cached users. insertUserInfo stores a user or overwrites a stored one,
 * updateUserInfo rewrites only a row that already exists, and queryUserInfo looks a user up by
 * userId.
 */
package com.quaribex.mcatch.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.quaribex.mcatch.db.entity.UserInfoEntity;

/**
 * Cached name and photo of the users met in chats and ads, keyed by user id.
 */
@Dao
public interface UserInfoDao {
    /** Stores the user, replacing an earlier row with the same userId. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserInfo(UserInfoEntity entity);

    /**
     * Changes only a row whose userId is already stored; an unknown user is not added, so new
     * users need insertUserInfo.
     */
    @Update
    void updateUserInfo(UserInfoEntity entity);

    /** The cached user, or null when unknown. */
    @Query("select * from userinfoentity where userId == :userId")
    UserInfoEntity queryUserInfo(String userId);
}
