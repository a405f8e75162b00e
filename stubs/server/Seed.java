// Part of the local replacement of the app's servers (see LocalServer): the small data set the
// start command loads (LocalServer.main, LocalServer.seed()), so each screen has something to
// show. Tests put their own data in the store instead.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class Seed {
    private Seed() {
    }

    static void into(Store store) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject seed = JsonParser.parseString(DATA.replace("\"NOW\"", String.valueOf(now))
                .replace("\"WEEK_AGO\"", String.valueOf(now - 7 * 86400))
                .replace("\"IN_A_WEEK\"", String.valueOf(now + 7 * 86400))).getAsJsonObject();
        for (Map.Entry<String, JsonElement> list : seed.getAsJsonObject("lists").entrySet()) {
            list.getValue().getAsJsonArray().forEach(item -> store.add(list.getKey(), item.getAsJsonObject()));
        }
        seed.getAsJsonObject("values").entrySet().forEach(v -> store.put(v.getKey(), v.getValue()));
    }

    private static final String DATA = """
            {"values": {
              "main_screen": {"order": [{"type": "widgets", "position": 0}, {"type": "payments", "position": 1},
                  {"type": "news", "position": 2}, {"type": "help", "position": 3}],
                "parameters": {"widgets": {"hidden": false}, "payments": {"hidden": false}, "news": {"hidden": false},
                  "help": {"hidden": false}, "children": {"hidden": true}, "ad": {"hidden": true}, "charity": {"hidden": true}}},
              "user_metadata_info": {"description": "Данные профиля"},
              "privacy_policy": "Приложение обрабатывает персональные данные по закону о персональных данных."
            },
            "lists": {
              "chats": [
                {"chat_id": "assistant", "title": "Городской помощник", "description": "Ответы на вопросы о городе",
                 "activation_msg": "Здравствуйте!", "need_auth": false,
                 "chat_style": {"header": {"title": "#FFFFFF", "arrow": "#FFFFFF", "gradient": "#1565C0", "header": "#1E88E5", "shadow": "#0D47A1"},
                  "controls": {"text": "#1E88E5"}, "output_msg": {"text": "#FFFFFF", "background": "#1E88E5"}}, "allowed": true, "enabled": true, "position": 0},
                {"chat_id": "housing", "title": "Дом и ЖКХ", "description": "Счётчики, платежи, ремонт",
                 "activation_msg": "Чем помочь по дому?", "need_auth": false,
                 "chat_style": {"header": {"title": "#FFFFFF", "arrow": "#FFFFFF", "gradient": "#2E7D32", "header": "#43A047", "shadow": "#1B5E20"},
                  "controls": {"text": "#43A047"}, "output_msg": {"text": "#FFFFFF", "background": "#43A047"}}, "allowed": true, "enabled": true, "position": 1}],
              "chat_answers": [
                {"chat_id": "assistant", "keyword": "паспорт", "text": "Паспорт оформляют в любом центре госуслуг."},
                {"chat_id": "assistant", "keyword": "парковк", "text": "Оплатить парковку можно в разделе «Платежи»."},
                {"chat_id": "housing", "keyword": "счётчик", "text": "Показания воды передают с 15 по 25 число."}],
              "widgets": [{"id": 1, "type": "wc_enter_widget", "title": "Показания воды", "text": "Передайте до 25 числа"}],
              "abtest_groups": [{"charity_main_screen": false, "voice_assistant": true, "counters": true, "water_counters": 1}],
              "news": [
                {"id": 1, "title": "Открылись зимние катки", "date_timestamp": "NOW", "sphere": "1", "pinned": true},
                {"id": 2, "title": "Новые маршруты автобусов", "date_timestamp": "WEEK_AGO", "sphere": "2"}],
              "spheres": [{"id": 1, "title": "Спорт", "query": "sphere=1"}, {"id": 2, "title": "Транспорт", "query": "sphere=2"}],
              "services": [
                {"title": "Оплата ЖКУ", "type": "internal", "url": "mos.mobile://payments", "color": "#1E88E5"},
                {"title": "Запись к врачу", "type": "portal", "url": "https://portal.example/uslugi/doctor", "color": "#43A047"}],
              "catalog_categories": [{"id": 10, "title": "Дом и ЖКХ", "has_children": true}, {"id": 11, "id_parent": 10, "title": "Счётчики"}],
              "catalog_entries": [{"id": 100, "title": "Передать показания воды", "type": "service", "category": "11"}],
              "catalog_services": [{"id": 100, "title": "Передать показания воды", "text": "Счётчики воды", "category": "Дом и ЖКХ"}],
              "feedback_themes": [{"title": "Ошибка в приложении"}, {"title": "Предложение"}, {"title": "Другое"}],
              "apartments": [{"id": "1", "name": "Дом", "address": "ул. Садовая, 1", "full_address": "г. Москва, ул. Садовая, д. 1, кв. 5",
                "paycode": "1234567890", "flat": "5"}],
              "water_counters": [
                {"id": "c1", "paycode": "1234567890", "flat": "5", "kind": 1, "kind_str": "Холодная вода", "number": "ХВ-001", "is_active": true},
                {"id": "c2", "paycode": "1234567890", "flat": "5", "kind": 2, "kind_str": "Горячая вода", "number": "ГВ-002", "is_active": true}],
              "covid_hosts": [{"host": "portal.example"}],
              "map_categories": [{"id": 1, "title": "Благоустройство", "color": "#43A047", "code": "improvement",
                "items": [{"id": 5, "title": "Парки", "code": "parks"}]}],
              "map_places": [{"address": "ул. Парковая, 1", "district_id": 1,
                "geometry": {"type": "Point", "coordinates": [37.61, 55.75]},
                "objects": [{"works": true, "name": "Сквер на Парковой", "object_id": 501, "category_id": 5, "category_name": "Парки"}]}],
              "map_object_info": [{"object_id": "501", "object_name": "Сквер на Парковой", "address": "ул. Парковая, 1",
                "works": [{"name": "Благоустройство", "status": "В работе"}]}],
              "district_search": [{"id": "501", "title": "Сквер на Парковой", "address": "ул. Парковая, 1", "district_id": 1,
                "location": {"lat": 55.75, "lon": 37.61}}],
              "od_categories": [{"id": 1, "name": "Спорт", "datasets": [{"id": 7, "category_id": 1, "ehd_id": 7, "name": "Катки"}]}],
              "od_objects": [{"id": 70, "global_id": 70, "dataset_id": 7, "name": "Каток в парке", "address": ["ул. Парковая, 1"],
                "coordinates": [{"latitude": "55.75", "longitude": "37.61"}]}],
              "closed_roads": [{"id": "r1", "name": "Ремонт дороги", "address": "ул. Садовая", "ts_from": "WEEK_AGO", "ts_to": "IN_A_WEEK",
                "geometry": {"type": "LineString", "coordinates": [[37.60, 55.74], [37.62, 55.74]]}}],
              "addresses": [{"formatted_address": "Москва, ул. Садовая, 1", "lat": 55.76, "lng": 37.62},
                {"formatted_address": "Москва, ул. Парковая, 1", "lat": 55.75, "lng": 37.61}],
              "articles": [{"id": "a1", "title": "Как получить паспорт", "text": "Паспорт оформляют в центре госуслуг", "url": "https://portal.example/a1"}],
              "charity_categories": [{"name": "Детям", "code": "kids"}],
              "charity_programs": [{"service_name": "Помощь детям", "service_code": "kids1", "fund_name": "Фонд", "category": {"name": "Детям", "code": "kids"}}],
              "charge_categories": [{"id": "flat", "title": "Квартира", "types": ["epd"]}],
              "profile_sections": [{"slug": "myHome", "name": "Мой дом", "description": "Квартиры и дома"}],
              "group_metadata": [{"slug": "myHome", "type": "flat", "name": "Квартира", "alias_allowed": true, "alias_name": "Название",
                "alias_help_text": "Например, дача", "options": [{"type": "flat_address", "name": "Адрес", "example": "ул. Садовая, 1", "mandatory": true},
                {"type": "flat_paycode", "name": "Код плательщика", "example": "1234567890", "regexp": "\\\\d{10}"}]}],
              "option_metadata": [{"type": "flat_address", "name": "Адрес", "example": "ул. Садовая, 1", "mandatory": true},
                {"type": "flat_paycode", "name": "Код плательщика", "example": "1234567890", "regexp": "\\\\d{10}"}]
            }}
            """;
}
