/*
 * Stores chat messages as JSON in their own Realm database and reads them back as typed message
 * objects, one page at a time. saveMessages puts a type code in each message's sortOrder and
 * serializes it with a Gson that writes dates as epoch milliseconds. It then upserts one KeyEntry
 * per message, with the chat id as prefix and a numeric key. loadMessages queries a chat's entries
 * newest first, decodes each one again as the subclass its sortOrder names, and returns a page
 * after an anchor message. Each method opens its own Realm instance and closes it when its work is
 * done.
 */
package app.chat.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import io.reactivex.Observable;

import app.chat.message.ChatMessage;
import app.chat.message.LocationMessage;
import app.chat.message.TextMessage;
import app.model.key.KeyEntry;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatMessageStore {

    /**
     * Built once in the static block, so every Realm opened here points at the same "ChatMessages"
     * file at schema version 1.
     */
    private static final RealmConfiguration realmConfig;

    static {
        RealmConfiguration.Builder config = new RealmConfiguration.Builder();
        // clearMessages runs its transaction on the caller's thread; without this flag, Realm
        // rejects write transactions started on the UI thread.
        config.allowWritesOnUiThread(true);
        config.name("ChatMessages");
        config.schemaVersion(1L);

        realmConfig = config.build();
    }

    /**
     * Deletes every object in this Realm, not only one chat's entries, in a single transaction on
     * the calling thread.
     */
    public static void clearMessages() {
        Realm realm = ChatMessageStore.openRealm();
        realm.executeTransaction(it -> {
            it.deleteAll();
        });

        realm.close();
    }

    /**
     * Returns up to limit messages for chatId, newest first. afterDate is compared with each
     * message's inner message.messageId, not with a time. A value of 1 returns the first page. Any
     * other value starts the page just after the matching entry, and if nothing matches the result
     * is empty. Example: with 10 messages, limit 4 and the anchor at index 2, it returns
     * subList(3, 7); with only 5 messages it returns subList(3, 5).
     */
    public static List<ChatMessage> loadMessages(String chatId, long afterDate, int limit) {

        Realm storage = ChatMessageStore
                .openRealm();

        RealmResults<KeyEntry> results = queryByChatId(storage, chatId);

        SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss.zzz", Locale.US);

        // Both branches order by timestamp descending, so index 0 is the latest stored entry and
        // each later page moves further back in time.
        if (chatId.equals("a5cb2213-8e5c-4f8b-82bf-af2c7242398f")) {
            results = results.sort("timestamp", Sort.DESCENDING);
        } else {
            results = results.sort("timestamp", Sort.DESCENDING);
        }

        // This Gson must match the one used when saving, so that Date fields round-trip as epoch
        // milliseconds.
        Gson gson = createGson();

        List<ChatMessage> messages = new ArrayList<>();

        ChatMessage dateDivider = null;

        for (KeyEntry entry : results) {

            // The first decode, as the base type, only reads sortOrder, the code saveMessages
            // wrote. Codes 1 and 2 decode the JSON again as TextMessage or LocationMessage; any
            // other code keeps the base object.
            ChatMessage message = gson.fromJson(entry.getSuffixCopy(), ChatMessage.class);

            switch (message.sortOrder) {
                case 1:
                    message = gson.fromJson(entry.getSuffixCopy(), TextMessage.class);
                    break;
                case 2:
                    message = gson.fromJson(entry.getSuffixCopy(), LocationMessage.class);
                    break;
            }

            // An outer messageId of 0 is filled from the entry's primary key, and such a message
            // is marked disabled.
            if (message.messageId == 0) {
                message.messageId = entry.getPrimaryKeyCopy();
                message.setEnabled(false);
            }

            // message.message must be non-null here, or this throws NullPointerException. An inner
            // id of 0 also takes the primary key, which lets the afterDate match below find the
            // message.
            if (message.message.messageId == 0) {
                message.message.messageId = entry.getPrimaryKeyCopy();
            }

            messages.add(message);

            // If several entries share the anchor id, the last one in sorted order becomes the
            // anchor.
            if (message.message.messageId == afterDate) {
                dateDivider = message;
            }
        }

        // The messages are new objects built by Gson, not Realm-managed, so they stay usable after
        // the Realm closes.
        storage.close();

        // With limit 20 and 7 messages, all 7 are returned; with 30 messages, the first 20 are
        // returned.
        if (afterDate == 1) {
            return messages.size() >= limit
                    ? messages.subList(0, limit)
                    : messages;
        } else {
            if (dateDivider != null) {
                int index = messages.indexOf(dateDivider);

                int size = messages.size();

                return size >= limit + index + 1
                        ? messages.subList(index + 1, limit + index + 1)
                        : messages.subList(index + 1, messages.size());
            }
        }

        // Reached only when afterDate is not 1 and no entry matched it.
        messages.clear();
        return messages;
    }

    /**
     * Matches entries whose prefix equals chatId; saveMessages sets the prefix from each message's
     * inner chatId.
     */
    private static RealmResults<KeyEntry> queryByChatId(Realm realm, String chatId) {
        RealmQuery<KeyEntry> query
                = realm.where(KeyEntry.class);
        query.equalTo("prefix", chatId);
        return query.findAll();
    }

    /**
     * The Date adapters read and write a plain JSON number of epoch milliseconds; for example, a
     * Date at 1000 ms serializes as 1000.
     */
    private static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context)
                        -> new Date(json.getAsJsonPrimitive().getAsLong()))
                .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (src, typeOfSrc, context)
                        -> new JsonPrimitive(src.getTime()))
                .create();
    }

    /**
     * loadMessages runs inside flatMap, so the query runs once per subscription on the io
     * scheduler. The resulting list is delivered on the Android main thread.
     */
    public static Observable<List<ChatMessage>> observeMessages(String chatId,
                                                         long afterDate,
                                                         int limit) {
        return Observable.just(true)

                .flatMap(it -> Observable.just(loadMessages(chatId, afterDate, limit)))

                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                ;
    }

    private static Realm openRealm() {
        return Realm.getInstance(realmConfig);
    }

    /**
     * Returns at once; tagging, serializing and the upsert run on the io scheduler. The empty
     * subscriber gives callers no completion or error signal.
     */
    public static void saveMessages(List<ChatMessage> messages) {
        Observable.just(messages)
                .map(items -> {
                    // sortOrder is the type code loadMessages reads back; a message of any other
                    // type keeps its existing sortOrder.
                    for (ChatMessage item : items) {
                        if (item instanceof TextMessage) {
                            item.sortOrder = 1;
                        }
                        if (item instanceof LocationMessage) {
                            item.sortOrder = 2;
                        }
                    }

                    Realm realm = ChatMessageStore.openRealm();
                    realm.executeTransaction(it -> {
                        for (ChatMessage item : items) {
                            KeyEntry entry = new KeyEntry();
                            entry.assignPrefix(item.message.chatId);
                            long mKey = item.messageId;
                            // An outer id of 0 or 1 falls back to the inner message id as the key.
                            if (mKey == 0 || mKey == 1) {
                                mKey = item.message.messageId;
                            }
                            // For this one chat id, the key is offset by the message date in
                            // milliseconds; for example, id 5 with a date of 1000 ms gives key
                            // 1005.
                            if (item.getChatId().equals("a5cb2213-8e5c-4f8b-82bf-af2c7242398f")) {
                                mKey = mKey + item.getDate().getTime();
                            }
                            entry.assignTimestampAndKey(mKey);
                            // Serialization happens after the tagging loop above, so the stored
                            // JSON carries the type code.
                            entry.assignSuffix(createGson().toJson(item));
                            entry.assignExpiry(new Date().getTime());
                            entry.computePrimaryKey();
                            // insertOrUpdate replaces any existing entry that has the same primary
                            // key.
                            it.insertOrUpdate(entry);
                        }
                    });

                    realm.close();

                    return true;
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(it -> {
                }, th -> {
                });
    }

    /**
     * Wraps the message in a one-item list, so it is saved asynchronously in exactly the same way
     * as a batch.
     */
    public static void saveMessage(ChatMessage message) {
        ArrayList<ChatMessage> bulk = new ArrayList<>();
        bulk.add(message);

        saveMessages(bulk);
    }
}
