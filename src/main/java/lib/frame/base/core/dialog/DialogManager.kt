package lib.frame.base.core.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.dialog.DialogBuilder

/**
 * Shows one dialog at a time: a plain dialog around a given view, or a DialogFragment built
 * from a DialogBuilder.
 */
object DialogManager {
    private const val TAG = "DialogManager"
    private var dialog: Dialog? = null

    fun showDialog(context: Context, view: View, canceledOnTouchOutside: Boolean) {
        dismissDialog()
        dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            (view.parent as? ViewGroup)?.removeView(view)
            setContentView(view)
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            show()
        }
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    fun showDialogFragment(fm: FragmentManager, builder: DialogBuilder) {
        BuilderDialogFragment().also { it.builder = builder }.show(fm, TAG)
    }

    fun dismissDialogFragment(fm: FragmentManager) {
        (fm.findFragmentByTag(TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /**
     * Title, message and the two buttons from the builder; a button without text is hidden,
     * together with the line between the buttons.
     */
    class BuilderDialogFragment : DialogFragment() {
        var builder: DialogBuilder? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val b = builder ?: return null
            isCancelable = b.isCancelable
            val view = b.createView(requireContext())
            (view.parent as? ViewGroup)?.removeView(view)
            view.findViewById<TextView>(b.titleId)?.text = b.title
            view.findViewById<TextView>(b.contentId)?.text = b.message
            bindButton(view.findViewById(b.cancelButtonId), b.negativeText, b.negativeListener, view, b)
            bindButton(view.findViewById(b.okButtonId), b.positiveText, b.positiveListener, view, b)
            return view
        }

        private fun bindButton(button: TextView?, text: CharSequence?, listener: View.OnClickListener?, root: View, b: DialogBuilder) {
            if (button == null) return
            if (text == null) {
                button.visibility = View.GONE
                root.findViewById<View>(b.lineId)?.visibility = View.GONE
            } else {
                button.text = text
                button.setOnClickListener(listener)
            }
        }
    }
}
