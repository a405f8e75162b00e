/*
 * Callback object whose invocation does nothing, for places that need a () -> Unit.
 */
package app.map.fragment

internal object NoOpAction : () -> Unit {
    override operator fun invoke() {}
}
