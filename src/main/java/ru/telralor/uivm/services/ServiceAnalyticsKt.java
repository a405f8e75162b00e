/*
 * Analytics helpers that send events about the services screen through EventReporter, all under
 * the same category and with the same final "view" argument. trackServiceChatOpen is the only one
 * that derives a value. It works out a chat name from the service type, then reports the chat
 * name, service title, service URL and list position together. The other three report fixed
 * actions, and one of them adds a section name.
 */
package ru.telralor.uivm.services;

import android.net.Uri;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import app.feedback.EventReporter;
import app.chat.model.Chat;
import app.chat.repository.ChatListRepository;

import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.services.Service;

public final class ServiceAnalyticsKt {
    public static final void trackServiceChatOpen(EventReporter eventReporter, Service service, int position) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(service, "service");
        Service.ServiceType type = service.getType();
        String chatName = null;
        // A null type gives an empty chat name and PORTAL gives a fixed label. INTERNAL uses the
        // title of the chat named in the URL's chatId parameter, and the name stays null if no
        // such chat is found. Any other type gives an empty name.
        if (type == null) {
            chatName = "";
        } else {
            switch (type) {
                case PORTAL:
                    chatName = "Сайт";
                    break;
                case INTERNAL:
                    ChatListRepository chatListRepository = MosruApp.getAppComponent().getChatListRepository();
                    String url = service.getUrl();
                    // For a URL ending in ?chatId=42 the id is "42". A URL without that parameter,
                    // or a null URL, leaves the id null.
                    String chatId = url == null ? null : Uri.parse(url).getQueryParameter("chatId");
                    Chat findItemById = chatListRepository.findItemById(chatId);
                    if (findItemById != null) {
                        chatName = findItemById.getTitle();
                    }
                    break;
                default:
                    chatName = "";
                    break;
            }
        }
        // Position is sent as a decimal string, so 3 becomes "3". The chat name and the URL may be
        // null in this map.
        eventReporter.reportEventWithParams("Услуги", "Переход в чат", MapsKt.mutableMapOf(TuplesKt.to("Название чата", chatName), TuplesKt.to("Название услуги", service.getTitle()), TuplesKt.to("URL услуги", service.getUrl()), TuplesKt.to("Порядковый номер элемента в списке", String.valueOf(position))), "view");
    }

    public static final void trackSectionOpen(EventReporter eventReporter, String otherAndMoreServiceName) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(otherAndMoreServiceName, "otherAndMoreServiceName");
        eventReporter.reportEventParam("Услуги", "Переход в раздел", "Название раздела", otherAndMoreServiceName, "view");
    }

    public static final void trackScreenOpen(EventReporter eventReporter) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        eventReporter.reportSimpleEvent("Услуги", "Открытие экрана", "view");
    }

    public static final void trackScrollToEnd(EventReporter eventReporter) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        eventReporter.reportSimpleEvent("Услуги", "Доскролл до конца списка", "view");
    }
}
