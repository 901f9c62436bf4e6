/*
 * Looks up the device row bound to a terminal id and gives the first match or null; deviceName may
 * be null.
 */
package snr.keikopos.db

data class BoundedDevice(val terminalId: String, val deviceId: String, val deviceName: String?)

class BoundedDeviceRepository {
    fun getByTerminalId(terminalId: String): BoundedDevice? =
        Database.query("SELECT terminal_id, device_id, device_name FROM bounded_device WHERE terminal_id = ?", terminalId) {
            BoundedDevice(it.getString(1), it.getString(2), it.getString(3))
        }.firstOrNull()
}
