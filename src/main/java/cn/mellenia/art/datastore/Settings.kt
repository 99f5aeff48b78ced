/*
 * Exposes a preferences DataStore stored in a file named settings on any Context.
 */
package cn.mellenia.art.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

/**
 * A single top-level delegate keeps one instance, because two active DataStores on the same file
 * fail at runtime.
 */
private val dataStoreDelegate = preferencesDataStore(name = "settings")

val Context.dataStore : DataStore<Preferences> by dataStoreDelegate
