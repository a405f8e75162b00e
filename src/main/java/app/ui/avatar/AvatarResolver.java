/*
 * Resolves the avatar for a chat as a UrlDrawable, pairing a remote URL from the chat list with a
 * bundled drawable found by name. Two static maps key drawable names by chat id, plus the
 * localized view_map label as one extra key, and resolveDrawable turns a name into a resource id.
 * All state is static and is filled when the class initializes, which reads
 * MosruApp.getInstance(). The application instance must therefore exist before any method here is
 * first called.
 */
package app.ui.avatar;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.card.model.CardImage;
import app.chat.model.Chat;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.common.UrlDrawable;

public class AvatarResolver {

    private final static Map<String, String> largeAvatars = new HashMap<>();
    private final static Map<String, String> smallAvatars = new HashMap<>();

    /**
     * Localized once at class load, so this key follows the locale active at that moment; later
     * locale changes do not update the maps.
     */
    public static final String viewMapLabel = MosruApp.getInstance().getString(R.string.view_map);

    static {
        largeAvatars.put("a5cb2213-8e5c-4f8b-82bf-af2c7242398f", "userpic55moscow");
        largeAvatars.put("3a2ebae9-bb08-4ad5-80d9-e3135f5550d2", "userpic55consult");
        largeAvatars.put("8d04e7f3-d15d-4f45-b449-5a986f4883d4", "userpic55health");
        largeAvatars.put("acc160e7-79b1-4eb2-9b09-7c5f58bdfc87", "userpic55transport");
        largeAvatars.put("83b720bb-487f-49c1-866d-f6a45b1d95ee", "userpic55nashgorod");
        largeAvatars.put("f30ce822-a21e-44e7-bf25-5af70eedc0de", "userpic55school");
        largeAvatars.put("6c0352c9-7353-4a2e-afce-d16ac60676b6", "userpic55ag");
        largeAvatars.put("ed7230ca-93c6-416f-a39f-1667632e937d", "userpic55home");
        largeAvatars.put("3a2ebae9-bb08-4ad5-80d9-e3135f553456", "userpic55");
        largeAvatars.put(viewMapLabel, "userpic55moy_rayon");
        largeAvatars.put("77e152fd-2d28-4943-9b07-8307088ab78f", "userpic55voice");

        smallAvatars.put("a5cb2213-8e5c-4f8b-82bf-af2c7242398f", "userpic24moscow");
        smallAvatars.put("3a2ebae9-bb08-4ad5-80d9-e3135f5550d2", "userpic24consult");
        smallAvatars.put("8d04e7f3-d15d-4f45-b449-5a986f4883d4", "userpic24health");
        smallAvatars.put("acc160e7-79b1-4eb2-9b09-7c5f58bdfc87", "userpic24transport");
        smallAvatars.put("83b720bb-487f-49c1-866d-f6a45b1d95ee", "userpic24nashgorod");
        smallAvatars.put("f30ce822-a21e-44e7-bf25-5af70eedc0de", "userpic24school");
        smallAvatars.put("6c0352c9-7353-4a2e-afce-d16ac60676b6", "userpic24ag");
        smallAvatars.put("ed7230ca-93c6-416f-a39f-1667632e937d", "userpic24home");
        smallAvatars.put("3a2ebae9-bb08-4ad5-80d9-e3135f553456", "userpic55");
        smallAvatars.put(viewMapLabel, "userpic55moy_rayon");
        smallAvatars.put("77e152fd-2d28-4943-9b07-8307088ab78f", "userpic55voice");
    }

    public static CardImage getLargeAvatar(String chatId) {
        return buildAvatar(chatId, true);
    }

    public static CardImage getLargeAvatarShort(String chatId) {
        return buildAvatar(chatId, false);
    }

    /**
     * Unknown ids get ic_default_icon, but a mapped name with no matching drawable yields 0 from
     * getIdentifier, not the default.
     */
    private static int resolveDrawable(Map<String, String> avatars, String chatId) {
        Context context = MosruApp.getAppComponent().getContext();
        String name = avatars.get(chatId);
        if (name == null) {
            return R.drawable.ic_default_icon;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Unlike buildAvatar, returns a result even when the chat is missing or has no small URL, with
     * the URL left null.
     */
    public static CardImage getSmallAvatar(String chatId) {
        Chat chat = MosruApp.getAppComponent().getChatListRepository().findItemById(chatId);
        String url = null;
        if (chat != null && !TextUtils.isEmpty(chat.getAvatarSmallUrl())) {
            url = chat.getAvatarSmallUrl();
        }
        return new UrlDrawable(resolveDrawable(smallAvatars, chatId), url);
    }

    /**
     * Returns null for a null id or an id not found in the chat list; a null large flag throws
     * when unboxed.
     */
    public static CardImage buildAvatar(String chatId, Boolean large) {
        if (chatId == null) return null;
        Chat chat = MosruApp.getAppComponent().getChatListRepository().findItemById(chatId);
        if (chat == null) return null;
        String url;
        if (large) {
            url = chat.getAvatarUrl();
        } else {
            url = chat.getAvatarSmallUrl();
        }
        // Empty URLs become null, so only a non-empty URL reaches UrlDrawable.
        if (TextUtils.isEmpty(url)) {
            url = null;
        }
        // The fallback drawable comes from largeAvatars whether the large or the small URL was
        // chosen.
        return new UrlDrawable(resolveDrawable(largeAvatars, chatId), url);
    }
}
