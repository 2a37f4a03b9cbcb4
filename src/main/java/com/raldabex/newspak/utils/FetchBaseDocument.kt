package com.raldabex.newspak.utils

import org.jsoup.nodes.Document

/**
 * Forwards to getBaseDocument unchanged, so a page that cannot be fetched gives null.
 */
internal suspend fun fetchBaseDocument(url: String): Document? = url.getBaseDocument()
