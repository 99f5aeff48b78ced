/*
 * Holds an outcome as either Success with non-null data or Error with an exception; toString
 * labels which case it is.
 */
package cn.mellenia.art.action

internal sealed class Result<out T> {
    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
