/*
 * Shows a short toast for a string resource, and nothing when the context is null.
 */
package app.main.common.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtil {
    fun showToast(context: Context?, @StringRes resId: Int) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
        }
    }
}
