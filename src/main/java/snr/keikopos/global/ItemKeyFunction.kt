/*
 * Computes each list position's key from its index and element.
 */
package snr.keikopos.global

class ItemKeyFunction(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
){
    operator fun invoke(index: Int): Any = key(index, items[index])
}
