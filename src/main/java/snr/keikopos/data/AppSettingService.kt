/*
 * Stores receipt layout numbers and a promo text as key/value rows in app_setting, and each Kotlin
 * property reads or writes its own row on every access. The numeric properties use a delegate that
 * takes the property's name as the row key.
 */
package snr.keikopos.data

import snr.keikopos.db.Database
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Receipt layout and promo settings, kept in the `app_setting` table.
 */
class AppSettingService {
    fun getItem(key: String): String? = Database.query("SELECT value FROM app_setting WHERE key = ?", key) { it.getString(1) }.firstOrNull()

    fun setItem(key: String, value: String) {
        // INSERT OR REPLACE overwrites an existing row with the same key, so repeated saves keep a
        // single row per key.
        Database.update("INSERT OR REPLACE INTO app_setting (key, value) VALUES (?, ?)", key, value)
    }

    private fun number(default: Int) = object : ReadWriteProperty<Any?, Int> {
        // A missing row or text that toIntOrNull rejects gives the default. For example, mediumCpl
        // reads the row "mediumCpl" and falls back to 84.
        override fun getValue(thisRef: Any?, property: KProperty<*>) = getItem(property.name)?.toIntOrNull() ?: default
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) = setItem(property.name, value.toString())
    }

    var mediumCpl by number(84)
    var mediumLenNama by number(30)
    var mediumIpp by number(10)
    var mediumLf by number(4)
    var wartelCpl by number(42)
    var wartelLenNama by number(18)
    var wartelIpp by number(15)
    var wartelLf by number(4)
    var promoText: String
        get() = getItem("promoText") ?: ""
        set(value) = setItem("promoText", value)
}
