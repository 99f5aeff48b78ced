/*
 * Defines the action string for the WebSocket-connected event.
 */
package cn.mellenia.art.core

object WebSocketActions {
    /** WebSocket 连接建立成功 */
    const val ACTION_WEBSOCKET_CONNECT: String = "cn.mellenia.art.on_websocket_connect"
}
