// Part of the API server stand-in (see ApiServer): the api names of shipping addresses, and trials paid in points.
package apiserver;

import static apiserver.ApiServer.*;

import java.util.Map;

final class TrialApis {
    static void addTo(Map<String, Api> apis) {
    }
}
