/*
 * Shows one news category in a swipe-to-refresh list, drawing stored rows first and then replacing
 * them with a fresh network fetch. Each load runs through fetchData, which calls loadData once
 * without a list and again with the parsed network result. loadData saves a non-empty result
 * through the view model, shows the text view when the result is empty, and re-observes the view
 * model's LiveData for this category. Each non-empty emission builds a new news adapter, wrapped
 * for native ads once the ad SDK reports it is initialized. The fragment must be created by
 * newInstance so the UrlData argument exists, and onAttach must run before the view model is first
 * read.
 */
package com.raldabex.newspak.ui.fragment.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.mopub.nativeads.FacebookAdRenderer
import com.mopub.nativeads.MoPubNativeAdLoadedListener
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.ViewBinder
import com.raldabex.newspak.Injection
import com.raldabex.newspak.R
import com.raldabex.newspak.data.UrlData
import com.raldabex.newspak.data.persistence.News
import com.raldabex.newspak.ui.activity.WebActivity
import com.raldabex.newspak.ui.adapter.NewsListAdapter
import com.raldabex.newspak.ui.viewmodel.ViewModelFactory
import com.raldabex.newspak.utils.MoPubSdkInitialized
import com.raldabex.newspak.utils.getBaseDocuments
import com.raldabex.newspak.utils.parseDocumentsText
import java.util.EnumSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the ad-loaded listener so the ad adapter can report ad positions back to this
 * fragment.
 */
class BaseNewsFragment : Fragment(), MoPubNativeAdLoadedListener {

    /**
     * Set in onAttach, so reading newsViewModel before attach throws, because the viewModels
     * factory lambda reads this lateinit field.
     */
    private lateinit var viewModelFactory: ViewModelFactory
    private val newsViewModel: BaseNewsViewModel by viewModels { viewModelFactory }

    /**
     * Passed to loadAds and filled only by updateRequestParameters.
     */
    private var requestParameters: RequestParameters? = null
    /**
     * Holds the LiveData observed by the latest load, so the next load can detach it before
     * observing a new one.
     */
    private var newsLiveData: LiveData<List<News>>? = null
    /**
     * This is null when arguments lack the "data" key. In that case fetchData stops after its
     * first loadData call, and loadData observes nothing.
     */
    internal val data by lazy {
        arguments?.getParcelable<UrlData?>("data")
    }
    /**
     * Evaluated once, so a first read without a context would stay null. It is read only inside
     * the click handler, after the context has been checked.
     */
    private val firebaseAnalytics by lazy {
        context?.let { FirebaseAnalytics.getInstance(it) }
    }

