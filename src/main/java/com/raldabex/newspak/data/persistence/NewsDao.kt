/*
 * Reads, clears and bulk-inserts stories one source at a time; the read returns LiveData, so its
 * observers get a fresh list after every change to the table.
 */
package com.raldabex.newspak.data.persistence

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface NewsDao {

    @Query("SELECT * FROM news WHERE type = :from ORDER BY id")
    fun getNewsFrom(from: String): LiveData<List<News>>

    @Query("DELETE FROM news WHERE type = :from")
    fun deleteAllNews(from: String)

    @Insert
    fun insertNews(list: List<News>)
}
