package snr.keikopos.feature.transaksi

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipScope
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import snr.keikopos.feature.tools.plain
import snr.keikopos.feature.tools.showToast
import snr.keikopos.global.CommonScreenScaffold
import snr.keikopos.global.ToastLevel
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** A transaction view model with a toast message; [io] runs database work off the UI thread. */
open class TrxViewModel : ViewModel() {
    var msg by mutableStateOf<Pair<String, ToastLevel>?>(null)

    fun notify(text: String, level: ToastLevel = ToastLevel.Info) {
        msg = text to level
    }

    fun io(block: () -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        try {
            block()
        } catch (e: Exception) {
            notify("Gagal: ${e.message}", ToastLevel.Danger)
        }
    }
}

/** [CommonScreenScaffold] that shows the view model's messages as toasts. */
@Composable
fun TrxScaffold(
    title: String, onBack: () -> Unit, vm: TrxViewModel, actions: @Composable RowScope.() -> Unit = {},
    backIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali") }, content: @Composable ColumnScope.() -> Unit
) {
    val snackbar = remember { SnackbarHostState() }
    val level = remember { mutableStateOf(ToastLevel.Info) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(vm.msg) {
        vm.msg?.let { showToast(scope, level, snackbar, it.first, it.second) }
        vm.msg = null
    }
    CommonScreenScaffold(title, onBack, snackbar, level.value, backIcon, actions, content)
}

@Composable
fun TrxField(value: String, onChange: (String) -> Unit, label: String, modifier: Modifier = Modifier, onKey: (KeyEvent) -> Boolean = { false }) =
    OutlinedTextField(value, onChange, modifier.onPreviewKeyEvent(onKey), label = { Text(label) }, singleLine = true)

/** A qty field that keeps the typed text ("1," on the way to "1,5") until [value] changes. */
@Composable
fun QtyField(value: Double, onChange: (String) -> Unit, label: String, modifier: Modifier) {
    var text by remember(value) { mutableStateOf(value.plain()) }
    TrxField(text, { text = it; onChange(it) }, label, modifier)
}

@Composable
fun Tip(tooltip: @Composable TooltipScope.() -> Unit, content: @Composable () -> Unit) =
    TooltipBox(TooltipDefaults.rememberTooltipPositionProvider(), tooltip, rememberTooltipState(), content = content)

/** One table row: each text in an equal-width cell. */
@Composable
fun Cells(texts: List<String>, modifier: Modifier = Modifier) = Row(modifier.padding(vertical = 6.dp)) {
    texts.forEach { Text(it, Modifier.weight(1f)) }
}

/** A key handler that runs [action] on Enter. */
fun onEnter(action: () -> Unit): (KeyEvent) -> Boolean = { e ->
    (e.type == KeyEventType.KeyDown && (e.key == Key.Enter || e.key == Key.NumPadEnter)).also { if (it) action() }
}

fun now(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))

fun rupiah(x: Double) = "Rp " + "%,.0f".format(Locale.forLanguageTag("id-ID"), x)
