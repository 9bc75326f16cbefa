// Part of the API server stand-in (see ApiServer): the api names of the mien, share and brand-story tabs: columns, albums, schedule, introduction, users' posts.
package apiserver;

import static apiserver.ApiServer.*;

import java.util.Map;

final class MienApis {
    static void addTo(Map<String, Api> apis) {
    }
}
