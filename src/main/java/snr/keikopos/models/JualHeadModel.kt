package snr.keikopos.models

data class JualHeadModel(val noTrx: String)
