// Stand-in server data of the radio and TV programmes: the comments on their videos on demand,
// listed by the server's comment/list (the video's id as the content id), newest first.
package standin;

import com.google.gson.JsonElement;

final class RftRoutes {

    private RftRoutes() {
    }

    static void register(StandInServer s) {
        for (JsonElement comment : StandInServer.data("rft_comments.json").getAsJsonArray()) {
            s.comments.add(comment.getAsJsonObject());
        }
    }
}
