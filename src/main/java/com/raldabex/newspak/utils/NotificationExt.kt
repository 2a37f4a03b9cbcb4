/*
 * Schedules a daily WorkManager job that runs NotificationWorker, and scrapes one headline from
 * each of seven news sites. startWorker works out the delay to the next 11:00 and enqueues a
 * unique periodic request under Constants.WORKER_TAG. stopWorker cancels the job by that same
 * name. retrieveHeadlinesAsync downloads each page with Jsoup and hands each Document to a
 * per-site extractor, which follows a CSS selector chain down to one element's text.
 */
package com.raldabex.newspak.utils

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.raldabex.newspak.worker.NotificationWorker
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

fun Context.startWorker() {

    val currentTime = Calendar.getInstance()

    // Next 11:00, today or tomorrow
    val alarmTime = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 11)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }

    // If 11:00 today has already passed, move it to tomorrow; at 14:30 the delay becomes 20.5
    // hours rather than a negative value.
    if (alarmTime.before(currentTime)) {
        alarmTime.add(Calendar.HOUR_OF_DAY, 24)
    }

    val initialDelay = alarmTime.timeInMillis - currentTime.timeInMillis

    // Runs wait for an unmetered connection, so a run can fire later than 11:00.
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.UNMETERED)
        .build()

    val workRequest = PeriodicWorkRequest.Builder(NotificationWorker::class.java, 1, TimeUnit.DAYS)
        .setConstraints(constraints)
        .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
        .build()

    // REPLACE swaps any pending request for this one, so each call recomputes the 11:00 start.
    WorkManager.getInstance(this).enqueueUniquePeriodicWork(
        Constants.WORKER_TAG,
        ExistingPeriodicWorkPolicy.REPLACE,
        workRequest
    )
}

fun Context.stopWorker() {
    // Must use the same unique name that startWorker enqueues under, or nothing is cancelled.
    WorkManager.getInstance(this).cancelUniqueWork(Constants.WORKER_TAG)
}

/**
 * The list keeps the site order below, and a site whose extractor returns null is simply left out.
 * The list is empty if every extractor fails.
 */
suspend fun retrieveHeadlinesAsync(): ArrayList<String> = withContext(Dispatchers.IO) {
    ArrayList<String>().apply {
        // Pages are fetched one after another, and an exception from any fetch leaves this
        // function without returning a list.
        val dawn = withContext(Dispatchers.IO) { Jsoup.connect(Constants.CA_DAWN_NEWS.url[0]).get() }
        val theNews = withContext(Dispatchers.IO) { Jsoup.connect(Constants.CA_THE_NEWS.url[0]).get() }
        val tribune = withContext(Dispatchers.IO) { Jsoup.connect(Constants.TRIBUNE_URL_NOTI).get() }
        val nation = withContext(Dispatchers.IO) { Jsoup.connect(Constants.CA_NATION_NEWS.url[0]).get() }
        val businessRecorder = withContext(Dispatchers.IO) { Jsoup.connect(Constants.CA_BUSINESS_RECORDER_NEWS.url[0]).get() }
        val dailyTimes = withContext(Dispatchers.IO) { Jsoup.connect(Constants.CA_DAILY_TIMES_NEWS.url[0]).get() }
        val pakistanToday = withContext(Dispatchers.IO) { Jsoup.connect(Constants.PAKISTAN_TODAY_URL_NOTI).get() }

        getDawnLatestNews(dawn)?.let(::add)
        getTheNewsLatestNews(theNews)?.let(::add)
        getTribuneLatestNews(tribune)?.let(::add)
        getNationLatestNews(nation)?.let(::add)
        getBusinessRecorderLatestNews(businessRecorder)?.let(::add)
        getDailyTimesLatestNews(dailyTimes)?.let(::add)
        getPakistanTodayLatestNews(pakistanToday)?.let(::add)
    }
}

fun getDawnLatestNews(dawnDoc: Document?): String? {
    return try {
        // The !! turns a missing element into an exception, which the catch turns into null;
        // ownText leaves out the text of child elements.
        dawnDoc?.body()?.select("article")?.first()?.select("h2")?.first()?.select("a")?.first()!!.ownText()
    } catch (e: Exception) {
        null
    }
}

fun getTheNewsLatestNews(theNewsDoc: Document?): String? {
    return try {
        // Takes the first h2 found in any list item on the page.
        theNewsDoc?.body()?.select("ul")?.select("li")?.select("h2")?.first()?.select("a")?.first()!!
            .ownText()
    } catch (e: Exception) {
        null
    }
}

fun getTribuneLatestNews(tribuneDoc: Document?): String? {
    return try {
        // Here the headline text sits on the h2 inside the link, not on the link.
        tribuneDoc?.body()?.select("div.main-section1-top-heading")?.select("a")?.select("h2")?.first()!!
            .ownText()
    } catch (e: Exception) {
        null
    }
}

fun getNationLatestNews(nationDoc: Document?): String? {
    return try {
        // First heading link among blog items.
        nationDoc?.body()?.select("div.itemblog")?.select("h2")?.first()?.select("a")?.first()!!.ownText()
    } catch (e: Exception) {
        null
    }
}

fun getBusinessRecorderLatestNews(businessRecorderDoc: Document?): String? {
    return try {
        // Same chain as getDailyTimesLatestNews: first article h2, then its first link.
        businessRecorderDoc?.body()?.select("article")?.select("h2")?.first()?.select("a")?.first()!!
            .ownText()
    } catch (e: Exception) {
        null
    }
}

fun getDailyTimesLatestNews(dailyTimesDoc: Document?): String? {
    return try {
        dailyTimesDoc?.body()?.select("article")?.select("h2")?.first()?.select("a")?.first()!!.ownText()
    } catch (e: Exception) {
        null
    }
}

fun getPakistanTodayLatestNews(pakistanTodayDoc: Document?): String? {
    return try {
        // Uses h3 rather than h2, taking the first link inside the module containers.
        pakistanTodayDoc?.body()?.select("div.td-module-container")?.select("h3")?.select("a")?.first()!!.ownText()
    } catch (e: Exception) {
        null
    }
}
