/*
 * Passes one source through a Gson round trip, an isChecked change and a Parcel round trip. It
 * then checks that parseDocumentsText still parses the copy like its constant, tagging each
 * headline with the constant's id.
 */
package com.raldabex.newspak

import android.os.Parcel
import com.google.gson.Gson
import com.raldabex.newspak.data.UrlData
import com.raldabex.newspak.utils.Constants
import com.raldabex.newspak.utils.parseDocumentsText
import kotlinx.coroutines.runBlocking
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Test

class SourcesTest : AppTest() {

    @Test
    fun sourceReadBackFromSavedListAndArgumentsIsStillParsedAsItsConstant() {
        // Saved unchecked, then checked again: only the id ties the copy to its constant.
        val saved = Gson().fromJson(
            Gson().toJson(UrlData(104, "BUSINESS RECORDER", listOf(), false)), UrlData::class.java
        ).apply { isChecked = true }
        val parcel = Parcel.obtain().apply {
            writeParcelable(saved, 0)
            // Rewinds the parcel so the read starts at the object just written.
            setDataPosition(0)
        }
        val source = parcel.readParcelable<UrlData>(UrlData::class.java.classLoader)!!
        val page = Jsoup.parse("""<article><a href="http://b/1"><img src="http://b/1.jpg"></a><h2><a href="http://b/1">Cotton prices ease</a></h2></article>""")

        val news = runBlocking { listOf(page).parseDocumentsText(source) }!!
        // The page links the same article from both an image and a heading, and only the heading
        // text is expected, once.
        assertEquals(listOf("Cotton prices ease"), news.map { it.title })
        // The type is the constant's id as decimal text.
        assertEquals("${Constants.CA_BUSINESS_RECORDER_NEWS.id}", news.single().type)
    }
}
