package snr.keikopos.global

class ItemTypeFunction(
    private val items: List<Any?>
){
    // All items share the same content type.
    operator fun invoke(index: Int): Any? {
        // Reads the item only so an out-of-range index throws.
        items[index]
        return null
    }
}
