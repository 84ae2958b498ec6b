/*
 * Room DAO for the stored chat list. Rows are written with insert-or-replace or with update,
 * removed one target at a time or all at once, and read either by targetId or as the whole list.
 */
package com.quaribex.mcatch.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.quaribex.mcatch.db.entity.ChatConversationsEntity;

import java.util.List;

/**
 * The chat list rows kept locally, one per conversation target.
 */
@Dao
public interface ChatConversationsDao {
    /**
     * REPLACE overwrites a stored row with the same key, so saving a conversation again never
     * fails on a conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertConversations(ChatConversationsEntity conversations);

    @Update
    void updateConversations(ChatConversationsEntity conversations);

    @Query("delete from chatconversationsentity where targetId==:targetId")
    void deleteTargetIdsConversation(String targetId);

    @Query("delete from chatconversationsentity")
    void deleteAllConversation();

    /** The row of one target, or null when there is none. */
    @Query("select * from chatconversationsentity where targetId==:targetIds")
    ChatConversationsEntity queryConversation(String targetIds);

    /**
     * Returns every row in no set order; an empty table gives an empty list.
     */
    @Query("select * from chatconversationsentity")
    List<ChatConversationsEntity> queryConversations();
}