    companion object {

        /**
         * The only shown way to set the "data" argument that the lazy data property reads.
         */
        fun newInstance(data: UrlData): BaseNewsFragment {
            return BaseNewsFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("data", data)
                arguments = bundle
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory = Injection.provideViewModelFactory(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.base_news_fragment, container, false)
        val pb = view.findViewById<ProgressBar>(R.id.pb_bnf)
        val tv = view.findViewById<AppCompatTextView>(R.id.tv_bnf)
        val srl = view.findViewById<SwipeRefreshLayout>(R.id.srl_bnf)
        val rv = view.findViewById<RecyclerView>(R.id.rv_bnf)

        // The first load runs on view creation, and each swipe-to-refresh reruns the same sequence
        // with the same views.
        fetchData(srl, pb, tv, rv)

        srl.setOnRefreshListener {
            fetchData(srl, pb, tv, rv)
        }

        rv.layoutManager = LinearLayoutManager(context)

        return view
    }

    /**
     * Building the scope from the view lifecycleScope context reuses its Job, so the fetch is
     * cancelled when the view is destroyed.
     */
    private fun fetchData(
        srl: SwipeRefreshLayout,
        pb: ProgressBar,
        tv: AppCompatTextView,
        rv: RecyclerView
    ) = CoroutineScope(viewLifecycleOwner.lifecycleScope.coroutineContext).launch {

        // Runs without a network list, so it only attaches the observer and shows any stored rows
        // while the fetch is in progress.
        loadData(false, srl, pb, tv, rv, null)
        data?.let { data ->
            val documents = data.url.getBaseDocuments()
            // When no documents come back, this counts as an empty network result.
            documents?.let { document ->
                val newsList = document.parseDocumentsText(data)
                // An empty parsed list is handled like a missing document, because loadData tests
                // both cases with isNullOrEmpty.
                loadData(true, srl, pb, tv, rv, newsList)
            } ?: loadData(true, srl, pb, tv, rv, null)
        }
    }

    /**
     * isFromNetwork marks the call as following a fetch. If newsList is null or empty, nothing is
     * written and the empty text view is shown.
     */
    private fun loadData(
        isFromNetwork: Boolean,
        srl: SwipeRefreshLayout,
        pb: ProgressBar,
        tv: AppCompatTextView,
        rv: RecyclerView,
        newsList: List<News>?
    ) = CoroutineScope(viewLifecycleOwner.lifecycleScope.coroutineContext + Dispatchers.Main).launch {

        // For example, a fetch that returns 20 items replaces the rows stored for this category
        // id. The observer then emits those rows and rebuilds the list.
        if (isFromNetwork && !newsList.isNullOrEmpty()) {

            withContext(Dispatchers.IO) {
                newsViewModel.clearAndAdd(data?.id?.toString(), newsList)
            }
        }

        // This hides the list even when cached rows exist. If the observer then emits a non-empty
        // stored list, it makes the list visible again.
        if (isFromNetwork && newsList.isNullOrEmpty()) {

            srl.isRefreshing = false
            pb.visibility = View.GONE
            tv.visibility = View.VISIBLE
            rv.visibility = View.GONE
        }

        // LiveData.observe and removeObservers must be called on the main thread, so this block is
        // confined to Dispatchers.Main.
        withContext(viewLifecycleOwner.lifecycleScope.coroutineContext + Dispatchers.Main) {
            data?.let {
                // The observer of an earlier load is dropped, so the list keeps one.
                newsLiveData?.removeObservers(viewLifecycleOwner)
                newsLiveData = newsViewModel.getNewsFrom(it.id.toString())
                newsLiveData?.observe(viewLifecycleOwner, { storedNews ->

                    if (!storedNews.isNullOrEmpty()) {
                        // The same views are switched back to list mode that the empty-result
                        // branch switched away from. Empty stored lists leave the views unchanged.
                        srl.isRefreshing = false
                        pb.visibility = View.GONE
                        tv.visibility = View.GONE
                        rv.visibility = View.VISIBLE

                        context?.let { ctx ->

                            activity?.let { act ->

                                val newsAdapter = NewsListAdapter()
                                // Each tap logs a select event when analytics is available and
                                // always opens the article URL in WebActivity.
                                newsAdapter.setOnItemClick { _, news ->

                                    context?.let { c ->

                                        firebaseAnalytics?.let { fa ->

                                            val b = Bundle()
                                            // Missing category data is sent as empty strings. The
                                            // article URL goes in the content type slot.
                                            b.putString(FirebaseAnalytics.Param.ITEM_ID, data?.id?.toString() ?: "")
                                            b.putString(FirebaseAnalytics.Param.ITEM_NAME, data?.title ?: "")
                                            b.putString(FirebaseAnalytics.Param.CONTENT_TYPE, news.url)
                                            fa.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, b)
                                        }

                                        WebActivity.startThis(c, news.url)
                                    }
                                }
                                // A new adapter is built on every emission, so the latest stored
                                // list always replaces the previous adapter on rv.
                                newsAdapter.submitList(storedNews)

                                // Chooses the adapter by SDK state: ads are wrapped in only once
                                // the SDK reports initialized, otherwise the plain news adapter is
                                // used. The SDK observer of an earlier emission is dropped first.
                                MoPubSdkInitialized.isMoPubSdkInitialized().removeObservers(viewLifecycleOwner)
                                MoPubSdkInitialized.isMoPubSdkInitialized().observe(viewLifecycleOwner, { isInitialized ->

                                    if (isInitialized) {

                                        // The ad adapter wraps newsAdapter, so the news rows still
                                        // come from the adapter that holds the submitted list and
                                        // click handler.
                                        val adapter = MoPubRecyclerAdapter(act, newsAdapter)
                                        val moPubViewBinder = ViewBinder.Builder(R.layout.item_mopub_native_ad)
                                            .titleId(R.id.native_title)
                                            .textId(R.id.native_text)
                                            .mainImageId(R.id.native_main_image)
                                            .iconImageId(R.id.native_icon_image)
                                            .callToActionId(R.id.native_cta)
                                            .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                                            .sponsoredTextId(R.id.native_sponsored_text_view)
                                            .build()

                                        val moPubStaticAdRenderer = MoPubStaticNativeAdRenderer(moPubViewBinder)
                                        // Two renderers are registered, one for ads using the
                                        // Facebook layout and one static renderer for the MoPub
                                        // layout. Both bind the same title, text and
                                        // call-to-action ids.
                                        adapter.registerAdRenderer(
                                            FacebookAdRenderer(
                                                FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.item_mopub_native_ad_fan)
                                                    .titleId(R.id.native_title)
                                                    .textId(R.id.native_text)
                                                    .mediaViewId(R.id.native_media_view)
                                                    .adIconViewId(R.id.native_icon)
                                                    .callToActionId(R.id.native_cta)
                                                    .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_layout)
                                                    .build()
                                            )
                                        )
                                        adapter.registerAdRenderer(moPubStaticAdRenderer)
                                        rv.adapter = adapter
                                        // The ad unit id comes from a string resource. Ads load
                                        // only after the wrapper is set as rv's adapter.
                                        adapter.loadAds(ctx.getString(R.string.mp_native_ad), requestParameters)
                                        adapter.setAdLoadedListener(this@BaseNewsFragment)
                                    } else {

                                        Log.i("111222", "Mopub Not Inititlized")
                                        rv.adapter = newsAdapter
                                    }
                                })
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Builds request parameters asking for six native asset types and stores them for the next
     * loadAds call.
     */
    private fun updateRequestParameters() {

        val assets: EnumSet<RequestParameters.NativeAdAsset> =
            EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                RequestParameters.NativeAdAsset.SPONSORED
            )

        requestParameters = RequestParameters.Builder().desiredAssets(assets).build()
    }

    /**
     * Both ad callbacks only log the adapter position where an ad was inserted or removed.
     */
    override fun onAdLoaded(position: Int) {

        Log.i("111222", "onAdLoaded -> $position")
    }

    override fun onAdRemoved(position: Int) {

        Log.i("111222", "onAdRemoved -> $position")
    }
}
