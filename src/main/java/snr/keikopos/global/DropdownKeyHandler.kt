/*
 * Maps key-down events from a dropdown field to list navigation and selection, returning true when
 * the event is consumed. The caller owns the expanded flag, highlighted index and suppress-open
 * flag, which are read and written only through the given lambdas. Every Enter closes the list,
 * sets suppress-open and fires the optional callback.
 */
package snr.keikopos.global

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.TextFieldValue

class DropdownKeyHandler(
    private val filteredOptions: List<String>,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val onEnterPressed: (() -> Unit)?,
    private val value: TextFieldValue,
    private val expanded: () -> Boolean,
    private val setExpanded: (Boolean) -> Unit,
    private val highlightedIndex: () -> Int,
    private val setHighlightedIndex: (Int) -> Unit,
    private val setSuppressOpen: (Boolean) -> Unit
) {
    operator fun invoke(event: KeyEvent): Boolean {
        // Only key-down is handled, so each press acts once.
        if (event.type != KeyEventType.KeyDown) return false

        return when (event.key) {
            Key.DirectionDown -> {
                // Opening resets the highlight to the first row, and Down is consumed even when
                // there are no options.
                if (!expanded()) {
                    setExpanded(true)
                    setHighlightedIndex(0)
                } else if (filteredOptions.isNotEmpty()) {
                    // Wraps around: with 3 options at index 2, the next index is (2+1)%3 = 0.
                    setHighlightedIndex((highlightedIndex() + 1) % filteredOptions.size)
                }
                true
            }

            Key.DirectionUp -> {
                if (expanded() && filteredOptions.isNotEmpty()) {
                    // At index 0 or below, the highlight wraps to the last option.
                    setHighlightedIndex(
                        if (highlightedIndex() <= 0) filteredOptions.size - 1
                        else highlightedIndex() - 1
                    )
                    true
                } else false
            }

            Key.Enter, Key.NumPadEnter -> {
                // The range check keeps a negative or stale highlight from indexing the list.
                if (expanded() && highlightedIndex() in filteredOptions.indices) {
                    onValueChange(TextFieldValue(filteredOptions[highlightedIndex()]))
                    setExpanded(false)
                    setSuppressOpen(true)
                    onEnterPressed?.invoke()
                } else if (value.text.isNotEmpty() && filteredOptions.isNotEmpty()) {
                    // Without an exact case-insensitive match, the first filtered option is taken.
                    val match = filteredOptions.firstOrNull { it.equals(value.text, ignoreCase = true) }
                        ?: filteredOptions.first()
                    onValueChange(TextFieldValue(match))
                    setExpanded(false)
                    setSuppressOpen(true)
                    onEnterPressed?.invoke()
                } else {
                    setExpanded(false)
                    setSuppressOpen(true)
                    onEnterPressed?.invoke()
                }
                true
            }


            Key.Escape -> {
                if (expanded()) {
                    setExpanded(false)
                    true
                } else false
            }

            Key.Backspace -> {
                // Clears the whole field rather than one character.
                onValueChange(TextFieldValue(""))
                true
            }

            else -> false
        }
    }
}
