/*
 * Gson serializer that writes a SavePollRequest as a JSON object with the four keys
 * PersonPoll_Date, Person_id, PollType_id and answers. Each value is encoded through the
 * serialization context, so type adapters registered with Gson for the date and the answers apply.
 */
package com.zaltalor.kvrachu.ui.tool;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zaltalor.kvrachu.server.model.SavePollRequest;

import java.lang.reflect.Type;

public class SavePollJsonSerializer implements JsonSerializer<SavePollRequest> {
    @Override
    public JsonElement serialize(SavePollRequest serial, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        // Keys appear in the order they are added; a null getter result becomes a JSON null
        // element under its key.
        object.add("PersonPoll_Date", context.serialize(serial.getDate()));
        object.add("Person_id", context.serialize(serial.getPersonId()));
        object.add("PollType_id", context.serialize(serial.getPollTypeId()));
        object.add("answers", context.serialize(serial.getAnswers()));

        return object;
    }
}
