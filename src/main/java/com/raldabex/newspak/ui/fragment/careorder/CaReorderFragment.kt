/*
 * Shows a reorderable list of UrlData entries and saves the user's changes. onCreateView reads the
 * JSON list stored under CA_LIST_KEY and merges it with Constants.CA_LIST. It then hands the
 * result to a MultiAdapter on a vertical RecyclerView with dividers. Each update from the adapter
 * cancels any pending save and schedules a new one, so rapid edits collapse into one write of the
 * latest list.
 */
package com.raldabex.newspak.ui.fragment.careorder

import android.content.Context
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
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CaReorderFragment : Fragment() {
    /**
     * This is the pending debounced save, replaced on each update so only the newest list is
     * written.
     */
    private var updateJob: Job? = null

    private val sharedPref by lazy {
        context?.getSharedPreferences(Constants.SP_LIST_KEY, Context.MODE_PRIVATE)
    }

    private val type: Type by lazy {
        object : TypeToken<ArrayList<UrlData>>() {}.type
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.fragment_ca_reorder, container, false)

        val rvCa = root.findViewById<RecyclerView>(R.id.rv_ra_ca)
        // Read failures are recorded to Crashlytics and treated as no stored list.
        val json = try {
            sharedPref?.getString(Constants.CA_LIST_KEY, null)
        } catch (err: NumberFormatException) {
            FirebaseCrashlytics.getInstance().recordException(err)
            null
        } catch (err: RuntimeException) {
            FirebaseCrashlytics.getInstance().recordException(err)
            null
        } catch (err: Exception) {
            FirebaseCrashlytics.getInstance().recordException(err)
            null
        }
        val list = try {
            // Null or unparseable JSON becomes an empty list, so getMergedList gets nothing stored
            // to merge with CA_LIST.
            Gson().fromJson<ArrayList<UrlData>>(json, type) ?: ArrayList()
        } catch (err: NumberFormatException) {
            FirebaseCrashlytics.getInstance().recordException(err)
            ArrayList()
        } catch (err: RuntimeException) {
            FirebaseCrashlytics.getInstance().recordException(err)
            ArrayList()
        } catch (err: Exception) {
            FirebaseCrashlytics.getInstance().recordException(err)
            ArrayList()
        }

        // The list is set up only when a context is present; without one, the RecyclerView gets no
        // layout manager or adapter.
        context?.let { mContext ->
            rvCa.layoutManager = LinearLayoutManager(mContext)
            rvCa.addItemDecoration(
                DividerItemDecoration(
                    mContext,
                    DividerItemDecoration.VERTICAL
                )
            )

            val adapter = MultiAdapter(mContext, ArrayList())
            adapter.setUrls(Constants.getMergedList(Constants.CA_LIST, list))
            adapter.setOnUpdateListener { mList ->
                updateJob?.cancel()
                // The job is not tied to the view, so leaving the screen keeps an unsaved change;
                // the write runs on IO.
                updateJob = CoroutineScope(Dispatchers.IO).launch {
                    // Example: for two updates 100 ms apart, the first job is cancelled during its
                    // delay, so only the second list is saved, 300 ms after it arrives.
                    delay(300)
                    // apply() queues the preference write without waiting, and the JSON replaces
                    // whatever was stored under CA_LIST_KEY.
                    sharedPref?.edit()?.putString(
                        Constants.CA_LIST_KEY,
                        Gson().toJson(mList)
                    )?.apply()
                }
            }
            adapter.setAttachToRecyclerView(rvCa)
            rvCa.adapter = adapter
        }

        return root
    }
}
