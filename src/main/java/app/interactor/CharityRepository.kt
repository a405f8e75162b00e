package app.interactor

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
        .getCharityCategories()
        .map { baseResponse ->
            baseResponse
                .resultOrThrow
                .mapIndexed { index, category ->
                    if (index == 0) category.copy(selected = true)
                    else category
                }
        }
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())

    fun loadPrograms() = api
        .getCharityPrograms()
        .map { baseResponse ->
            baseResponse.resultOrThrow
                .map { program -> program.copy(id = UUID.randomUUID().toString()) }
        }
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())
}
