/*
 * Records analytics events for the profile services screens by calling
 * EventReporter.reportSimpleEvent with a category, a label and an action of "click" or "view".
 * Each public method takes the reporter as its first argument, which its null check names
 * "<this>". The slug-based methods get the category from categoryName, and the label from
 * editLabel, deleteLabel, the caller or a fixed string. The policy and transport helpers use fixed
 * strings instead. categoryName covers four slugs and throws for any other, and it runs first, so
 * an unlisted slug fails before anything is reported.
 */
package ru.telralor.uivm.profile_services;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import app.feedback.EventReporter;
import ru.telralor.app.data.entity.impl.profile.ProfileGroup;

public final class ProfileServiceAnalyticsKt {
    /**
     * Maps HEALTH, CHILDREN, TRANSPORT and MY_HOME each to its own category string.
     */
    private static final String categoryName(ProfileGroup.GroupSlug groupSlug) {
        switch (groupSlug) {
            case HEALTH: return "ЛК_Полисы ОМС";
            case CHILDREN: return "ЛК_Дневник, проход и питание";
            case TRANSPORT: return "ЛК_Транспортные средства и ВУ";
            case MY_HOME: return "ЛК_Коды плательщика ЖКУ";

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * isEdit chooses between the change label and the add label. CHILDREN and any other slug keep
     * the empty string set at the start.
     */
    private static final String editLabel(ProfileGroup.GroupSlug groupSlug, boolean isEdit) {
        String label = "";
        if (isEdit) {
            switch (groupSlug) {
                case HEALTH:
                    label = "Переименование полиса";
                    break;
                case TRANSPORT:
                    label = "ТС_изменение";
                    break;
                case MY_HOME:
                    // Returning here gives the same result as the break-then-return path used by
                    // the other cases.
                    return "Изменение";
                default:
                    break;
            }
        } else {
            switch (groupSlug) {
                case HEALTH:
                    label = "Ввод нового полиса";
                    break;
                case TRANSPORT:
                    label = "ТС_добавление";
                    break;
                case MY_HOME:
                    return "Добавление";
                default:
                    break;
            }
        }
        return label;
    }

    public static final void logClick(EventReporter eventReporter, ProfileGroup.GroupSlug groupSlug, String addEventName) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(groupSlug, "slug");
        Intrinsics.checkNotNullParameter(addEventName, "addEventName");
        // addEventName is reported as the label exactly as given.
        eventReporter.reportSimpleEvent(categoryName(groupSlug), addEventName, "click");
    }

    public static final void logDeleteView(EventReporter eventReporter, ProfileGroup.GroupSlug groupSlug) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(groupSlug, "slug");
        eventReporter.reportSimpleEvent(categoryName(groupSlug), deleteLabel(groupSlug), "view");
    }

    /**
     * CHILDREN gets an empty label even though categoryName gives it a category, so logDeleteView
     * for CHILDREN reports a category with an empty label.
     */
    private static final String deleteLabel(ProfileGroup.GroupSlug groupSlug) {
        switch (groupSlug) {
            case HEALTH:
                return "Удаление полиса";
            case TRANSPORT:
                return "ТС_удаление";
            case MY_HOME:
                return "Удаление";
            default:
                return "";
        }
    }

    public static final void logEditView(EventReporter eventReporter, ProfileGroup.GroupSlug groupSlug, boolean isEdit) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(groupSlug, "slug");
        eventReporter.reportSimpleEvent(categoryName(groupSlug), editLabel(groupSlug, isEdit), "view");
    }

    public static final void logPolicyCheckClick(EventReporter eventReporter) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        // This category string is the same one that categoryName returns for HEALTH.
        eventReporter.reportSimpleEvent("ЛК_Полисы ОМС", "ОМС_проверка", "click");
    }

    public static final void logScreenOpen(EventReporter eventReporter, ProfileGroup.GroupSlug groupSlug) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(groupSlug, "slug");
        eventReporter.reportSimpleEvent(categoryName(groupSlug), "Открытие экрана", "view");
    }

    public static final void logTransportDeleteView(EventReporter eventReporter) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        // This category string is the same one that categoryName returns for TRANSPORT.
        eventReporter.reportSimpleEvent("ЛК_Транспортные средства и ВУ", "ВУ_удаление", "view");
    }

    public static final void logTransportEditView(EventReporter eventReporter, boolean isEdit) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        // isEdit picks the change label over the add label.
        eventReporter.reportSimpleEvent("ЛК_Транспортные средства и ВУ", isEdit ? "ВУ_изменение" : "ВУ_добавление", "view");
    }
}
