package app.interactor;

import java.util.UUID;

import app.charity.api.CharityApi;
import base.core.app.feedback.schedulers.SchedulerProvider;

class CharityRepository(
    private val schedulers: SchedulerProvider,
    private val api: CharityApi
) {
    /**
     * Only the first category comes back preselected; an empty list stays empty.
     */
    fun loadCategories() = api
        .getCategories()
        .v { baseResponse ->
            baseResponse
                .resultOrThrow
                .mapIndexed { index, category ->
                    if (index == 0) category.copy(selected = true)
                    else category
                }
        }
        .F(schedulers.io())
        .w(schedulers.ui())

    fun loadPrograms() = api
        .getPrograms()
        .v { baseResponse ->
            baseResponse.resultOrThrow
                .map { program -> program.copy(id = UUID.randomUUID().toString()) }
        }
        .F(schedulers.io())
        .w(schedulers.ui())
}
