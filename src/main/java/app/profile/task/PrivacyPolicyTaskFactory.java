/*
 * Dagger factory that builds a PrivacyPolicyTask from a TaskContext, an Executor and a ProfileApi.
 * Each get() asks all three providers and returns a new task, so the task itself is never reused
 * here, while the context, executor and api may be shared if their providers return shared values.
 */
package app.profile.task;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.concurrent.Executor;

import app.profile.api.ProfileApi;

import app.base.lib.core.context.TaskContext;

public final class PrivacyPolicyTaskFactory implements Factory<PrivacyPolicyTask> {
    private final Provider<TaskContext> contextProvider;

    private final Provider<Executor> executorProvider;

    /**
     * Supplies the ProfileApi whose privacy policy endpoint the task calls.
     */
    private final Provider<ProfileApi> apiProvider;

    public PrivacyPolicyTaskFactory(
            Provider<TaskContext> contextProvider,
            Provider<Executor> executorProvider,
            Provider<ProfileApi> apiProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.apiProvider = apiProvider;
    }

    public static PrivacyPolicyTaskFactory create(
            Provider<TaskContext> contextProvider,
            Provider<Executor> executorProvider,
            Provider<ProfileApi> apiProvider) {
        return new PrivacyPolicyTaskFactory(contextProvider, executorProvider, apiProvider);
    }

    /**
     * Constructs from already resolved dependencies, bypassing the providers entirely.
     */
    public static PrivacyPolicyTask newInstance(
            TaskContext context, Executor executor, ProfileApi api) {
        return new PrivacyPolicyTask(context, executor, api);
    }

    @Override
    public PrivacyPolicyTask get() {
        // Providers are read in constructor order on every call, yielding a distinct task each
        // time.
        return newInstance(contextProvider.get(), executorProvider.get(), apiProvider.get());
    }
}
