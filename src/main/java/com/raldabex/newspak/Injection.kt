/*
 * Hands each caller a new ViewModelFactory over the DAO of the single shared news database.
 */
package com.raldabex.newspak

import android.content.Context
import com.raldabex.newspak.data.persistence.NewsDatabase
import com.raldabex.newspak.ui.viewmodel.ViewModelFactory

object Injection {

    fun provideViewModelFactory(context: Context): ViewModelFactory =
        ViewModelFactory(NewsDatabase.getInstance(context).newsDao())
}
