/*
 * Wraps the preferences DataStore reached through a Context's dataStore property with suspend
 * helpers that read, write, remove and increment keyed values. The Default variants skip the
 * Context and use MyApplication.application, except putDefaultValue, which uses
 * AppEnvironment.application. Reads take the first snapshot of the data flow. Writes go through
 * edit, which applies each change as one transaction before the call returns.
 */
package cn.mellenia.art.datastore

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import cn.mellenia.art.MyApplication
import cn.mellenia.art.core.AppEnvironment
import cn.mellenia.art.util.Logger
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

object PreferencesHelper {

    suspend fun editPreferences(
        context: Context,
        action: suspend (MutablePreferences) -> Unit
    ) {
        context.dataStore.edit(action)
    }


    suspend fun editDefaultPreferences(
        action: suspend (MutablePreferences) -> Unit
    ) {
        MyApplication.application.dataStore.edit(action)
    }

   // 计数器自增
    suspend fun incrementCounter(context: Context) {
        val EXAMPLE_COUNTER = intPreferencesKey("example_counter")
        // Reading and writing inside one edit block keeps the increment atomic against other
        // edits. An absent value counts as 0, so the first call stores 1.
        context.dataStore.edit { settings ->
            val currentCounterValue = settings[EXAMPLE_COUNTER] ?: 0
            settings[EXAMPLE_COUNTER] = currentCounterValue + 1
        }
    }


   //根据键获取值
    suspend fun <T> getValue(
        context: Context?,
        key: Preferences.Key<T>
    ): T? {
        // A null context falls back to the application's DataStore.
        val globalContext = context ?: MyApplication.application
        val flow = globalContext.dataStore.data.map {
            it[key]
        }
        // Only the current snapshot is read, so later changes are not followed. The result is null
        // when the key is unset.
        return flow.firstOrNull()
    }

    //获取默认的值
    suspend fun <T> getDefaultValue(
        key: Preferences.Key<T>
    ): T? {
        val flow = MyApplication.application.dataStore.data.map {
            it[key]
        }
        return flow.firstOrNull()
    }

    //// 获取所有数据
    suspend fun getPreferences(context: Context): Preferences? {
        return context.dataStore.data.firstOrNull()
    }

    //根据键移除值
    suspend fun <T> removeValue(
        context: Context,
        key: Preferences.Key<T>
    ): T? {
        // The lambda has finished by the time edit returns, so this holds the removed value, or
        // null if the key was absent.
        var removeValue: T? = null
        context.dataStore.edit {
            removeValue = it.remove(key)
        }
        return removeValue
    }
    //根据键移除默认值
    suspend fun <T> removeDefaultValue(
        key: Preferences.Key<T>
    ): T? {
        var removeValue: T? = null
        MyApplication.application.dataStore.edit {
            removeValue = it.remove(key)
        }
        return removeValue
    }

    suspend fun <T> putValue(context: Context, key: Preferences.Key<T>, value: T) {
        context.dataStore.edit {
            it[key] = value
        }
    }
    suspend fun <T> putDefaultValue(key: Preferences.Key<T>, value: T) {
        // When AppEnvironment.application is null, the write is skipped without an error, though
        // the value is still logged.
        val appContext: Application? = AppEnvironment.application
        Logger.debug("writeStoreWithAppContext:$value")
        appContext?.also {
            it.dataStore.edit { preferences ->
                preferences[key] = value
            }
        }
    }

}
