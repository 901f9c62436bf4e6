/*
 * Shows a single-line outlined field and, below it, a popup list of the options that match the
 * trimmed typed text, sized to the field's measured width. Open state, the highlighted row and a
 * flag that blocks reopening live in remembered state and reach the key handler and the row
 * builder only through getter and setter lambdas, so key presses, typing and row clicks all act on
 * the same state. The parent owns the text: every change goes out through onValueChange and only
 * shows once the caller passes it back as value.
 */
package snr.keikopos.global

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Puts the popup's top-left corner at the anchor's bottom-left and ignores the window size, so the
 * list is never shifted to fit.
 */
private object BelowAnchor : PopupPositionProvider {
    override fun calculatePosition(anchorBounds: IntRect, windowSize: IntSize, layoutDirection: LayoutDirection, popupContentSize: IntSize) =
        IntOffset(anchorBounds.left, anchorBounds.bottom)
}

/**
 * Text field with a keyboard-driven list of choices filtered by what is typed.
 */
@Composable
fun DropdownTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    options: List<String>,
    label: String,
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    onEnterPressed: (() -> Unit)? = null
) {
    val expanded = remember { mutableStateOf(false) }
    val highlighted = remember { mutableIntStateOf(0) }
    val suppressOpen = remember { mutableStateOf(false) }
    val typed = value.text.trim()
    // An exact match, ignoring case, lists every option; otherwise only options containing the
    // text remain. Example: with options Kg, Kgs and Pcs, typing "kg" lists all three, typing "g"
    // lists Kg and Kgs, and blank text keeps all of them.
    val filtered = if (options.any { it.equals(typed, ignoreCase = true) }) options
    else options.filter { it.contains(typed, ignoreCase = true) }
    // Runs on first composition and again each time the flag changes, cancelling any run still in
    // progress.
    LaunchedEffect(suppressOpen.value) { suppressOpenReset(suppressOpen) }
    val keyHandler = DropdownKeyHandler(
        filtered, onValueChange, onEnterPressed, value,
        { expanded.value }, { expanded.value = it },
        { highlighted.intValue }, { highlighted.intValue = it },
        { suppressOpen.value = it }
    )
    // Width in pixels; it is 0 until the Box is first measured, and toDp converts it for the popup
    // surface.
    var width by remember { mutableIntStateOf(0) }
    Box(modifier.onSizeChanged { width = it.width }) {
        // Typing opens the list unless opening is currently suppressed.
        OutlinedTextField(
            value = value,
            onValueChange = {
                onValueChange(it)
                if (!suppressOpen.value) expanded.value = true
            },
            label = { Text(label) },
            leadingIcon = leadingIcon,
            trailingIcon = {
                IconButton(onClick = { expanded.value = !expanded.value }) {
                    Icon(Icons.Default.ArrowDropDown, contentDescription = "Pilih $label")
                }
            },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().onPreviewKeyEvent { keyHandler(it) }
        )
        // expanded may stay true while no option matches; the popup then hides and comes back once
        // the text matches again.
        if (expanded.value && filtered.isNotEmpty()) {
            Popup(popupPositionProvider = BelowAnchor, onDismissRequest = { expanded.value = false }) {
                Surface(Modifier.width(with(LocalDensity.current) { width.toDp() }), shadowElevation = 6.dp, color = MaterialTheme.colorScheme.surface) {
                    val item = DropdownItem(filtered, value, onValueChange, onEnterPressed, highlighted, expanded)
                    LazyColumn(Modifier.heightIn(max = 240.dp)) {
                        // Keys join position and text, e.g. "0:Kg", so repeated option strings
                        // still get distinct keys.
                        items(
                            filtered.size,
                            key = ItemKeyFunction({ i, text -> "$i:$text" }, filtered)::invoke,
                            contentType = ItemTypeFunction(filtered)::invoke
                        ) { index -> item(this, index) }
                    }
                }
            }
        }
    }
}
