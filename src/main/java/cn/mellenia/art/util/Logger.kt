/*
 * Wraps Android Log and puts a fixed prefix on every tag. debug, info, verbose and warn print only
 * when AppConfig.DeviceInfo.isDebug() or GlobalSettings.isForTest is true. error and errorTagged
 * print in every case. logException writes begin and end lines around an exception's message, and
 * adds the stack trace text only when logging is enabled.
 */
package cn.mellenia.art.util

import android.util.Log
import cn.mellenia.art.core.GlobalSettings
import cn.mellenia.art.config.AppConfig
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter

object Logger {
    /**
     * The tagged variants add their tag after this prefix, so tag Net gives [Music]Net.
     */
    private const val TAG = "[Music]"

    /**
     * 是否输出日志
     *
     * @return 是否输出日志
     */
    private val isLogEnabled: Boolean
        get() = AppConfig.DeviceInfo.isDebug() ||
                GlobalSettings.isForTest


    /**
     * 输出debug日志
     *
     * @param msg 日志内容
     */
    fun debug(msg: String) {
        if (isLogEnabled) {
            val currentThread = Thread.currentThread()
            // The thread name goes in front of the tag, so on a thread named main the tag reads
            // [main][Music].
            Log.d("[" + currentThread.name + "]" + TAG, msg)
        }
    }

    /**
     * 输出debug日志
     *
     * @param msg 日志内容
     */
    fun debugTagged(tag: String, msg: String) {
        if (isLogEnabled) {
            val currentThread = Thread.currentThread()
            Log.d("[" + currentThread.name + "]" + TAG + tag, msg)
        }
    }

    /**
     * 输出error级别日志
     *
     * @param msg 日志内容
     */
    fun error(msg: String) {
        // Any exception thrown by Log.e is swallowed, so this method does not throw.
        try {
            Log.e(TAG, msg)
        } catch (ignored: Exception) {
        }
    }

    /**
     * 输出error级别日志
     *
     * @param msg 日志内容
     */
    fun errorTagged(tag: String = "", msg: String) {
        // Unlike error, there is no catch here. An empty default tag leaves just the prefix.
        Log.e(TAG + tag, msg)
    }

    /**
     * 输出info级别日志
     *
     * @param msg 日志内容
     */
    fun info(msg: String) {
        if (isLogEnabled) {
            Log.i(TAG, msg)
        }
    }

    /**
     * 输出verbose级别日志
     *
     * @param msg 日志内容
     */
    fun verbose(msg: String) {
        if (isLogEnabled) {
            Log.v(TAG, msg)
        }
    }

    /**
     * 输出warn级别日志
     *
     * @param msg 日志内容
     */
    fun warn(msg: String) {
        if (isLogEnabled) {
            Log.w(TAG, msg)
        }
    }

    /**
     * 将异常的堆栈信息转换成字符串。
     */
    fun stackTraceToString(e: Exception): String? {
        // The writers start as null so the finally block closes only the ones that were created.
        var sw: StringWriter? = null
        var pw: PrintWriter? = null
        var result: String? = null
        try {
            sw = StringWriter()
            pw = PrintWriter(sw)
            e.printStackTrace(pw)
            // Flushing pushes the printed trace into the StringWriter before toString reads it.
            pw.flush()
            sw.flush()
            result = sw.toString()
        } catch (e1: Exception) {
            result = "printStackTrace()转换错误"
        } finally {
            try {
                if (sw != null) {
                    sw.close()
                }
            } catch (e2: IOException) {
                e2.printStackTrace()
            }
            if (pw != null) {
                pw.close()
            }
        }
        return result
    }

    fun logException(tag: String, e: Exception) {
        errorTagged(tag, "error begin:" + e.message)
        if (isLogEnabled) {
            // Only the stack trace is gated. With logging disabled, the begin line with the
            // message and the end marker still appear.
            errorTagged(tag, "" + stackTraceToString(e))
        }
        errorTagged(tag, "error end print")
    }
}
