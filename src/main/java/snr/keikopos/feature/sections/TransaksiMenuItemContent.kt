/*
 * Fills a lazy grid with one MenuCard per TransaksiMenuItem, and a click on a card passes that
 * item's key to onNavigate.
 */
package snr.keikopos.feature.sections

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.remember
import snr.keikopos.global.MenuCard

/**
 * Menu item grid entries: one MenuCard per item, navigating on click.
 */
internal fun LazyGridScope.transaksiMenuItems(
    items: List<TransaksiMenuItem>,
    onNavigate: (String) -> Unit
) {
    // Each click handler is remembered keyed on onNavigate and item, so it is rebuilt only when
    // either changes; an empty list adds no cells.
    items(items) { item ->
        MenuCard(
            title = item.title,
            description = item.description,
            icon = item.icon,
            badges = item.badges,
            color = item.color,
            descriptionMaxLines = 2,
            onClick = remember(onNavigate, item) { { onNavigate(item.key) } }
        )
    }
}
