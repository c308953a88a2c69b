// Stand-in for BlurView (com.eightbitlab:blurview, not served): a FrameLayout whose blur setup calls
// are accepted and return the builder; no blur is drawn, the view shows its own background.
package eightbitlab.com.blurview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

interface BlurAlgorithm

class RenderScriptBlur(context: Context) : BlurAlgorithm

interface BlurViewFacade {
    fun setFrameClearDrawable(frameClearDrawable: Drawable?): BlurViewFacade
    fun setBlurAlgorithm(algorithm: BlurAlgorithm): BlurViewFacade
    fun setBlurRadius(radius: Float): BlurViewFacade
    fun setHasFixedTransformationMatrix(hasFixedTransformationMatrix: Boolean): BlurViewFacade
}

class BlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    fun setupWith(rootView: ViewGroup): BlurViewFacade = object : BlurViewFacade {
        override fun setFrameClearDrawable(frameClearDrawable: Drawable?) = this
        override fun setBlurAlgorithm(algorithm: BlurAlgorithm) = this
        override fun setBlurRadius(radius: Float) = this
        override fun setHasFixedTransformationMatrix(hasFixedTransformationMatrix: Boolean) = this
    }
}
