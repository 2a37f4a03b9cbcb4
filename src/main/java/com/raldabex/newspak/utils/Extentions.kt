/*
 * Turns a list of page addresses into a list of News entries for a feed. getBaseDocuments fetches
 * every address at once on the IO dispatcher and returns the parsed Jsoup documents in input
 * order, with null for pages that failed. parseDocumentsText then picks a CSS selector by the
 * UrlData constant and passes each matching element to getNews, which reads url, image, title and
 * sometimes date from that element, or returns null when the markup does not fit. getAdsList
 * removes repeated urls and short titles and inserts placeholder ad entries. None of these
 * functions keeps state between calls; the expected order is fetch, parse, then getAdsList.
 */
package com.raldabex.newspak.utils

import android.util.Log
import com.raldabex.newspak.data.UrlData
import com.raldabex.newspak.data.persistence.News
import com.raldabex.newspak.utils.Constants.Companion.B_AL_ARABIYA_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_ARY_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_BBC_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_BOL_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_BUSINESS_RECORDER_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_CNN_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_CTGN_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_DAILY_TIMES_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_DAWN_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_DW_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_ECONOMIST_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_FINANCIAL_TIMES_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_FORBES_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_GEO_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_NATION_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_PROFIT_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_PRO_PAKISTANI_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_REUTERS_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_SCMP_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_THE_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_TRIBUNE_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_TRT_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_WP_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_WSJ_NEWS
import com.raldabex.newspak.utils.Constants.Companion.B_XINHUA_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_ABC_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_AL_ARABIYA_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_AL_JAZEERA_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_AP_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_ARY_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_BBC_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_BOL_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_BUSINESS_RECORDER_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_CBS_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_CNN_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_CTGN_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_DAILY_TIMES_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_DAWN_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_DW_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_EURO_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_FOREIGN_POLICY_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_FORBES_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_FRIDAY_TIMES_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_GEO_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_GLOBAL_TIMES_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_GULF_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_INDEPENDENT_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_INDIAN_EXPRESS_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_INDIA_TODAY_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_NATION_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_NBC_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_NDTV_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_NEWS_18_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_NEWS_24_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_NYT_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_PAKISTAN_OBSERVER_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_PAKISTAN_TODAY_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_QUARTZ_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_SCMP_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_SCROLL_IN_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_THE_HINDU_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_THE_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_THE_QUINT_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_TIMES_NOW_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_TIME_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_TRIBUNE_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_TRT_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_WAM_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_WP_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_XINHUA_NEWS
import com.raldabex.newspak.utils.Constants.Companion.CA_ZEE_NEWS
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

/**
 * Runs block only when both arguments are non-null, passing them as non-null types; otherwise it
 * returns null without calling block. The result is also null when block itself returns null, so a
 * caller cannot tell the two cases apart. For example safeLet("a", 2) { s, n -> s.repeat(n) }
 * gives "aa", while safeLet(null, 2) with the same block gives null.
 */
fun <T1: Any, T2: Any, R: Any> safeLet(p1: T1?, p2: T2?, block: (T1, T2)->R?): R? = if (p1 != null && p2 != null) block(p1, p2) else null

/**
 * Treats the receiver string as a URL, downloads it with Jsoup and returns the parsed page, or
 * null on any failure. The call blocks the calling thread until the response arrives, so it
 * belongs off the main thread, as getBaseDocuments arranges with Dispatchers.IO.
 */
internal fun String.getBaseDocument(): Document? {
    return try {
        // connect builds the request, userAgent replaces Jsoup's default identification with a
        // fixed desktop browser string, and get performs the GET and parses the body as HTML. A
        // malformed URL, a network error or an HTTP error status each surface as an exception at
        // this point.
        Jsoup.connect(this)
            .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
            .get()
    } catch (e: Exception) {
        // Each failure is only printed and turned into null, so one unreachable page never stops
        // the others; the caller sees a null slot in place of an exception.
        e.printStackTrace()
        null
    }
}
/**
 * Fetches every address in the receiver at the same time and returns one entry per address in the
 * same order, null where that page could not be loaded. The whole result is null only when
 * something throws outside the per-page fetch, and an empty receiver gives an empty list.
 */
suspend fun List<String>.getBaseDocuments(): List<Document?>? {
    // withContext keeps the suspend call on the IO dispatcher until every fetch has finished, so
    // the caller resumes only with the complete list.
    return withContext(Dispatchers.IO) {
        try {
            // Holds one Deferred per link so that all fetches start before any of them is awaited;
            // awaiting inside the loop would run the downloads one after another.
            val taskList = ArrayList<Deferred<Document?>>()
            // this@getBaseDocuments names the list receiver explicitly, because inside withContext
            // the plain this refers to the coroutine scope.
            this@getBaseDocuments.forEach { link ->
                taskList.add(async(Dispatchers.IO) { link.getBaseDocument() })
            }
            // awaitAll suspends until every Deferred finishes and returns their values in taskList
            // order, which is the order of the input links, so result index i belongs to link i.
            // For three links where the second fails, the result is document, null, document.
            taskList.awaitAll()
        } catch (e: Exception) {
            // Reached only when an exception escapes async or awaitAll, since getBaseDocument
            // catches its own errors; any results already gathered are discarded and the caller
            // gets null.
            e.printStackTrace()
            null
        }
    }
}
/**
 * Parses every document with the selector rules for one source and returns the News entries found,
 * in document order and, within a document, in page order. It returns null when data matches none
 * of the handled constants and an empty list when the source is handled but nothing usable was
 * found, so a caller can tell an unknown source from an empty result.
 */
