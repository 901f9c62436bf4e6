/*
 * Keeps per-device settings in a properties file inside the data folder, with one delegated
 * property per key. Reads load the file lazily and load it again whenever the data folder resolves
 * to a different path. Each write reloads if needed, changes one key and rewrites the whole file.
 * All file access goes through the two synchronized methods, so the shared Properties object is
 * touched by one thread at a time.
 */
package snr.keikopos.data

import snr.keikopos.db.Database
import snr.keikopos.models.ReceiptFormat
import java.io.File
import java.util.Properties
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * This device's settings, kept in `session.properties` in the data folder.
 */
object SessionManager {
    /**
     * This is a getter, so the path is worked out again on each use, and it follows
     * Database.dataDir if that changes.
     */
    private val file get() = File(Database.dataDir, "session.properties")
    private val props = Properties()
    private var loadedFrom: File? = null

    @Synchronized
    private fun read(key: String): String? {
        // File equality compares paths. props.clear() stops keys from an older file leaking into
        // the new one.
        if (loadedFrom != file) {
            props.clear()
            if (file.exists()) file.inputStream().use { props.load(it) }
            loadedFrom = file
        }
        return props.getProperty(key)
    }

    @Synchronized
    private fun write(key: String, value: String?) {
        // Loads the current file before changing it. Without this, store would write out whatever
        // props held before, which could be another folder's keys or nothing at all.
        read(key)
        if (value == null) props.remove(key) else props.setProperty(key, value)
        // store writes every key in props, so the file is rewritten in full on each change.
        file.outputStream().use { props.store(it, null) }
    }

    private fun <T> setting(parse: (String) -> T, default: T) = object : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = read(property.name)?.let(parse) ?: default
        // A null value, as set on the optional settings, removes the key, and the getter then
        // returns that setting's default.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = write(property.name, value?.toString())
    }

    private fun text(default: String = "") = setting({ it }, default)
    private fun optional() = setting<String?>({ it }, null)
    /**
     * toBoolean is true only for "true" in any letter case. Any other stored text, or no text,
     * reads as false.
     */
    private fun flag() = setting({ it.toBoolean() }, false)

    var terminalId by text()
    /**
     * The default host name is looked up once, when this object is first initialised, not on each
     * read.
     */
    var deviceId by text(java.net.InetAddress.getLocalHost().hostName)
    var lokasi by text()
    var themeOption by text("LIGHT")
    var styleVariant by text()
    var barcodePrinterName by text()
    var printerName by text()
    var printerWidth by text("58")
    var printerSupportAutocut by flag()
    var barcodePrinterWidth by text()
    var manualPrice by flag()
    var flexiblePrice by flag()
    var autoQty by flag()
    var autoDisc by flag()
    var bukaMalam by flag()
    var pointKonversi by setting({ it.toDouble() }, 0.0)
    /**
     * The stored text is parsed back with ReceiptFormat.valueOf. A missing key gives
     * ReceiptFormat.POS.
     */
    var printerFormat by setting({ ReceiptFormat.valueOf(it) }, ReceiptFormat.POS)
    var supportCashDrawer by flag()
    var cashDrawerOpenWithoutPrint by flag()
    var supportPoleDisplay by flag()
    var poleDisplayComPort by text()
    var muEmail by optional()
    var operationMode by text("LOCAL")
    var localServerIp by text()
    var cloudServerUrl by text()
    var iakPhone by optional()
    var iakApiKey by optional()
    var ocrApiKey by optional()
    var ocrModel by optional()
    var ocrProviders by optional()
    var ocrBaseUrl by optional()
    var pulsaUpsell by optional()
    var postpaidUpsell by optional()
    var plnUpsell by optional()
    var etollUpsell by optional()
    var dataUpsell by optional()
    var gameUpsell by optional()
    var voucherUpsell by optional()
    var pgnUpsell by optional()
    var emeteraiUpsell by optional()
    var otherUpsell by optional()
}
