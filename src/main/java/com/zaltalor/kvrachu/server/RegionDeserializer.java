/*
 * Gson deserializer for region responses that picks one of three parsing paths. A positive
 * error_code gives a response with a null list and the error code and message. A data.list that is
 * a JSON object has each of its values parsed as a Region. Anything else falls back to plain Gson
 * parsing of the whole element.
 */
package com.zaltalor.kvrachu.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.server.model.RegionListResponse;
import com.zaltalor.kvrachu.server.model.RegionResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RegionDeserializer implements JsonDeserializer<RegionResponse> {

    @Override
    public RegionResponse deserialize(JsonElement src, Type srcType, JsonDeserializationContext context) throws JsonParseException {
        JsonObject responseObject = src.getAsJsonObject();
        if (responseObject.has("error_code")) {
            int errorCode = responseObject.get("error_code").getAsInt();
            // An error_code of zero or less does not count as an error, and parsing continues
            // below.
            if (errorCode > 0) {
                RegionResponse response = new RegionResponse();
                RegionListResponse listResponse = new RegionListResponse();
                listResponse.setList(null);
                listResponse.setErrorCode(errorCode);
                if (responseObject.has("error_msg")) {
                    listResponse.setErrorMsg(responseObject.get("error_msg").getAsString());
                }
                response.setData(listResponse);
                return response;
            }
        }
        JsonElement dataElement = src.getAsJsonObject().get("data");
        // A fresh GsonBuilder has no adapters registered, so neither the Region parsing nor the
        // final fallback calls back into this deserializer.
        GsonBuilder gsonBuilder = new GsonBuilder();
        if (dataElement != null && dataElement.isJsonObject()) {
            JsonObject jsonObject = dataElement.getAsJsonObject();
            JsonElement listElement = jsonObject.get("list");
            if (listElement != null && listElement.isJsonObject()) {
                Set<Map.Entry<String, JsonElement>> entrySet = listElement.getAsJsonObject().entrySet();
                List<Region> regionList = new ArrayList<>();
                Gson gson = gsonBuilder.create();
                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    // Only the values are used and the keys are dropped. For example,
                    // {"list":{"1":{...},"7":{...}}} gives two Regions, in the order the entries
                    // come.
                    regionList.add(gson.fromJson(entry.getValue(), Region.class));
                }
                RegionResponse response = new RegionResponse();
                RegionListResponse listResponse = new RegionListResponse();
                listResponse.setList(regionList);
                response.setData(listResponse);
                return response;
            }
        }

        // A missing data element leaves the response's data null here.
        return gsonBuilder.create().fromJson(src, srcType);
    }
}
