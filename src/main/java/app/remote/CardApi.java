package app.remote;

import com.google.gson.JsonObject;

import n.b0.a;
import n.b0.b;
import n.b0.p;
import n.b0.s;
import n.d;

import app.payment.callback.CaptionSink;

public interface CardApi {
    @b("card/{cardId}/{batchId}/{mobilePlatformID}")
    d<JsonObject> deleteCard(@s("cardId") String cardId, @s("batchId") String batchId, @s("mobilePlatformID") String mobilePlatformId);

    @p("card/{cardId}/{batchId}/{mobilePlatformID}")
    d<JsonObject> patchCard(@s("cardId") String cardId, @s("batchId") String batchId, @s("mobilePlatformID") String mobilePlatformId, @a CaptionSink captionSink);
}
