package com.cj.frame.mylibrary.net

import android.widget.Toast
import com.cj.frame.mylibrary.utils.Utils

/**
 * Callback for callers that only handle success: a failure shows its message as a toast.
 */
abstract class NetSimpleCallBack<T> : NetWorkDataProcessingCallBack<T> {
    override fun onError(path: String?, msg: String?) {
        Toast.makeText(Utils.getAppContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
