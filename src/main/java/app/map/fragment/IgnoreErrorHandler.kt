/*
 * Error callback that accepts any Throwable and does nothing with it.
 */
package app.map.fragment

class IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {

    }
}
