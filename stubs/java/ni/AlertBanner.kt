// Stand-in for an alert-banner library that could not be identified (the app knows its classes only
// by these short names, so they are kept): f_2 builds a banner from an f_2.b_2 config, c_2 is the
// banner view, e_2 shows a waiting banner once the one on screen has gone. The banner inflates the
// config's layout, fills the TextViews with the ids tv_title and tv_message, hides after the
// duration, and on a tap runs the action and, if cancelable, hides. No animation.
package ni

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

class f_2(activity: Activity, config: b_2, @Suppress("UNUSED_PARAMETER") unused: Any?) {

    /** Config: a title, b message, c action text, d cancelable, e background colour resource,
     *  f duration (ms), g gravity, h layout, i called with the inflated layout, j the action. */
    class b_2 {
        var a: String? = null
        var b: String? = null
        var c: String? = null
        var d: Boolean = true
        var e: Int = 0
        var f: Long = 2000
        var g: Int = android.view.Gravity.TOP
        var h: Int = 0
        var i: ((View) -> Unit)? = null
        var j: (() -> Unit)? = null
    }

    /** The banner, not yet added to any view. */
    val a: c_2? = c_2(activity, config)
}

class c_2(context: Context, private val config: f_2.b_2) : FrameLayout(context) {
    /** Gravity. */
    val n: Int = config.g
    /** Set once the banner is hiding. */
    var B = false
    /** Runs the hide timer. */
    val C = Handler(Looper.getMainLooper())
    /** Called once the banner has hidden. */
    var y: Runnable? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, n)
        if (config.e != 0) setBackgroundColor(ContextCompat.getColor(context, config.e))
        if (config.h != 0) {
            val view = LayoutInflater.from(context).inflate(config.h, this, true)
            text(view, "tv_title", config.a)
            text(view, "tv_message", config.b)
            config.i?.invoke(view)
        }
        setOnClickListener {
            config.j?.invoke()
            if (config.d && !B) b(y)
        }
    }

    private fun text(view: View, idName: String, text: String?) {
        val id = resources.getIdentifier(idName, "id", context.packageName)
        val textView = if (id == 0) null else view.findViewById<TextView>(id)
        textView?.text = text
        textView?.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        C.postDelayed({ if (!B) b(y) }, config.f)
    }

    /** Sets the visibility. */
    fun a(visibility: Int) {
        this.visibility = visibility
    }

    /** Hides now, then runs [listener]. */
    fun b(listener: Runnable?) {
        y = listener
        B = true
        C.removeCallbacksAndMessages(null)
        c()
        y?.run()
    }

    /** Removes the banner from its parent. */
    fun c() {
        (parent as? ViewGroup)?.removeView(this)
    }
}

/** Runs the hidden banner's own listener, then adds the waiting banner to the target view. */
class e_2(private val transport: f_2, private val existing: Runnable?, private val target: ViewGroup, private val container: c_2) : Runnable {
    override fun run() {
        existing?.run()
        if (container.parent == null) target.addView(container)
    }
}
