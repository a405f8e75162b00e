package lib.di;

/**
 * Base of the application-scoped modules: holds the object the module's providers read from
 * (AppModule's Context).
 */
public abstract class BaseModule<T> {
    public final T context;

    protected BaseModule(T context) {
        this.context = context;
    }
}
