/*
 * Gives out repositories by name from a cache, creating each one the first time it is asked for.
 * resetSwitcher empties the cache and closes the database, so the next repository and connection
 * are built fresh from the current data folder.
 */
package snr.keikopos.db

/**
 * The one place repositories come from. resetSwitcher() drops what is cached, so the next call
 * rebuilds from the current settings.
 */
object RepositoryHelper {
    private val cache = mutableMapOf<String, Any>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T : Any> get(name: String, create: () -> T): T = cache.getOrPut(name, create) as T

    fun getBarangRepository() = get("barang") { BarangRepository() }
    fun getCustomerRepository() = get("customer") { CustomerRepository() }
    fun getBoundedDeviceRepository() = get("boundedDevice") { BoundedDeviceRepository() }
    fun getPenggunaRepository() = get("pengguna") { PenggunaRepository() }
    fun getPerusahaanRepository() = get("perusahaan") { PerusahaanRepository() }
    fun getSpkRepository() = get("spk") { SpkRepository() }
    fun getJualRepository() = get("jual") { JualRepository() }
    fun getHutangRepository() = get("hutang") { PembayaranRepository(false) }
    fun getPiutangRepository() = get("piutang") { PembayaranRepository(true) }

    @Synchronized
    fun resetSwitcher() {
        cache.clear()
        // Closing lets the next Database.connection() open the file again at the current dataDir.
        Database.close()
    }
}
