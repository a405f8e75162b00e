package app.ext

// The names fragments give ResettableLazy when they read their arguments through it.
typealias FragmentArgumentDelegate<R, T> = ResettableLazy<R, T>

typealias ArgumentDelegate<R, T> = ResettableLazy<R, T>

typealias FragmentArgument<R, T> = ResettableLazy<R, T>
