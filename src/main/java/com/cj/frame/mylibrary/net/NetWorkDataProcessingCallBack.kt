package com.cj.frame.mylibrary.net

/**
 * Hears the outcome of a request sent through OkGoBuilder, on the main thread: the parsed data of a
 * code-200 answer, or the failure with the server's message (or the network error text).
 */
interface NetWorkDataProcessingCallBack<in T> {
    fun onSuccess(data: T?, path: String?, msg: String?)

    fun onError(path: String?, msg: String?)
}
