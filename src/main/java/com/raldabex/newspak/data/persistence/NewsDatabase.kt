/*
 * Keeps one Room database per process, in the file news.db, built from the application context.
 * The volatile read skips the lock once the field is set, and the second check inside synchronized
 * stops two racing threads from each building one.
 */
package com.raldabex.newspak.data.persistence

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [News::class], version = 1, exportSchema = false)
abstract class NewsDatabase : RoomDatabase() {

    abstract fun newsDao(): NewsDao

    companion object {

        @Volatile
        private var INSTANCE: NewsDatabase? = null

        fun getInstance(context: Context): NewsDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    NewsDatabase::class.java,
                    "news.db"
                ).build().also { INSTANCE = it }
            }
    }
}
