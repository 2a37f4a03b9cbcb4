/*
 * Holds fixed app values and the catalogue of news sources, and rebuilds source lists from an
 * ordered list the caller passes in. Each source is a UrlData with a numeric id, a title, one or
 * more page urls and a checked flag. Current-affairs ids run from 100 to 145 and business ids from
 * 200 to 224. CA_LIST and B_LIST give each category's default order. getList and getMergedList
 * refill every entry's urls from these constants by id through getUrlData, then either keep only
 * the checked entries or add the sources that the ordered list lacks.
 */
package com.raldabex.newspak.utils

import com.raldabex.newspak.data.UrlData

/**
 * Every member lives in the companion object, so callers read values as Constants.NAME without
 * making an instance.
 */
class Constants {
    companion object {

        const val PAKISTAN_TODAY_URL_NOTI = "https://www.pakistantoday.com.pk//"
        const val TRIBUNE_URL_NOTI = "https://tribune.com.pk/"
        const val NEWS_NOTIFICATION_ID = 9001
        const val WORKER_TAG = "NotificationWorker"
        const val EXTRA_URL = "extra_url"
        const val DARK_THEME_TAG = "DarkTheme"

        /**
         * AD_ITEM and NEWS_ITEM hold different values (1 and 2), so a comparison against one never
         * matches the other.
         */
        const val AD_ITEM = 1
        const val NEWS_ITEM = 2
        const val ADS_PER_SKIP = 3
        const val REORDER_RESULT = 9001

        /* Current Affairs International News */
        val CA_DAWN_NEWS = UrlData(100, "DAWN",
                listOf("https://www.dawn.com/latest-news"), true)

        /**
         * The fourth argument is the checked flag, and every source constant here passes true. A
         * list built straight from these objects, as getMergedList builds one when given an empty
         * order, therefore has every source checked.
         */
        val CA_THE_NEWS = UrlData(101, "THE NEWS",
                listOf("https://www.thenews.com.pk/latest-stories"), true)

        /**
         * A source can carry several page urls. Here the second is page 2 of the same listing, and
         * getUrlData hands back the whole list for the id.
         */
        val CA_TRIBUNE_NEWS = UrlData(102, "TRIBUNE",
                listOf("https://tribune.com.pk/latest",
                        "https://tribune.com.pk/latest?page=2"), true)

        val CA_NATION_NEWS = UrlData(103, "NATION",
                listOf("https://nation.com.pk/national",
                        "https://nation.com.pk/international"), true)

        val CA_BUSINESS_RECORDER_NEWS = UrlData(104, "BUSINESS RECORDER",
                listOf("http://www.brecorder.com/latest-news"), true)

        val CA_DAILY_TIMES_NEWS = UrlData(105, "DAILY TIMES",
                listOf("https://dailytimes.com.pk/top-news/",
                        "https://dailytimes.com.pk/top-news/page/2/"), true)

        val CA_PAKISTAN_TODAY_NEWS = UrlData(106, "PAKISTAN TODAY",
                listOf("https://www.pakistantoday.com.pk/national/",
                        "https://www.pakistantoday.com.pk/category/foreign/"), true)

        /**
         * Id 107 has a case in getUrlData but is not in CA_LIST. Its urls are refreshed only when
         * an entry with this id already sits in an ordered list passed in.
         */
        val CA_PAKISTAN_OBSERVER_NEWS = UrlData(107, "PAKISTAN OBSERVER",
                listOf("https://pakobserver.net/category/top-news/",
                        "https://pakobserver.net/category/top-news/page/2/"), true)

        /**
         * Four category pages of one site are grouped under one id, so they are enabled or
         * disabled together through the single checked flag.
         */
        val CA_FRIDAY_TIMES_NEWS = UrlData(108, "FRIDAY TIMES",
                listOf("https://www.thefridaytimes.com/category/editorial/",
                        "https://www.thefridaytimes.com/category/news-analysis/",
                        "https://www.thefridaytimes.com/category/features/",
                        "https://www.thefridaytimes.com/category/hot-features/"), true)

        /**
         * Five pages of one listing differ only in the page query parameter. The first has none
         * and the rest run from 2 to 5.
         */
        val CA_TRT_NEWS = UrlData(109, "TRT",
                listOf("https://www.trtworld.com/news/latest",
                        "https://www.trtworld.com/news/latest?page=2",
                        "https://www.trtworld.com/news/latest?page=3",
                        "https://www.trtworld.com/news/latest?page=4",
                        "https://www.trtworld.com/news/latest?page=5"), true)

        val CA_GEO_NEWS = UrlData(110, "GEO",
                listOf("https://www.geo.tv/latest-news"), true)

        val CA_ARY_NEWS = UrlData(111, "ARY",
                listOf("https://arynews.tv/en/latest-news/"), true)

        val CA_BOL_NEWS = UrlData(112, "BOL",
                listOf("https://www.bolnews.com/latest/"), true)

        val CA_GLOBAL_TIMES_NEWS = UrlData(113, "GLOBAL TIMES",
                listOf("https://www.globaltimes.cn/world/Top-News.html"), true)

        val CA_CTGN_NEWS = UrlData(114, "CTGN",
                listOf("https://www.cgtn.com/world"), true)

        val CA_XINHUA_NEWS = UrlData(115, "XINHUA",
                listOf("http://www.xinhuanet.com/english/world/index.htm"), true)

        val CA_SCMP_NEWS = UrlData(116, "SCMP",
                listOf("https://www.scmp.com/"), true)

        val CA_BBC_NEWS = UrlData(117, "BBC",
                listOf("https://www.bbc.com/news/world"), true)

        val CA_CNN_NEWS = UrlData(118, "CNN",
                listOf("https://edition.cnn.com/"), true)

        val CA_NYT_NEWS = UrlData(119, "NEW YORK TIMES",
                listOf("https://www.nytimes.com/section/world"), true)

        val CA_WP_NEWS = UrlData(120, "WASHINGTON POST",
                listOf("https://www.washingtonpost.com/world/"), true)

        val CA_CBS_NEWS = UrlData(121, "CBS",
                listOf("https://www.cbsnews.com/world/"), true)

        val CA_ABC_NEWS = UrlData(122, "ABC",
                listOf("https://abcnews.go.com/International/"), true)

        val CA_NBC_NEWS = UrlData(123, "NBC",
                listOf("https://www.nbcnews.com/"), true)

        val CA_FORBES_NEWS = UrlData(124, "FORBES",
                listOf("https://www.forbes.com/news/"), true)

        val CA_QUARTZ_NEWS = UrlData(125, "QUARTZ",
                listOf("https://qz.com/latest/"), true)

        val CA_AL_JAZEERA_NEWS = UrlData(126, "AL JAZEERA",
                listOf("https://www.aljazeera.com/news/"), true)

        val CA_DW_NEWS = UrlData(127, "DW",
                listOf("https://www.dw.com/en/top-stories/s-9097"), true)

        val CA_TIME_NEWS = UrlData(128, "TIME",
                listOf(
                        "https://time.com/section/world/",
                        "https://time.com/section/world/?page=2",
                        "https://time.com/section/world/?page=3"), true)

        val CA_INDEPENDENT_NEWS = UrlData(129, "INDEPENDENT",
                listOf("https://www.independent.co.uk/"), true)

        val CA_FOREIGN_POLICY_NEWS = UrlData(130, "FOREIGN POLICY",
                listOf("https://foreignpolicy.com/channel/news/"), true)

        val CA_EURO_NEWS = UrlData(131, "EURO NEWS",
                listOf("https://www.euronews.com/news/international"), true)

        val CA_GULF_NEWS = UrlData(132, "GULF NEWS",
                listOf("https://gulfnews.com/latest-news"), true)

        val CA_AL_ARABIYA_NEWS = UrlData(133, "AL ARABIYA",
                listOf("https://english.alarabiya.net/en/News"), true)

        val CA_WAM_NEWS = UrlData(134, "WAM",
                listOf("https://www.wam.ae/en/news_bulletin"), true)

        val CA_TIMES_NOW_NEWS = UrlData(135, "TIMES NOW",
                listOf("https://www.timesnownews.com/latest-news"), true)

        val CA_THE_QUINT_NEWS = UrlData(136, "THE QUINT",
                listOf(
                        "https://www.thequint.com/collection/top-story-news",
                        "https://www.thequint.com/collection/top-story-news/1",
                        "https://www.thequint.com/collection/top-story-news/2"), true)

        val CA_SCROLL_IN_NEWS = UrlData(137, "SCROLL IN",
                listOf("https://scroll.in/latest/"), true)

        val CA_THE_HINDU_NEWS = UrlData(138, "THE HINDU",
                listOf("https://www.thehindu.com/news/"), true)

        val CA_AP_NEWS = UrlData(139, "AP NEWS",
                listOf("https://apnews.com/hub/ap-top-news"), true)

        val CA_NEWS_18_NEWS = UrlData(140, "NEWS 18",
                listOf("https://www.news18.com/news/"), true)

        val CA_INDIA_TODAY_NEWS = UrlData(141, "INDIA TODAY",
                listOf("https://www.indiatoday.in/world",
                        "https://www.indiatoday.in/world?page=1",
                        "https://www.indiatoday.in/world?page=2"), true)

        val CA_NDTV_NEWS = UrlData(142, "NDTV",
                listOf("https://www.ndtv.com/latest"), true)

        val CA_ZEE_NEWS = UrlData(143, "ZEE NEWS",
                listOf("https://zeenews.india.com/latest-news"), true)

        val CA_NEWS_24_NEWS = UrlData(144, "NEWS 24",
                listOf("https://www.news24.com/news24/topstories"), true)

        val CA_INDIAN_EXPRESS_NEWS = UrlData(145, "INDIAN EXPRESS",
                listOf("https://indianexpress.com/latest-news/"), true)
        /* Current Affairs International News */


        /* Business International News */
        val B_BUSINESS_RECORDER_NEWS = UrlData(200, "BUSINESS RECORDER",
                listOf("https://www.brecorder.com/pakistan/business-economy/",
                        "https://www.brecorder.com/pakistan/industries-sectors/",
                        "https://www.brecorder.com/business-finance/taxation/"), true)

        /**
         * Business ids start at 200 and so never clash with the 100-range current-affairs ids.
         * This matters because getUrlData matches both ranges in one when.
         */
        val B_PROFIT_NEWS = UrlData(201, "PROFIT",
                listOf("https://profit.pakistantoday.com.pk/category/headlines/"), true)

        val B_THE_NEWS = UrlData(202, "THE NEWS",
                listOf("https://www.thenews.com.pk/latest/category/business"), true)

        val B_TRIBUNE_NEWS = UrlData(203, "TRIBUNE",
                listOf("https://tribune.com.pk/business/archives/"), true)

        val B_NATION_NEWS = UrlData(204, "NATION",
                listOf("https://nation.com.pk/business"), true)

        val B_DAILY_TIMES_NEWS = UrlData(205, "DAILY TIMES",
                listOf("https://dailytimes.com.pk/business/"), true)

        val B_TRT_NEWS = UrlData(206, "TRT",
                listOf("https://www.trtworld.com/news/business",
                        "https://www.trtworld.com/news/business?page=2",
                        "https://www.trtworld.com/news/business?page=3"), true)

        val B_PRO_PAKISTANI_NEWS = UrlData(207, "PRO PAKISTANI",
                listOf("https://propakistani.pk/category/business/",
                        "https://propakistani.pk/category/tech-and-telecom/"), true)

        val B_DAWN_NEWS = UrlData(208, "DAWN",
                listOf("https://www.dawn.com/business"), true)

        val B_GEO_NEWS = UrlData(209, "GEO",
                listOf("https://www.geo.tv/category/business"), true)

        val B_ARY_NEWS = UrlData(210, "ARY",
                listOf("https://arynews.tv/category/business/"), true)

        val B_BOL_NEWS = UrlData(211, "BOL",
                listOf("https://www.bolnews.com/business/"), true)

        val B_CTGN_NEWS = UrlData(212, "CTGN",
                listOf("https://www.cgtn.com/business"), true)

        val B_XINHUA_NEWS = UrlData(213, "XINHUA",
                listOf("http://www.xinhuanet.com/english/business/index.htm"), true)

        val B_SCMP_NEWS = UrlData(214, "SCMP",
                listOf("https://www.scmp.com/business"), true)

        val B_BBC_NEWS = UrlData(215, "BBC",
                listOf("https://www.bbc.com/news/business"), true)

        val B_CNN_NEWS = UrlData(216, "CNN",
                listOf("https://edition.cnn.com/business"), true)

        val B_WP_NEWS = UrlData(217, "WASHINGTON POST",
                listOf("https://www.washingtonpost.com/business/"), true)

        val B_FORBES_NEWS = UrlData(218, "FORBES",
                listOf("https://www.forbes.com/business/"), true)

        val B_DW_NEWS = UrlData(219, "DW",
                listOf("https://www.dw.com/en/top-stories/business/s-1431"), true)

        val B_AL_ARABIYA_NEWS = UrlData(220, "AL ARABIYA",
                listOf("https://english.alarabiya.net/business"), true)

        val B_WSJ_NEWS = UrlData(221, "WALL STREET JOURNAL",
                listOf("https://www.wsj.com/news/business"), true)

        val B_FINANCIAL_TIMES_NEWS = UrlData(222, "FINANCIAL TIMES",
                listOf("https://www.ft.com/global-economy"), true)

        val B_ECONOMIST_NEWS = UrlData(223, "ECONOMIST",
                listOf("https://www.economist.com/finance-and-economics/",
                        "https://www.economist.com/business/"), true)

        /**
         * The two Reuters pages differ only in the page parameter, with pageSize fixed at 10.
         */
        val B_REUTERS_NEWS = UrlData(224, "REUTERS",
                listOf("https://www.reuters.com/news/archive/businessnews?view=page&page=1&pageSize=10",
                        "https://www.reuters.com/news/archive/businessnews?view=page&page=2&pageSize=10"), true)
        /* Business International News */


        val SP_LIST_KEY = "spListKey"
        val CA_LIST_KEY = "caListKey"
        val B_LIST_KEY = "bListKey"


        /**
         * Default order of the 39 current-affairs sources. The entries are the shared constant
         * objects themselves, so setting a field on an entry changes that constant everywhere it
         * is read. Every id in this list has a case in getUrlData. A source added here needs a
         * case there too, or getList and getMergedList will give it an empty url list.
         */
        val CA_LIST = listOf(
                CA_BBC_NEWS,
                CA_DAWN_NEWS,
                CA_TRT_NEWS,
                CA_AL_JAZEERA_NEWS,
                CA_DW_NEWS,
                CA_NYT_NEWS,
                CA_WP_NEWS,
                CA_TIME_NEWS,
                CA_INDEPENDENT_NEWS,
                CA_FOREIGN_POLICY_NEWS,
                CA_GLOBAL_TIMES_NEWS,
                CA_XINHUA_NEWS,
                CA_QUARTZ_NEWS,
                CA_EURO_NEWS,
                CA_GULF_NEWS,
                CA_AL_ARABIYA_NEWS,
                CA_WAM_NEWS,
                CA_CBS_NEWS,
                CA_ABC_NEWS,
                CA_NBC_NEWS,
                CA_FORBES_NEWS,
                CA_BUSINESS_RECORDER_NEWS,
                CA_GEO_NEWS,
                CA_ARY_NEWS,
                CA_BOL_NEWS,
                CA_NATION_NEWS,
                CA_TRIBUNE_NEWS,
                CA_THE_NEWS,
                CA_DAILY_TIMES_NEWS,
                CA_TIMES_NOW_NEWS,
                CA_THE_QUINT_NEWS,
                CA_SCROLL_IN_NEWS,
                CA_AP_NEWS,
                CA_NEWS_18_NEWS,
                CA_INDIA_TODAY_NEWS,
                CA_NDTV_NEWS,
                CA_ZEE_NEWS,
                CA_NEWS_24_NEWS,
                CA_INDIAN_EXPRESS_NEWS
        )

        /**
         * Default order of the 21 business sources. The same rule holds as for CA_LIST: each id
         * needs a matching case in getUrlData.
         */
        val B_LIST = listOf(
                B_BBC_NEWS,
                B_FORBES_NEWS,
                B_ECONOMIST_NEWS,
                B_FINANCIAL_TIMES_NEWS,
                B_DW_NEWS,
                B_TRT_NEWS,
                B_WSJ_NEWS,
                B_WP_NEWS,
                B_REUTERS_NEWS,
                B_BUSINESS_RECORDER_NEWS,
                B_DAWN_NEWS,
                B_PRO_PAKISTANI_NEWS,
                B_AL_ARABIYA_NEWS,
                B_XINHUA_NEWS,
                B_CTGN_NEWS,
                B_PROFIT_NEWS,
                B_NATION_NEWS,
                B_ARY_NEWS,
                B_GEO_NEWS,
                B_TRIBUNE_NEWS,
                B_DAILY_TIMES_NEWS
        )

        /**
         * Returns the checked entries of orderedList in their given order. Each entry's url is
         * first overwritten in place with the constant urls for its id, so a url list carried in
         * by the caller is never used as it stands. The caller's objects are changed, not copied.
         * Example: given ids 100 (checked), 117 (unchecked) and 110 (checked), the result is [100,
         * 110], carrying DAWN's and GEO's constant urls. An empty input gives an empty list.
         */
        fun getList(orderedList: ArrayList<UrlData>): List<UrlData> {
            val list = ArrayList<UrlData>()

            for (e in orderedList) {
                // The refresh runs before the checked test, so unchecked entries get new urls as
                // well. Any caller that keeps orderedList sees the refreshed urls on every entry.
                e.url = getUrlData(e)
                if (e.isChecked) {
                    list.add(e)
                }
            }

            return list
        }

        /**
         * Builds the full list for ordering. The entries of orderedList come first, each with urls
         * refreshed by id and keeping its own checked flag and position. Then comes every source
         * of mainList whose id is absent. Example: with mainList = CA_LIST and an orderedList
         * holding ids 100 and 117, the result is 100, 117, then the other 37 sources in CA_LIST
         * order, all unchecked, 39 in total. Duplicate ids in orderedList are kept as given.
         */
        fun getMergedList(mainList: List<UrlData>, orderedList: ArrayList<UrlData>): ArrayList<UrlData> {
            val list = ArrayList<UrlData>()

            for (e in orderedList) {
                e.url = getUrlData(e)
                list.add(e)
            }

            // When orderedList is empty, the whole of mainList is returned in its default order
            // with each source's own flag, which is true for every constant.
            if (list.isNotEmpty()) {
                // Sources missing from the saved order are appended unchecked
                val newList =
                        ArrayList(mainList.filter { it.id !in list.map { it.id } })
                for (e in newList) {
                    // Copies, so the shared constants in CA_LIST or B_LIST keep their isChecked.
                    list.add(UrlData(e.id, e.title, e.url, false))
                }
            } else {
                // This adds the constant objects themselves, not copies. Any later change to these
                // entries' isChecked or url therefore reaches CA_LIST or B_LIST and every other
                // reader of the constant.
                list.addAll(mainList)
            }

            return list
        }

        // Ids without a case here get no urls
        private fun getUrlData(data: UrlData): List<String> {
            // Lookup is by id alone, and the first matching branch wins, so the 100 and 200 ranges
            // must stay apart. Each branch returns the constant's own list object, so every
            // refreshed entry with that id shares one list. Ids 106, 108, 114, 116, 118, 202, 211,
            // 214 and 216 have no case here. None of them appears in CA_LIST or B_LIST.
            return when (data.id) {
                //Current affairs international news
                /* PK CA */
                100 -> CA_DAWN_NEWS.url
                101 -> CA_THE_NEWS.url
                102 -> CA_TRIBUNE_NEWS.url
                103 -> CA_NATION_NEWS.url
                104 -> CA_BUSINESS_RECORDER_NEWS.url
                105 -> CA_DAILY_TIMES_NEWS.url
                // 107 is the only Pakistani current-affairs id in this block that is not in
                // CA_LIST.
                107 -> CA_PAKISTAN_OBSERVER_NEWS.url
                /* PK CA */

                109 -> CA_TRT_NEWS.url
                110 -> CA_GEO_NEWS.url
                111 -> CA_ARY_NEWS.url
                112 -> CA_BOL_NEWS.url
                113 -> CA_GLOBAL_TIMES_NEWS.url
                115 -> CA_XINHUA_NEWS.url
                117 -> CA_BBC_NEWS.url
                119 -> CA_NYT_NEWS.url
                120 -> CA_WP_NEWS.url
                121 -> CA_CBS_NEWS.url
                122 -> CA_ABC_NEWS.url
                123 -> CA_NBC_NEWS.url
                124 -> CA_FORBES_NEWS.url
                125 -> CA_QUARTZ_NEWS.url
                126 -> CA_AL_JAZEERA_NEWS.url
                127 -> CA_DW_NEWS.url
                128 -> CA_TIME_NEWS.url
                129 -> CA_INDEPENDENT_NEWS.url
                130 -> CA_FOREIGN_POLICY_NEWS.url
                131 -> CA_EURO_NEWS.url
                132 -> CA_GULF_NEWS.url
                133 -> CA_AL_ARABIYA_NEWS.url
                134 -> CA_WAM_NEWS.url
                135 -> CA_TIMES_NOW_NEWS.url
                136 -> CA_THE_QUINT_NEWS.url
                137 -> CA_SCROLL_IN_NEWS.url
                // 138 has a case here but is not in CA_LIST, like 107 above.
                138 -> CA_THE_HINDU_NEWS.url
                139 -> CA_AP_NEWS.url
                140 -> CA_NEWS_18_NEWS.url
                141 -> CA_INDIA_TODAY_NEWS.url
                142 -> CA_NDTV_NEWS.url
                143 -> CA_ZEE_NEWS.url
                144 -> CA_NEWS_24_NEWS.url
                145 -> CA_INDIAN_EXPRESS_NEWS.url
                //Current affairs international news


                //Business international news
                200 -> B_BUSINESS_RECORDER_NEWS.url
                201 -> B_PROFIT_NEWS.url
                203 -> B_TRIBUNE_NEWS.url
                204 -> B_NATION_NEWS.url
                205 -> B_DAILY_TIMES_NEWS.url
                206 -> B_TRT_NEWS.url
                207 -> B_PRO_PAKISTANI_NEWS.url
                208 -> B_DAWN_NEWS.url
                209 -> B_GEO_NEWS.url
                210 -> B_ARY_NEWS.url
                212 -> B_CTGN_NEWS.url
                213 -> B_XINHUA_NEWS.url

                /* Intl B */
                215 -> B_BBC_NEWS.url
                217 -> B_WP_NEWS.url
                218 -> B_FORBES_NEWS.url
                219 -> B_DW_NEWS.url
                220 -> B_AL_ARABIYA_NEWS.url
                221 -> B_WSJ_NEWS.url
                222 -> B_FINANCIAL_TIMES_NEWS.url
                223 -> B_ECONOMIST_NEWS.url
                224 -> B_REUTERS_NEWS.url
                /* Intl B */
                //Business international news


                else -> ArrayList<String>()
            }

        }

    }
}
