package com.raldabex.newspak.data.persistence

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A story of one source; type holds the source id as text.
 */
@Entity(tableName = "news")
data class News(
    val url: String,
    val img: String,
    val title: String,
    val date: String,
    val type: String
) {
    /** Insertion order, which keeps the order in which the stories were parsed. */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
