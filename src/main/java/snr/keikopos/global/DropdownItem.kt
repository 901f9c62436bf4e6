/*
 * Draws one row of a lazy dropdown list and writes a clicked row's text back into the field. The
 * row is tinted when it is the keyboard-highlighted index or when its trimmed text matches the
 * field text ignoring case, and only such a match is also drawn bold. A click replaces the field
 * value, closes the list through the shared expanded flag, then fires the optional enter callback.
 */
package snr.keikopos.global

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

class DropdownItem(
    private val items: List<String>,
    private val value: TextFieldValue,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val onEnterPressed: (() -> Unit)?,
    private val selectedIndex: MutableIntState,
    private val expanded: MutableState<Boolean>
){
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[index]
        // Trimming both sides lets a list entry "Tea " count as selected when the field holds
        // "tea".
        val selected = item.trim()
            .equals(value.text.trim(), ignoreCase = true)
        val isHighlighted = index == selectedIndex.intValue

        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    onValueChange(TextFieldValue(item))
                    expanded.value = false
                    onEnterPressed?.invoke()
                },
            color = if (isHighlighted || selected)
                MaterialTheme.colorScheme.primaryContainer
            else Color.Transparent
        ) {
            Text(
                text = item,
                modifier = Modifier.padding(12.dp),
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
