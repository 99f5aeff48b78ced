package cn.mellenia.art.util

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader

object RootShell {

    /**
     * Commands are written to the standard input of this process, not passed as arguments.
     */
    val SU_BINARY: String = "su"
    val SHELL_BINARY: String = "sh"
    val EXIT_COMMAND: String = "exit\n"
    val LINE_SEPARATOR = "\n"

    /**
     * 命令执行结果
     */
    class CommandResult {
        /**
         * Shell exit code, or -1 when nothing ran or an exception came before waitFor returned.
         */
        var result: Int = 0
        var successMsg: String? = null
        var errorMsg: String? = null

        constructor(result: Int) {
            this.result = result
        }

        constructor(result: Int, successMsg: String?, errorMsg: String?) {
            this.result = result
            this.successMsg = successMsg
            this.errorMsg = errorMsg
        }
    }

    /**
     * 是否有 root 权限
     */
    fun isRootAvailable(): Boolean = runCommand("echo root", true, false).result == 0


    /**
     * 运行命令
     *
     * @param command 命令
     * @param isRoot  是否使用 root 权限
     * @return 运行结果
     */
    fun runCommand(command: String, isRoot: Boolean): CommandResult =
        execute(arrayOf(command), isRoot, true)

    /**
     * 运行命令
     *
     * @param command       命令
     * @param isRoot        是否使用 root 权限
     * @param isNeedResultMsg 是否需要结果消息
     * @return 运行结果
     */
    fun runCommand(command: String, isRoot: Boolean, isNeedResultMsg: Boolean): CommandResult =
        execute(arrayOf(command), isRoot, isNeedResultMsg)


    /**
     * 运行命令列表
     *
     * @param commands 命令列表
     * @param isRoot   是否使用 root 权限
     * @return 运行结果
     */
    fun runCommandList(commands: List<String>?, isRoot: Boolean): CommandResult? =
        runCommandList(commands, isRoot, true)

    /**
     * 运行命令列表
     *
     * @param commands      命令列表
     * @param isRoot        是否使用 root 权限
     * @param isNeedResultMsg 是否需要结果消息
     * @return 运行结果
     */
    fun runCommandList(commands: List<String>?, isRoot: Boolean, isNeedResultMsg: Boolean): CommandResult? =
        execute(commands?.toTypedArray(), isRoot, isNeedResultMsg)


    /**
     * 运行命令列表
     *
     * @param commands 命令列表
     * @param isRoot   是否使用 root 权限
     * @return 运行结果
     */
    fun runCommandArray(commands: Array<String?>?, isRoot: Boolean): CommandResult =
        execute(commands, isRoot, true)

    /**
     * 执行命令
     * @param commands      执行命令
     * @param isRoot        是否使用 root 权限
     * @param isNeedResultMsg 是否需要结果消息
     * @return 运行结果
     */
    fun execute(commands: Array<String?>?, isRoot: Boolean, isNeedResultMsg: Boolean): CommandResult {
        var result = -1
        // A null or empty array never starts a process.
        if (commands == null || commands.isEmpty()) return CommandResult(result, null, null)
        var process: Process? = null
        var successResult: BufferedReader? = null
        var errorResult: BufferedReader? = null
        var successMsg: StringBuilder? = null
        var errorMsg: StringBuilder? = null
        var os: DataOutputStream? = null
        try {
            process = Runtime.getRuntime().exec(if (isRoot) SU_BINARY else SHELL_BINARY)
            os = DataOutputStream(process.outputStream)
            for (command in commands) {
                // Null entries are skipped, so an all-null array only sends exit.
                if (command == null) continue
                os.write(command.toByteArray())
                // The newline makes the shell run each command as its own line.
                os.writeBytes(LINE_SEPARATOR)
                os.flush()
            }
            // Without exit the shell keeps waiting for input and waitFor never returns.
            os.writeBytes(EXIT_COMMAND)
            os.flush()
            // Both pipes are drained before waiting, so a full pipe cannot stall the shell.
            successMsg = if (isNeedResultMsg) StringBuilder() else null
            errorMsg = if (isNeedResultMsg) StringBuilder() else null
            successResult = BufferedReader(InputStreamReader(process.inputStream))
            errorResult = BufferedReader(InputStreamReader(process.errorStream))
            val errorReader = errorResult
            val errorBuilder = errorMsg
            val errorThread = Thread {
                try {
                    while (true) {
                        val s = errorReader.readLine() ?: break
                        errorBuilder?.append(s)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            errorThread.start()
            while (true) {
                val s = successResult.readLine() ?: break
                // readLine drops line breaks, so output "a\nb" is stored as "ab".
                successMsg?.append(s)
            }
            errorThread.join()
            // A bare exit makes the shell return the status of its last command.
            result = process.waitFor()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                os?.close()
                successResult?.close()
                errorResult?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // destroy runs on every path, including after exceptions.
            process?.destroy()
        }
        // Both messages are null when isNeedResultMsg is false or an exception came before the
        // readers were made.
        return CommandResult(
            result,
            successMsg?.toString(),
            errorMsg?.toString()
        )
    }
}