suspend fun List<Document?>.parseDocumentsText(data: UrlData): List<News>? {
    // Parsing works on trees that are already downloaded, which is CPU work, so it runs on the
    // Default dispatcher rather than IO.
    return withContext(Dispatchers.Default) {
        // Shared accumulator for all branches; each branch appends to it and it is returned as it
        // stands after the when, so entries are neither sorted nor deduplicated here.
        val newsList = ArrayList<News>()
        // when compares data against each constant by equality and runs exactly one branch. Each
        // branch decides which elements count as one story, and getNews for the same constant
        // decides how to read them.
        when(data) {
            // Every article element anywhere in the body is a candidate; those that lack the link,
            // image or heading link that getNews expects turn into null and are skipped.
            CA_DAWN_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body = doc?.body() ?: return@forEach
                    // Jsoup's select returns an empty Elements collection instead of null when
                    // nothing matches, so a page without matches simply adds no entries.
                    val screenElements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        // Only non-null results are kept, so a malformed candidate costs nothing
                        // but the attempt.
                        getNews(it, CA_DAWN_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Candidates are list items found inside ul elements, not every li on the page;
            // getNews also needs a p element in each for the date.
            CA_THE_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val liElements: Elements = body.select("ul") ?: return@forEach
                    // select on an Elements collection searches within every matched ul, so items
                    // from all lists on the page end up together in document order.
                    val screenElements: Elements = liElements.select("li") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_THE_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Every li in the body is a candidate, which includes navigation and menu items;
            // getNews rejects those because they lack an h2 or img, which makes it throw inside
            // its try.
            CA_TRIBUNE_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("li") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_TRIBUNE_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Stories are div elements with class itemblog; getNews reads their image from an
            // inline style attribute instead of an img element.
            CA_NATION_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.itemblog") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_NATION_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same article selection as CA_DAWN_NEWS; here getNews passes an empty date through
            // pass.
            CA_BUSINESS_RECORDER_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_BUSINESS_RECORDER_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Candidates are article elements, and getNews needs at least three anchors and two
            // paragraphs in each, so shorter articles drop out.
            CA_DAILY_TIMES_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_DAILY_TIMES_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Articles go to getNews, which makes two attempts, preferring the heading link in the
            // second h2 and falling back to the first.
            CA_PAKISTAN_TODAY_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_PAKISTAN_TODAY_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Blocks with class td_module_1 are the candidates; getNews reads their title from an
            // h3 link.
            CA_PAKISTAN_OBSERVER_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.td_module_1") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_PAKISTAN_OBSERVER_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Candidates are article elements; getNews reads the image from the data-src attribute
            // rather than src and the title from an h3 link.
            CA_FRIDAY_TIMES_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_FRIDAY_TIMES_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Blocks with class latestArticle; getNews takes the title from the first h4's own
            // text and the image from data-src.
            CA_TRT_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.latestArticle") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_TRT_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Blocks with class list; the image is read from the img inside the first link, not
            // from any image in the block.
            CA_GEO_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.list") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_GEO_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Two full passes over all documents: every td-block-span4 match from every document
            // is added before any td-module-container match, so the result is grouped by selector
            // rather than by document.
            CA_ARY_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.td-block-span4") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_ARY_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
                // A block matching both selectors, for example one nested in the other, can yield
                // the same story twice; getAdsList later keeps only the first entry per url.
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.td-module-container") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_ARY_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Blocks with class catesquarebox; getNews removes the -90x90 token from the data-src
            // image address.
            CA_BOL_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.catesquarebox") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_BOL_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Blocks with class row-content; getNews expects an h4 holding a link for the title.
            CA_GLOBAL_TIMES_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.row-content") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_GLOBAL_TIMES_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Unlike the two-pass branches, both selectors run inside one loop, so a document's
            // item_wraper entries are followed directly by its cg-newsWrapper entries before the
            // next document starts.
            CA_CTGN_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    // Both layouts are read from each document in turn
                    doc?.body()?.select("div.item_wraper")?.forEach {
                        getNews(it, CA_CTGN_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                    // Reads the body again for the second layout; a null document or body stops
                    // the current iteration here through return@forEach.
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.cg-newsWrapper") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_CTGN_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Two passes as with CA_ARY_NEWS: all bigPic02 blocks from every document come first,
            // then all bottom-dashed blocks; getNews handles blocks with and without an image.
            CA_XINHUA_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.bigPic02") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_XINHUA_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
                // Second pass; for blocks without any img, getNews leaves the image empty and
                // takes the title from the first link.
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.bottom-dashed") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_XINHUA_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Blocks with class article-level; getNews takes url and title from the second anchor
            // and puts a fixed host prefix in front of the href, so it expects a site-relative
            // path.
            CA_SCMP_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.article-level") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_SCMP_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Article candidates whose title sits in a span inside the h3 link; getNews puts a
            // fixed host prefix in front of that link.
            CA_BBC_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_BBC_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Read like CA_BBC_NEWS, with a different fixed host prefix on the h3 link.
            CA_CNN_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_CNN_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Candidates are div elements with class css-1cp3ece; getNews reads the title from the
            // first h2 and puts a fixed host prefix in front of the first href.
            CA_NYT_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.css-1cp3ece") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_NYT_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // div.row matches every element with class row, nested rows included; getNews keeps
            // only those with at least three anchors, since it reads the title from the third.
            CA_WP_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.row") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_WP_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Article candidates; getNews finds the image by going from the first link to its
            // first span to the img inside it, and reads the title from the first h4.
            CA_CBS_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_CBS_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Every section is a candidate; getNews requires an h2 holding a link and always
            // leaves the image empty for this source.
            CA_ABC_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("section") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_ABC_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Every li is a candidate; getNews takes the title from the second h2, so items with
            // fewer than two headings fail on the index and are dropped.
            CA_NBC_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("li") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_NBC_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Article candidates; getNews cuts the image address out of an anchor's inline style,
            // trying the eighth anchor first and the second after that.
            CA_FORBES_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_FORBES_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Every li is a candidate; getNews needs a div with class _8S5gh for the title, which
            // filters out unrelated list items.
            CA_QUARTZ_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("li") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_QUARTZ_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Article candidates; getNews puts a host prefix in front of both url and image, and
            // takes the title from a span inside the h3 link.
            CA_AL_JAZEERA_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_AL_JAZEERA_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // basicTeaser blocks; url and image come from Elements.attr, which returns an empty
            // string instead of failing, so only a missing h2 rejects a block.
            CA_DW_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.basicTeaser") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_DW_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // taxonomy-tout blocks; read like CA_DW_NEWS except that the link gets a fixed host
            // prefix.
            CA_TIME_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.taxonomy-tout") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_TIME_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // div.article blocks; getNews reads the image from an amp-img element rather than img.
            CA_INDEPENDENT_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_INDEPENDENT_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // content-block divs; the title must be an h3 inside the second anchor, otherwise
            // getNews returns null.
            CA_FOREIGN_POLICY_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.content-block") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_FOREIGN_POLICY_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Article candidates; the image comes from the data-src of the img inside the first
            // link, and the title from the first link of the first h3.
            CA_EURO_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_EURO_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Every li is a candidate; only items with an h2 holding a link get through getNews.
            CA_GULF_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("li") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_GULF_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // The first pass takes hero anchors themselves as items. Jsoup's select includes the
            // element it is called on when that element matches, so inside getNews
            // item.select("a") starts with the hero anchor itself.
            CA_AL_ARABIYA_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val elements: Elements = body.select("a.sectionHero_element") ?: return@forEach
                    elements.forEach {
                        getNews(it, CA_AL_ARABIYA_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
                // Second pass for list-item entries, added after every hero entry of every
                // document; getNews switches to reading span.title whenever an item has no h2.
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("li.list-item") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_AL_ARABIYA_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // mainPost blocks; the title is the link text inside the first h3, and the image sits
            // inside the first link.
            CA_WAM_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.mainPost") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_WAM_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Items are anchors with class component_2, so the matched anchor itself supplies the
            // url through item.select("a"); the title comes from a div with class text inside it.
            CA_TIMES_NOW_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("a.component_2") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_TIMES_NOW_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // custom-story-card-4 blocks; the title must be an h2 inside the first link.
            CA_THE_QUINT_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.custom-story-card-4") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_THE_QUINT_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Every li is a candidate; getNews takes the title from an h1, so list items without
            // one are dropped.
            CA_SCROLL_IN_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val elements: Elements = body.select("li") ?: return@forEach
                    elements.forEach {
                        getNews(it, CA_SCROLL_IN_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Every li is passed to getNews, which logs it and then tries two ways of reading it.
            CA_THE_HINDU_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val elements: Elements = body.select("li") ?: return@forEach
                    elements.forEach {
                        getNews(it, CA_THE_HINDU_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val elements: Elements = body.select("li") ?: return@forEach
                    elements.forEach {
                        getNews(it, CA_THE_HINDU_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // FeedCard blocks; getNews puts a fixed host prefix in front of the href and reads the
            // title from the first h3.
            CA_AP_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.FeedCard") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_AP_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // blog_list_row blocks; the title is the first h4's own text.
            CA_NEWS_18_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.blog_list_row") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_NEWS_18_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // catagory-listing blocks; url and title come from the first h2 link, with a fixed
            // host prefix on the url.
            CA_INDIA_TODAY_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.catagory-listing") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_INDIA_TODAY_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // news_Itm blocks; the image must sit inside the first link and the title inside an h2
            // link.
            CA_NDTV_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.news_Itm") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_NDTV_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // section-article blocks; the first link supplies both the host-prefixed url and the
            // image.
            CA_ZEE_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.section-article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_ZEE_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Article candidates; the title is the first span's own text and the image the
            // data-src of the first img.
            CA_NEWS_24_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_NEWS_24_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // div.articles blocks; the image comes from data-lazy-src and the title from the link
            // in div.title.
            CA_INDIAN_EXPRESS_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.articles") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, CA_INDIAN_EXPRESS_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // most-popular-head blocks; the title is the first h2's own text, not a link inside
            // it.
            B_THE_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.most-popular-head") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_THE_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // td-module-thumb blocks; getNews takes the title from the first link's title
            // attribute instead of any heading text.
            B_PROFIT_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.td-module-thumb") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_PROFIT_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Article candidates; url and title both come from the h2 link.
            B_PRO_PAKISTANI_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_PRO_PAKISTANI_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Article candidates; getNews looks for the image in the first link and then in the
            // second.
            B_WSJ_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_WSJ_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Reads article elements the same way as CA_DAWN_NEWS; the entries carry this
            // constant's id as their type.
            B_DAWN_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_DAWN_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Every li is a candidate; getNews needs at least four anchors because it reads the
            // third and the fourth.
            B_FINANCIAL_TIMES_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("li") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_FINANCIAL_TIMES_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // ds-layout-grid blocks; the title is the second span inside the h2 link.
            B_ECONOMIST_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.ds-layout-grid") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_ECONOMIST_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same selection and reading as CA_TRIBUNE_NEWS, typed with this constant's id.
            B_TRIBUNE_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("li") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_TRIBUNE_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same selection and reading as CA_BUSINESS_RECORDER_NEWS.
            B_BUSINESS_RECORDER_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_BUSINESS_RECORDER_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same as CA_NATION_NEWS: itemblog blocks whose image comes from an inline style.
            B_NATION_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.itemblog") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_NATION_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same as CA_DAILY_TIMES_NEWS, including the third-anchor image rule in getNews.
            B_DAILY_TIMES_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_DAILY_TIMES_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same as CA_TRT_NEWS: latestArticle blocks with a data-src image and an h4 title.
            B_TRT_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.latestArticle") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_TRT_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same as CA_GEO_NEWS: div.list blocks whose image sits inside the first link.
            B_GEO_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.list") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_GEO_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same two-pass order as CA_ARY_NEWS: all td-block-span4 matches from every document,
            // then all td-module-container matches.
            B_ARY_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.td-block-span4") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_ARY_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.td-module-container") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_ARY_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same as CA_BOL_NEWS, including the removal of the -90x90 token from the image.
            B_BOL_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.catesquarebox") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_BOL_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same per-document order as CA_CTGN_NEWS: item_wraper entries of a document, then its
            // cg-newsWrapper entries.
            B_CTGN_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    // Both layouts are read from each document in turn
                    doc?.body()?.select("div.item_wraper")?.forEach {
                        getNews(it, B_CTGN_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.cg-newsWrapper") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_CTGN_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same two passes as CA_XINHUA_NEWS, bigPic02 blocks first and bottom-dashed blocks
            // after them.
            B_XINHUA_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.bigPic02") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_XINHUA_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.bottom-dashed") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_XINHUA_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same as CA_SCMP_NEWS; getNews needs at least two anchors per block.
            B_SCMP_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.article-level") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_SCMP_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same as CA_BBC_NEWS: the title is read from a span inside the h3 link.
            B_BBC_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_BBC_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same as CA_CNN_NEWS.
            B_CNN_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_CNN_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same as CA_WP_NEWS; only rows with at least three anchors survive getNews.
            B_WP_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.row") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_WP_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same as CA_FORBES_NEWS, with the image taken from an anchor's inline style.
            B_FORBES_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_FORBES_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same as CA_DW_NEWS; only a missing h2 rejects a block.
            B_DW_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("div.basicTeaser") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_DW_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Same two passes as CA_AL_ARABIYA_NEWS, hero anchors of every document first and list
            // items after them.
            B_AL_ARABIYA_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val elements: Elements = body.select("a.sectionHero_element") ?: return@forEach
                    elements.forEach {
                        getNews(it, B_AL_ARABIYA_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("li.list-item") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_AL_ARABIYA_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            // Article candidates; getNews reads the image from an org-src attribute and puts a
            // fixed host prefix in front of the first link.
            B_REUTERS_NEWS -> {
                this@parseDocumentsText.forEach { doc ->
                    val body : Element = doc?.body() ?: return@forEach
                    val screenElements: Elements = body.select("article") ?: return@forEach
                    screenElements.forEach {
                        getNews(it, B_REUTERS_NEWS)?.let { screen -> newsList.add(screen) }
                    }
                }
            }
            else -> return@withContext null
        }
        // Reached only by handled constants; the else branch leaves withContext with null before
        // this point.
        newsList
    }
}

// Drops repeated urls and short titles, then inserts an ad entry after every third item
fun List<News>.getAdsList(): List<News> {
    // Result list: the filtered entries with ad placeholders between them.
    val tempList: ArrayList<News> = ArrayList()
    // Urls seen so far, compared by exact string equality, so addresses that differ only in case
    // or a trailing slash count as different.
    val tempUrlList: HashSet<String> = HashSet()
    val distinctList : ArrayList<News> = ArrayList()
    // HashSet.add returns false for a url already present, so the first entry for each url wins,
    // later repeats are dropped and the original order is kept.
    this.forEach { items ->
        if (tempUrlList.add(items.url)) {
            distinctList.add(items)
        }
    }
    val filteredList = ArrayList<News>()
    // Keeps titles longer than 20 characters: a 20-character title is dropped, a 21-character one
    // is kept.
    distinctList.forEach { item ->
        if(item.title.isNotEmpty() && item.title.length>20){
            filteredList.add(item)
        }
    }
    // index counts only filtered entries, not inserted placeholders, so each insertion does not
    // shift the spacing of the next one.
    filteredList.forEachIndexed  { index, item ->
        run {
            tempList.add(item)
            // With ADS_PER_SKIP at 3, indexes 2, 5 and 8 close a group, so seven entries become
            // entry, entry, entry, ad, entry, entry, entry, ad, entry; no ad follows an incomplete
            // last group. A value of 0 would make the modulo throw ArithmeticException.
            if ((index + 1) % Constants.ADS_PER_SKIP == 0)
                // The placeholder has an empty url, date and type and the title Ads; it is added
                // after deduplication and the length filter, so repeated placeholders and the
                // short title are never removed.
                tempList.add(
                    News(
                        url = "",
                        img = "https://appsamurai.com/wp-content/uploads/2017/02/mobile-ad-types.png",
                        title = "Ads",
                        date = "",
                        type = ""
                    )
                )
        }
    }
    // Empty input gives an empty list, and fewer kept entries than ADS_PER_SKIP give a list with
    // no placeholder at all.
    return tempList
}
/**
 * Builds one News from a candidate element using the markup rules for data, or returns null when
 * the element lacks the expected shape. Each !! after first(), each [n] index and each substring
 * can throw, and the outer catch turns any such failure into null, so the exception is what
 * filters out the unrelated elements that the broad selectors pick up.
 */
private fun getNews(item: Element, data: UrlData): News? {
    // Wraps the whole when so that an exception in any branch that has no inner try still becomes
    // null.
    return try {
        // The else branch returns null for constants without reading rules, so such a source would
        // give no entries even if parseDocumentsText selected elements for it.
        when(data) {
            // The url is the first link's href, which Jsoup's attr returns as an empty string
            // rather than null when missing; only a missing a, img or h2 link makes this case
            // fail.
            CA_DAWN_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("h2").first()!!.select("a").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Also needs a p element, whose own text becomes the date; ownText leaves out text
            // inside child tags.
            CA_THE_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("h2").first()!!.select("a").first()!!.ownText()),
                    date = pass(item.select("p").first()!!.ownText()),
                    type = "${data.id}"
                )
            }
            // The title is the h2's own text, so an h2 whose text sits only inside a child link
            // gives an empty title, which getAdsList later drops.
            CA_TRIBUNE_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("h2").first()!!.ownText()),
                    date = pass(""),
                    type = "${data.id}"
                )
            }
            // Same shape as CA_DAWN_NEWS except that the image comes from a style attribute, not
            // an img.
            CA_NATION_NEWS -> {
                // Elements.attr returns the style of the first img_bckg element that has one, or
                // an empty string when none does.
                val imgAttr = item.getElementsByClass("img_bckg").attr("style")
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(imgAttr.substring(imgAttr.indexOf("https://"), imgAttr.indexOf(")"))),
                    title = pass(item.select("h2").first()!!.select("a").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            CA_BUSINESS_RECORDER_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("h2").first()!!.select("a").first()!!.ownText()),
                    date = pass(""),
                    type = "${data.id}"
                )
            }
            CA_DAILY_TIMES_NEWS -> {
                // Strips the 12-character size suffix from the thumbnail name
                val builder = StringBuilder()
                // Takes the image from the third anchor, so an article with fewer than three links
                // fails here. For a src of abc-300x200.jpg, removing the last 12 characters leaves
                // abc and appending .jpg gives abc.jpg; a src shorter than 12 characters makes
                // delete throw.
                val img = builder.append(item.select("a")[2].select("img").first()!!.attr("src"))
                    .apply { delete(length-12, length) }
                    .append(".jpg")
                // The url and title come from the h2 link, and the date is the own text of the
                // second p, so at least two paragraphs are required.
                News(
                    url = pass(item.select("h2").first()!!.select("a").first()!!.attr("href")),
                    img = pass("$img"),
                    title = pass(item.select("h2").first()!!.select("a").first()!!.ownText()),
                    date = pass(item.select("p")[1].ownText()),
                    type = "${data.id}"
                )
            }
            // Has its own nested try, so a failure here returns null from the inner catch without
            // reaching the outer one.
            CA_PAKISTAN_TODAY_NEWS -> {
                try {
                    // Indexing h2 at [1] throws when there is only one heading, which moves to the
                    // catch; the elvis part runs only when a second h2 exists but has no link, and
                    // then uses the first heading's link.
                    News(
                        url = pass(item.select("a").first()!!.attr("href")),
                        img = pass(item.select("a").first()!!.select("img").first()!!.attr("src")),
                        title = pass(item.select("h2")[1]?.select("a")?.first()?.ownText() ?: item.select("h2").first()!!.select("a").first()!!.ownText()),
                        date = pass(item.select("p").first()!!.ownText()),
                        type = "${data.id}"
                    )
                } catch (e: Exception) {
                    // Retry that reads the title from the first h2; a failure here gives null
                    // directly.
                    try {

                        News(
                            url = pass(item.select("a").first()!!.attr("href")),
                            img = pass(item.select("a").first()!!.select("img").first()!!.attr("src")),
                            title = pass(item.select("h2").first()!!.select("a").first()!!.ownText()),
                            date = pass(item.select("p").first()!!.ownText()),
                            type = "${data.id}"
                        )
                    } catch (e: Exception) {
                        null
                    }
                }
            }
            // Title from the link in the first h3; the date is always empty.
            CA_PAKISTAN_OBSERVER_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("h3").first()!!.select("a").first()!!.ownText()),
                    date = pass(""),
                    type = "${data.id}"
                )
            }
            // Image from data-src of the first img and title from the first h3 link.
            CA_FRIDAY_TIMES_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("data-src")),
                    title = pass(item.select("h3").first()!!.select("a").first()!!.ownText()),
                    date = pass(""),
                    type = "${data.id}"
                )
            }
            // Title is the first h4's own text; image from data-src.
            CA_TRT_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("data-src")),
                    title = pass(item.select("h4").first()!!.ownText()),
                    date = pass(""),
                    type = "${data.id}"
                )
            }
            // The image must be inside the first link; the title is the first h2's own text.
            CA_GEO_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("a").first()!!.select("img").first()!!.attr("src")),
                    title = pass(item.select("h2").first()!!.ownText()),
                    date = pass(""),
                    type = "${data.id}"
                )
            }
            // The fallback runs only when a step throws: an img without data-img-url gives an
            // empty image, not an exception, so the span route is tried only when the block has no
            // img or no h3 link, and in the second case it fails as well.
            CA_ARY_NEWS -> {
                try {
                    // replace removes the -218x150 size token, so pic-218x150.jpg becomes pic.jpg;
                    // addresses without the token pass unchanged.
                    News(
                        url = pass(item.select("h3").first()!!.select("a").first()!!.attr("href")),
                        img = pass(item.select("img").first()!!.attr("data-img-url").replace("-218x150","")),
                        title = pass(item.select("h3").first()!!.select("a").first()!!.ownText()),
                        date = pass(""),
                        type = "${data.id}"
                    )
                } catch (e: Exception) {
                    // Second attempt reads data-img-url from the first span; if that also fails,
                    // null is returned here.
                    try {
                        News(
                            url = pass(item.select("h3").first()!!.select("a").first()!!.attr("href")),
                            img = pass(item.select("span").first()!!.attr("data-img-url").replace("-218x150","")),
                            title = pass(item.select("h3").first()!!.select("a").first()!!.ownText()),
                            date = pass(""),
                            type = "${data.id}"
                        )
                    } catch (e: Exception) {
                        null
                    }
                }
            }
            // replace removes the -90x90 token, so pic-90x90.jpg becomes pic.jpg; the title is the
            // first h3's own text.
            CA_BOL_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("data-src").replace("-90x90","")),
                    title = pass(item.select("h3").first()!!.ownText()),
                    date = pass(""),
                    type = "${data.id}"
                )
            }
            // Title from the link inside the first h4; image from the first img's src.
            CA_GLOBAL_TIMES_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("h4").first()!!.select("a").first()!!.ownText()),
                    date = pass(""),
                    type = "${data.id}"
                )
            }
            // The image must be inside the first link and the title in an h4 link.
            CA_CTGN_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("a").first()!!.select("img").first()!!.attr("src")),
                    title = pass(item.select("h4").first()!!.select("a").first()!!.ownText()),
                    date = pass(""),
                    type = "${data.id}"
                )
            }
            CA_XINHUA_NEWS -> {
                var img = ""
                var title = ""
                // When the block has any img, the image is its src and the title is the second
                // anchor's text, so such a block needs at least two links; otherwise the title is
                // the first link's text and the image stays empty.
                if(item.select("img").size>0) {
                    // Elements.attr gives the src of the first image that has one, or an empty
                    // string.
                    img = item.select("img").attr("src")
                    title  = item.select("a")[1].ownText()
                } else {
                    title  = item.select("a").first()!!.ownText()
                }
                // The url always comes from the first link, whether or not an image was found.
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(img),
                    title = pass(title),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Needs at least two anchors; url and title both come from the second, so a block with
            // one link fails on the index.
            CA_SCMP_NEWS -> {
                News(
                    url = pass("https://www.scmp.com" + item.select("a")[1].attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("a")[1].ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // select("a").attr on the h3 returns the href of its first anchor that has one; the
            // title needs a span inside that link.
            CA_BBC_NEWS -> {
                News(
                    url = pass("https://www.bbc.com" + item.select("h3").first()!!.select("a").attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("h3").first()!!.select("a").first()!!.select("span").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Read like CA_BBC_NEWS with a different host prefix.
            CA_CNN_NEWS -> {
                News(
                    url = pass("https://www.cnn.com" + item.select("h3").first()!!.select("a").attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("h3").first()!!.select("a").first()!!.select("span").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // The url is the first href among all anchors with a host prefix; the title is the
            // first h2's own text.
            CA_NYT_NEWS -> {
                News(
                    url = pass("https://www.nytimes.com" + item.select("a").attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("h2").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // The url is the first href among all anchors, and the title is the own text of the
            // third anchor.
            CA_WP_NEWS -> {
                News(
                    url = pass(item.select("a").attr("href")),
                    img = pass(item.select("a").first()!!.select("img").attr("data-hi-res-src")),
                    title = pass(item.select("a")[2].ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // The image is found through the first link's first span; the title is the first h4's
            // own text.
            CA_CBS_NEWS -> {
                News(
                    url = pass(item.select("a").attr("href")),
                    img = pass(item.select("a").first()!!.select("span").first()!!.select("img").attr("src")),
                    title = pass(item.select("h4").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Image is always empty; url and title both come from the first h2 link.
            CA_ABC_NEWS -> {
                News(
                    url = pass(item.select("h2").first()!!.select("a").attr("href")),
                    img = pass(""),
                    title = pass(item.select("h2").first()!!.select("a").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Title from the second h2, image always empty.
            CA_NBC_NEWS -> {
                News(
                    url = pass(item.select("a").attr("href")),
                    img = pass(""),
                    title = pass(item.select("h2")[1].ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Its own try and catch chooses between two anchors for the image; the second attempt
            // has no catch of its own.
            CA_FORBES_NEWS -> {
                try {
                    // Style of the eighth anchor; fewer than eight anchors throws and switches to
                    // the catch, which uses the second anchor.
                    val imgSrc = item.select("a")[7].attr("style")
                    // The image lies between an opening parenthesis with a double quote and a
                    // closing double quote with a parenthesis: for url("X") the start index is
                    // just after the opening pair and the end is the closing pair, giving X. A
                    // style without the closing pair makes substring throw.
                    News(
                        url = pass(item.select("h3").first()!!.select("a").attr("href")),
                        img = pass(imgSrc.substring(imgSrc.indexOf("(\"") + 2, imgSrc.indexOf("\")"))),
                        title = pass(item.select("h3").first()!!.select("a").first()!!.ownText()),
                        date = "",
                        type = "${data.id}"
                    )
                } catch (e: Exception) {
                    // A failure in this fallback is not caught here, so it reaches the outer catch
                    // and the element becomes null.
                    val imgSrc = item.select("a")[1].attr("style")
                    News(
                        url = pass(item.select("h3").first()!!.select("a").attr("href")),
                        img = pass(imgSrc.substring(imgSrc.indexOf("(\"") + 2, imgSrc.indexOf("\")"))),
                        title = pass(item.select("h3").first()!!.select("a").first()!!.ownText()),
                        date = "",
                        type = "${data.id}"
                    )
                }

            }
            // The title needs a div with class _8S5gh; url and image use Elements.attr and cannot
            // fail.
            CA_QUARTZ_NEWS -> {
                News(
                    url = pass("https://qz.com" + item.select("a").attr("href")),
                    img = pass(item.select("img").attr("src")),
                    title = pass(item.select("div._8S5gh").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // The image attribute also gets the host prefix, so a site-relative data-src is
            // expected.
            CA_AL_JAZEERA_NEWS -> {
                News(
                    url = pass("https://www.aljazeera.com" + item.select("h3").first()!!.select("a").attr("href")),
                    img = pass("https://www.aljazeera.com" + item.select("img").attr("data-src")),
                    title = pass(item.select("h3").first()!!.select("a").first()!!.select("span").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Only the h2 can fail; url and image come from Elements.attr.
            CA_DW_NEWS -> {
                News(
                    url = pass(item.select("a").attr("href")),
                    img = pass(item.select("img").attr("src")),
                    title = pass(item.select("h2").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Like CA_DW_NEWS with a host prefix on the url.
            CA_TIME_NEWS -> {
                News(
                    url = pass("https://time.com" + item.select("a").attr("href")),
                    img = pass(item.select("img").attr("src")),
                    title = pass(item.select("h2").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Image from amp-img; title from the first h2 link.
            CA_INDEPENDENT_NEWS -> {
                News(
                    url = pass("https://www.independent.co.uk" + item.select("a").attr("href")),
                    img = pass(item.select("amp-img").attr("src")),
                    title = pass(item.select("h2").first()!!.select("a").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // The [1] and [0] indexes throw when the second anchor or an h3 inside it is missing.
            CA_FOREIGN_POLICY_NEWS -> {
                News(
                    url = pass(item.select("a").attr("href")),
                    img = pass(item.select("img").attr("data-src")),
                    title = pass(item.select("a")[1].select("h3")[0].ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // The title is taken from the first link in the first h3, and the image from the img
            // inside the first link.
            CA_EURO_NEWS -> {
                News(
                    url = pass("https://www.euronews.com" + item.select("a").attr("href")),
                    img = pass(item.select("a").first()!!.select("img").attr("data-src")),
                    title = pass(item.select("h3")[0].select("a")[0].ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // url and title come from the first h2 link, the url with a host prefix.
            CA_GULF_NEWS -> {
                News(
                    url = pass("https://gulfnews.com" + item.select("h2").first()!!.select("a").attr("href")),
                    img = pass(item.select("img").attr("src")),
                    title = pass(item.select("h2").first()!!.select("a").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            CA_AL_ARABIYA_NEWS -> {
                // Only a missing h2 can make this attempt throw, because url and image come from
                // Elements.attr, which does not fail; the replace removes a square-crop query from
                // the image address.
                try {
                    News(
                        url = pass("https://english.alarabiya.net" + item.select("a").attr("href")),
                        img = pass(item.select("img").attr("src").replace("?crop=1:1&width=104","")),
                        title = pass(item.select("h2").first()!!.ownText()),
                        date = "",
                        type = "${data.id}"
                    )
                } catch (e: Exception) {
                    // Fallback for items without an h2: the title comes from a span with class
                    // title, and an exception here reaches the outer catch.
                    News(
                        url = pass("https://english.alarabiya.net" + item.select("a").attr("href")),
                        img = pass(item.select("a").first()!!.select("img").attr("src")),
                        title = pass(item.select("span.title").first()!!.ownText()),
                        date = "",
                        type = "${data.id}"
                    )
                }
            }
            // Image from the first link's img; title from the first h3 link.
            CA_WAM_NEWS -> {
                News(
                    url = pass(item.select("a").attr("href")),
                    img = pass(item.select("a").first()!!.select("img").attr("src")),
                    title = pass(item.select("h3").first()!!.select("a").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Title from a div with class text; image from data-src.
            CA_TIMES_NOW_NEWS -> {
                News(
                    url = pass(item.select("a").attr("href")),
                    img = pass(item.select("img").attr("data-src")),
                    title = pass(item.select("div.text").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // The title must be an h2 inside the first link.
            CA_THE_QUINT_NEWS -> {
                News(
                    url = pass(item.select("a").attr("href")),
                    img = pass(item.select("img").attr("data-src")),
                    title = pass(item.select("a").first()!!.select("h2").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // The title is the first h1's own text.
            CA_SCROLL_IN_NEWS -> {
                News(
                    url = pass(item.select("a").attr("href")),
                    img = pass(item.select("img").attr("src")),
                    title = pass(item.select("h1").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            CA_THE_HINDU_NEWS -> {
                // Logs the element's full HTML at info level on every call, before any parsing.
                Log.i("111222", "$item")
                // The first attempt replaces LANDSCAPE_100 with FREE_660 in the image address and
                // throws only when the item has no link.
                try {
                    News(
                        url = pass(item.select("a").attr("href")),
                        img = pass(item.select("img").attr("src").replace("LANDSCAPE_100","FREE_660")),
                        title = pass(item.select("a").first()!!.ownText()),
                        date = "",
                        type = "${data.id}"
                    )
                } catch (e: Exception) {
                    try {
                        // Keeps the item only when the first link's own text is longer than 20
                        // characters, returning null otherwise; the image comes from
                        // data-src-template with thumbnail/ removed.
                        if (item.select("a").first()!!.ownText().length > 20) News(
                            url = pass(item.select("a").attr("href")),
                            img = pass(item.select("img").attr("data-src-template").replace("thumbnail/","")),
                            title = pass(item.select("a").first()!!.ownText()),
                            date = "",
                            type = "${data.id}"
                        ) else null
                    } catch (e:Exception) {
                        null
                    }
                }
            }
            // Title from the first h3; the url gets a fixed host prefix.
            CA_AP_NEWS -> {
                News(
                    url = pass("https://apnews.com" + item.select("a").attr("href")),
                    img = pass(item.select("img").attr("src")),
                    title = pass(item.select("h3").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Title from the first h4.
            CA_NEWS_18_NEWS -> {
                News(
                    url = pass(item.select("a").attr("href")),
                    img = pass(item.select("img").attr("src")),
                    title = pass(item.select("h4").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // url and title from the first h2 link, the url with a host prefix.
            CA_INDIA_TODAY_NEWS -> {
                News(
                    url = pass("https://www.indiatoday.in" + item.select("h2").first()!!.select("a").attr("href")),
                    img = pass(item.select("img").attr("src")),
                    title = pass(item.select("h2").first()!!.select("a").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // The image must be inside the first link and the title in an h2 link.
            CA_NDTV_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("a").first()!!.select("img").first()!!.attr("src")),
                    title = pass(item.select("h2").first()!!.select("a").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // The title is the first h2's own text, not a link inside it.
            B_THE_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("h2").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // The title is the first link's title attribute, which is empty when missing;
            // getAdsList later drops empty and short titles. The image loses its -218x150 token.
            B_PROFIT_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("data-img-url").replace("-218x150","")),
                    title = pass(item.select("a").first()!!.attr("title")),
                    date = "",
                    type = "${data.id}"
                )
            }
            // url and title both come from the first h2 link.
            B_PRO_PAKISTANI_NEWS -> {
                News(
                    url = pass(item.select("h2").first()!!.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("h2").first()!!.select("a").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            B_WSJ_NEWS -> {
                // replace removes the ?width=110&height=73 query from the image address; the first
                // link must hold an img, otherwise the catch looks in the second link.
                try {
                    News(
                        url = pass(item.select("h3").first()!!.select("a").first()!!.attr("href")),
                        img = pass(item.select("a").first()!!.select("img").first()!!.attr("src").replace("?width=110&height=73","")),
                        title = pass(item.select("h3").first()!!.select("a").first()!!.ownText()),
                        date = "",
                        type = "${data.id}"
                    )
                } catch (e: Exception) {
                    // Fallback reads the image inside the second anchor; if there is none, the
                    // exception reaches the outer catch.
                    News(
                        url = pass(item.select("h3").first()!!.select("a").first()!!.attr("href")),
                        img = pass(item.select("a")[1].select("img").first()!!.attr("src").replace("?width=110&height=73","")),
                        title = pass(item.select("h3").first()!!.select("a").first()!!.ownText()),
                        date = "",
                        type = "${data.id}"
                    )
                }
            }
            // url and title come from the third anchor, and the image from the data-src of the img
            // in the first div of the fourth anchor.
            B_FINANCIAL_TIMES_NEWS -> {
                News(
                    url = pass("https://www.ft.com" + item.select("a")[2].attr("href")),
                    img = pass(item.select("a")[3].select("div").first()!!.select("img").first()!!.attr("data-src")),
                    title = pass(item.select("a")[2].ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // The title is the second span inside the h2 link, so fewer than two spans reject the
            // element.
            B_ECONOMIST_NEWS -> {
                News(
                    url = pass("https://www.economist.com" + item.select("h2").first()!!.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("h2").first()!!.select("a").first()!!.select("span")[1].ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // The first link supplies both the host-prefixed url and the image; the title comes
            // from an h3 link.
            CA_ZEE_NEWS -> {
                News(
                    url = pass("https://zeenews.india.com" + item.select("a").first()!!.attr("href")),
                    img = pass(item.select("a").first()!!.select("img").first()!!.attr("src")),
                    title = pass(item.select("h3").first()!!.select("a").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Title from the first span; image from data-src.
            CA_NEWS_24_NEWS -> {
                News(
                    url = pass("https://www.news24.com" + item.select("a").attr("href")),
                    img = pass(item.select("img").attr("data-src")),
                    title = pass(item.select("span").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Image from data-lazy-src; title from the link in div.title.
            CA_INDIAN_EXPRESS_NEWS -> {
                News(
                    url = pass(item.select("a").attr("href")),
                    img = pass(item.select("img").attr("data-lazy-src")),
                    title = pass(item.select("div.title").first()!!.select("a").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Same reading as CA_TRIBUNE_NEWS.
            B_TRIBUNE_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("h2").first()!!.ownText()),
                    date = pass(""),
                    type = "${data.id}"
                )
            }
            // Same reading as CA_BUSINESS_RECORDER_NEWS.
            B_BUSINESS_RECORDER_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("h2").first()!!.select("a").first()!!.ownText()),
                    date = pass(""),
                    type = "${data.id}"
                )
            }
            // Same style-based image slice as CA_NATION_NEWS.
            B_NATION_NEWS -> {
                val imgAttr = item.getElementsByClass("img_bckg").attr("style")
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(imgAttr.substring(imgAttr.indexOf("https://"), imgAttr.indexOf(")"))),
                    title = pass(item.select("h2").first()!!.select("a").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Same reading as CA_DAILY_TIMES_NEWS: third-anchor image with its last 12 characters
            // replaced by .jpg.
            B_DAILY_TIMES_NEWS -> {
                // Strips the 12-character size suffix from the thumbnail name
                val builder = StringBuilder()
                val img = builder.append(item.select("a")[2].select("img").first()!!.attr("src"))
                    .apply { delete(length-12, length) }
                    .append(".jpg")
                News(
                    url = pass(item.select("h2").first()!!.select("a").first()!!.attr("href")),
                    img = pass("$img"),
                    title = pass(item.select("h2").first()!!.select("a").first()!!.ownText()),
                    date = pass(item.select("p")[1].ownText()),
                    type = "${data.id}"
                )
            }
            // Same reading as CA_TRT_NEWS.
            B_TRT_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("data-src")),
                    title = pass(item.select("h4").first()!!.ownText()),
                    date = pass(""),
                    type = "${data.id}"
                )
            }
            // Same reading as CA_GEO_NEWS.
            B_GEO_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("a").first()!!.select("img").first()!!.attr("src")),
                    title = pass(item.select("h2").first()!!.ownText()),
                    date = pass(""),
                    type = "${data.id}"
                )
            }
            // Same two attempts as CA_ARY_NEWS, an img first and the first span after that.
            B_ARY_NEWS -> {
                try {
                    News(
                        url = pass(item.select("h3").first()!!.select("a").first()!!.attr("href")),
                        img = pass(item.select("img").first()!!.attr("data-img-url").replace("-218x150","")),
                        title = pass(item.select("h3").first()!!.select("a").first()!!.ownText()),
                        date = pass(""),
                        type = "${data.id}"
                    )
                } catch (e: Exception) {
                    try {
                        News(
                            url = pass(item.select("h3").first()!!.select("a").first()!!.attr("href")),
                            img = pass(item.select("span").first()!!.attr("data-img-url").replace("-218x150","")),
                            title = pass(item.select("h3").first()!!.select("a").first()!!.ownText()),
                            date = pass(""),
                            type = "${data.id}"
                        )
                    } catch (e: Exception) {
                        null
                    }
                }
            }
            // Same reading as CA_BOL_NEWS.
            B_BOL_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("data-src").replace("-90x90","")),
                    title = pass(item.select("h3").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Same reading as CA_DAWN_NEWS.
            B_DAWN_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("h2").first()!!.select("a").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Same reading as CA_CTGN_NEWS.
            B_CTGN_NEWS -> {
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(item.select("a").first()!!.select("img").first()!!.attr("src")),
                    title = pass(item.select("h4").first()!!.select("a").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Same image-or-no-image rule as CA_XINHUA_NEWS.
            B_XINHUA_NEWS -> {
                var img = ""
                var title = ""
                if(item.select("img").size>0) {
                    img = item.select("img").attr("src")
                    title  = item.select("a")[1].ownText()
                } else {
                    title  = item.select("a").first()!!.ownText()
                }
                News(
                    url = pass(item.select("a").first()!!.attr("href")),
                    img = pass(img),
                    title = pass(title),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Same second-anchor reading as CA_SCMP_NEWS.
            B_SCMP_NEWS -> {
                News(
                    url = pass("https://www.scmp.com" + item.select("a")[1].attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("a")[1].ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Same reading as CA_BBC_NEWS.
            B_BBC_NEWS -> {
                News(
                    url = pass("https://www.bbc.com" + item.select("h3").first()!!.select("a").attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("h3").first()!!.select("a").first()!!.select("span").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Same reading as CA_CNN_NEWS.
            B_CNN_NEWS -> {
                News(
                    url = pass("https://www.cnn.com" + item.select("h3").first()!!.select("a").attr("href")),
                    img = pass(item.select("img").first()!!.attr("src")),
                    title = pass(item.select("h3").first()!!.select("a").first()!!.select("span").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Same reading as CA_WP_NEWS.
            B_WP_NEWS -> {
                News(
                    url = pass(item.select("a").attr("href")),
                    img = pass(item.select("a").first()!!.select("img").attr("data-hi-res-src")),
                    title = pass(item.select("a")[2].ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Same eighth-then-second anchor rule as CA_FORBES_NEWS.
            B_FORBES_NEWS -> {
                try {
                    val imgSrc = item.select("a")[7].attr("style")
                    News(
                        url = pass(item.select("h3").first()!!.select("a").attr("href")),
                        img = pass(imgSrc.substring(imgSrc.indexOf("(\"") + 2, imgSrc.indexOf("\")"))),
                        title = pass(item.select("h3").first()!!.select("a").first()!!.ownText()),
                        date = "",
                        type = "${data.id}"
                    )
                } catch (e: Exception) {
                    val imgSrc = item.select("a")[1].attr("style")
                    News(
                        url = pass(item.select("h3").first()!!.select("a").attr("href")),
                        img = pass(imgSrc.substring(imgSrc.indexOf("(\"") + 2, imgSrc.indexOf("\")"))),
                        title = pass(item.select("h3").first()!!.select("a").first()!!.ownText()),
                        date = "",
                        type = "${data.id}"
                    )
                }

            }
            // Same reading as CA_DW_NEWS.
            B_DW_NEWS -> {
                News(
                    url = pass(item.select("a").attr("href")),
                    img = pass(item.select("img").attr("src")),
                    title = pass(item.select("h2").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // The image comes from the first img's org-src attribute; the element also needs an a
            // and an h3.
            B_REUTERS_NEWS -> {
                News(
                    url = pass("https://www.reuters.com" + item.select("a").first()!!.attr("href")),
                    img = pass(item.select("img").first()!!.attr("org-src")),
                    title = pass(item.select("h3").first()!!.ownText()),
                    date = "",
                    type = "${data.id}"
                )
            }
            // Same two attempts as CA_AL_ARABIYA_NEWS.
            B_AL_ARABIYA_NEWS -> {
                try {
                    News(
                        url = pass("https://english.alarabiya.net" + item.select("a").attr("href")),
                        img = pass(item.select("img").attr("src").replace("?crop=1:1&width=104","")),
                        title = pass(item.select("h2").first()!!.ownText()),
                        date = "",
                        type = "${data.id}"
                    )
                } catch (e: Exception) {
                    News(
                        url = pass("https://english.alarabiya.net" + item.select("a").attr("href")),
                        img = pass(item.select("a").first()!!.select("img").attr("src")),
                        title = pass(item.select("span.title").first()!!.ownText()),
                        date = "",
                        type = "${data.id}"
                    )
                }
            }
            else -> {
                // Constants without reading rules give no entry.
                null
            }
        }
    }catch (e: Exception) {
        // Any exception from the branches above, including NullPointerException from !!, index
        // errors and substring errors, becomes null, so one odd element never stops the loop in
        // parseDocumentsText.
        null
    }
}

/**
 * Maps null to an empty string and returns any other value unchanged, so News fields never receive
 * null; values from Jsoup's attr and ownText are already non-null and pass through as they are.
 */
fun pass(data: String?): String {
    return data ?: ""
}
