// Part of the API server stand-in (see ApiServer): the api names of the personal centres: favourites, the user's activities, messages, search, the product code check.
package apiserver;

import static apiserver.ApiServer.*;

import java.util.Map;

final class CentreApis {
    static void addTo(Map<String, Api> apis) {
    }
}
