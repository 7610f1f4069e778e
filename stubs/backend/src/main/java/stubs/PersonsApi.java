/*
 * Backend stand-in (see BackendStandIn): the person cards of the session's user (the user and the
 * family members the account holds), which the home screen loads after sign-in.
 */
package stubs;

import com.google.gson.JsonArray;

import stubs.BackendStandIn.Access;

final class PersonsApi {

    PersonsApi(BackendStandIn server) {
        server.route("GET", "api/v1/personcard", Access.SESSION,
                req -> BackendStandIn.ok(req.user.has("_cards") ? req.user.get("_cards").deepCopy() : new JsonArray()));
    }
}
