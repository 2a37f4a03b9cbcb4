package com.raldabex.newspak.utils

import org.jsoup.nodes.Document

/**
 * Forwards to getBaseDocument unchanged, so its exceptions reach the caller.
 */
internal suspend fun fetchBaseDocument(url: String): Document = getBaseDocument(url)
