/*
 * Room DAO over TagEntity. Tags are inserted singly or as a list, updated, deleted, cleared, and
 * read as the full list or by their text.
 */
package com.quaribex.mcatch.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.quaribex.mcatch.db.entity.TagEntity;

import java.util.List;

/**
 * The user's chosen tags.
 */
@Dao
public interface TagDao {
    @Insert
    void addTag(TagEntity tag);

    /**
     * Each tag with id 0 gets a new generated key, so inserting the same tags twice stores them
     * twice.
     */
    @Insert
    void addTags(List<TagEntity> tags);

    /** Updates the row that has the tag's id. */
    @Update
    void updateTag(TagEntity tag);

    @Delete
    void delete(TagEntity... tag);

    @Query("DELETE FROM tagentity")
    void deleteAll();

    @Query("select * from tagentity")
    List<TagEntity> getAllTag();

    /** The row with this text, or null when there is none. */
    @Query("select * from tagentity where tag == :tag")
    TagEntity queryTag(String tag);
}
