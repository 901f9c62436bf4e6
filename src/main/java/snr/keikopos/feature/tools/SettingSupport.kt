package snr.keikopos.feature.tools

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import snr.keikopos.global.ToastLevel
import java.net.HttpURLConnection
import java.net.URI

/** Indonesian number text to plain: "2.000" → "2000", "1.500,5" → "1500.5". Callable as f(s) and s.f(). */
val unformatNumber: String.() -> String = { trim().replace(".", "").replace(",", ".") }

/** Editable number text that [num] reads back: "12", "2,5". */
fun Double.plain(): String = toBigDecimal().stripTrailingZeros().toPlainString().replace('.', ',')

/** Typed amount ("12.500" or "1,5") as a number; 0 when blank or unreadable. */
fun String.num() = unformatNumber().toDoubleOrNull() ?: 0.0

fun showToast(
    scope: CoroutineScope,
    toastLevel: MutableState<ToastLevel>,
    snackbarHostState: SnackbarHostState,
    message: String,
    level: ToastLevel
) {
    toastLevel.value = level
    scope.launch {
        snackbarHostState.currentSnackbarData?.dismiss()
        snackbarHostState.showSnackbar(message)
    }
}

object ServerConnectionChecker {
    /** True when an HTTP server answers at [baseUrl]. */
    suspend fun isConnected(baseUrl: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val c = URI(baseUrl).toURL().openConnection() as HttpURLConnection
            c.connectTimeout = 3000
            c.readTimeout = 3000
            c.responseCode.also { c.disconnect() } > 0
        } catch (_: Exception) {
            false
        }
    }
}
