package com.quaribex.mcatch.widget.login.camera

import android.content.Context
import android.support.v7.app.AppCompatViewInflater
import android.util.AttributeSet
import android.view.View

/**
 * uCrop's screen stands on support appcompat-v7, while the layouts it inflates (abc_screen_toolbar and
 * friends) are androidx appcompat's and name androidx classes. Set as viewInflaterClass by its theme
 * (UCropTheme), this makes the support library's twin of each such class instead.
 */
class UCropViewInflater : AppCompatViewInflater() {

    override fun createView(context: Context, name: String, attrs: AttributeSet): View? {
        val twin = when {
            name.startsWith("androidx.appcompat.") -> name.replaceFirst("androidx.appcompat.", "android.support.v7.")
            name.startsWith("androidx.core.") -> name.replaceFirst("androidx.core.", "android.support.v4.")
            else -> return null
        }
        return Class.forName(twin).asSubclass(View::class.java)
                .getConstructor(Context::class.java, AttributeSet::class.java).newInstance(context, attrs)
    }
}
