/*
 * Fetches charity categories and programs from CharityApi and adjusts the items in each list. Both
 * chains do their network work on the io scheduler and deliver results on the ui scheduler.
 */
package app.interactor

import java.util.UUID;

import app.charity.api.CharityApi;
import base.core.app.feedback.schedulers.SchedulerProvider
import ru.telralor.app.data.entity.impl.charity.CharityCategory
import ru.telralor.app.data.entity.impl.charity.CharityProgram;

class CharityRepository(
    private val schedulers: SchedulerProvider,
    private val api: CharityApi
) {
    fun loadCategories() = api
        .getCharityCategories()
        .map { baseResponse ->
            baseResponse
                .resultOrThrow
                .mapIndexed { index, category ->
                    if (index == 0) CharityCategory.copyWithDefaults(category, null, null, true, 3, null)
                    else category
                }
        }
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())

    fun loadPrograms() = api
        .getCharityPrograms()
        .map { baseResponse ->
            baseResponse.resultOrThrow
                .map { program -> CharityProgram.copyWithDefaults(program, UUID.randomUUID().toString(), null, null, null, null, null, null, null, null, 510, null) }
        }
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())
}
