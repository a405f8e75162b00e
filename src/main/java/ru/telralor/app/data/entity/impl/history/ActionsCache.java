/*
 * Tracks password-reset attempts per chat id and turns them into a warning level. addAttempt
 * records attempts and sets a block time on the fifth one. getResetAvailabilityState first lifts a
 * block older than 30 minutes, then maps the attempt count to a state. decrement removes the
 * newest attempt.
 */
package ru.telralor.app.data.entity.impl.history;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Модель для кэша для хранения действий пользователя
 */
public class ActionsCache {
    /**
     * Нет ограничений
     */
    public static final int STATE_OK = 0;
    /**
     * Есть счетное число попыток
     */
    public static final int STATE_WARNING = 1;
    /**
     * Всего одна попытка
     */
    public static final int STATE_LAST_WARNING = 2;
    /**
     * Блокировка
     */
    public static final int STATE_BLOCK = 3;

    /**
     * Value is LinkedList lying 5 last attempt, newest first
     */
    private Map<String, LinkedList<Date>> resetPasswordAttempts = new HashMap<>();

    /**
     * Value is Date of block
     */
    private Map<String, Date> blockedDates = new HashMap<>();

    /**
     * Does nothing while a block date exists. The block is stamped with the current time, not the
     * passed date; once the fifth attempt sets it, no further attempts are recorded.
     */
    public void addAttempt(String chatId, Date date) {
        if (blockedDates.get(chatId) != null) {
            return;
        }
        if (resetPasswordAttempts.get(chatId) == null) {
            resetPasswordAttempts.put(chatId, new LinkedList<Date>());
        }
        resetPasswordAttempts.get(chatId).addFirst(date);
        if (resetPasswordAttempts.get(chatId).size() >= 5) {
            blockedDates.put(chatId, new Date());
        }
    }

    /**
     * pop removes the newest attempt, so the chat must already have at least one recorded attempt
     * or this throws; any block date stays in place.
     */
    public void decrement(String chatId) {
        resetPasswordAttempts.get(chatId).pop();
    }

    public int getResetAvailabilityState(String chatId) {
        if (blockedDates.get(chatId) != null) {
            Calendar currentDate = Calendar.getInstance();
            currentDate.add(Calendar.MINUTE, -30);

            // Once the block is more than 30 minutes old, both the attempts and the block are
            // cleared, so the chat starts again at STATE_OK.
            if (currentDate.getTime().after(blockedDates.get(chatId))) {
                resetPasswordAttempts.remove(chatId);
                blockedDates.remove(chatId);
            }
        }
        if (resetPasswordAttempts.get(chatId) == null) {
            return STATE_OK;
        }
        // Zero to two attempts give STATE_OK, three give STATE_WARNING, four give
        // STATE_LAST_WARNING and five give STATE_BLOCK.
        switch (resetPasswordAttempts.get(chatId).size()) {
            case 3:
                return STATE_WARNING;
            case 4:
                return STATE_LAST_WARNING;
            case 5:
                return STATE_BLOCK;
            default:
                return STATE_OK;
        }
    }

}
