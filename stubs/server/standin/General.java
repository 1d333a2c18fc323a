/* Stand-in server (see StandIn): the general information the app loads at its start. */
package standin;

import com.google.gson.JsonObject;

class General {

    static void register(StandIn s) {
        // Support contacts, guest mode ("appwithoutLogin": "on" or "off"), states and their cities.
        s.on("/mobile/GeneralApi", call -> {
            JsonObject out = s.state.data.getAsJsonObject("general").deepCopy();
            out.add("state", s.state.data.get("states"));
            out.add("city", s.state.data.get("cities"));
            return out;
        });
    }
}
