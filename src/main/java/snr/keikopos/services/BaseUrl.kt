package snr.keikopos.services

import snr.keikopos.data.SessionManager

object BaseUrl {
    /** The cloud server, as set in Pengaturan. */
    val ROOT_URL: String get() = SessionManager.cloudServerUrl.trimEnd('/')
}
