// Part of the API server stand-in (see ApiServer): the api names of the feeds: likes, favourites, a feed's detail, comments and replies, shares.
package apiserver;

import static apiserver.ApiServer.*;

import java.util.Map;

final class FeedApis {
    static void addTo(Map<String, Api> apis) {
    }
}
