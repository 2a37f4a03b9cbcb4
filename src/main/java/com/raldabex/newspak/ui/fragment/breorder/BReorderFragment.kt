package com.raldabex.newspak.ui.fragment.breorder

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raldabex.newspak.R
import com.raldabex.newspak.data.UrlData
import com.raldabex.newspak.ui.adapter.MultiAdapter
import com.raldabex.newspak.utils.Constants

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BReorderFragment : Fragment() {
    /**
     * Evaluated once: if first read without a context it stays null, and every use goes through ?.
     */
    private val sharedPref: SharedPreferences? by lazy {
        context?.getSharedPreferences(Constants.SP_LIST_KEY, Context.MODE_PRIVATE)
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<UrlData> element type that erasure
     * would drop, so Gson builds UrlData items.
     */
    private val type by lazy { object : TypeToken<ArrayList<UrlData>>() {}.type }

    // A variable to hold the update job so we can cancel it if a new one comes in.
    private var updateJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_b_reorder, container, false)
        val rv: RecyclerView = root.findViewById(R.id.rv_ra_b)

        // A missing key gives null, which Gson turns into null and the elvis below into an empty
        // list.
        val savedJSON: String? = try {
            sharedPref?.getString(Constants.B_LIST_KEY, null)
        } catch (e: NumberFormatException){
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        } catch (e: RuntimeException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        } catch (e: Exception) { FirebaseCrashlytics.getInstance().recordException(e)
            null }

        // Malformed JSON is recorded and replaced by an empty list, so the screen still opens.
        val restoredArray = try { Gson().fromJson<ArrayList<UrlData>>(savedJSON, type)
            ?: ArrayList()
        }  catch (e: NumberFormatException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            ArrayList()
        } catch (e: RuntimeException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            ArrayList()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            ArrayList()
        }

        // Without a context nothing is configured and the RecyclerView stays empty.
        context?.let { ctx ->
            rv.setLayoutManager( LinearLayoutManager(ctx))
            rv.addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))
            val categoryUrlAdapter = MultiAdapter(ctx, ArrayList())
            categoryUrlAdapter.setUrls(Constants.getMergedList(Constants.B_LIST, restoredArray))
            // Each change cancels the write still waiting out its 300 ms, so rapid reorders save
            // only the last list. The scope is not tied to the view, so leaving the screen keeps a
            // pending write.
            categoryUrlAdapter.setOnUpdateListener { mList ->
                // Cancel any previous jobs that haven't finished yet.
                updateJob?.cancel()

                // Create a new coroutine on the IO dispatcher.
                // Use it for background work like disk I/O.
                updateJob = CoroutineScope(Dispatchers.IO).launch {
                    // Add a small delay to debounce/batch updates.
                    delay(300)

                    // Now, write to SharedPreferences in the background.
                    sharedPref?.edit()?.putString(Constants.B_LIST_KEY, Gson().toJson(mList))?.apply()
                }
            }
            categoryUrlAdapter.setAttachToRecyclerView(rv)
            rv.adapter = categoryUrlAdapter
        } // end of context fun

        return root
    }
}
