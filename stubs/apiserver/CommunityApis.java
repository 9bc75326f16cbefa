// Part of the API server stand-in (see ApiServer): the api names of the community: activities, their comments, sign-ups, applicants, organisers' posts.
package apiserver;

import static apiserver.ApiServer.*;

import java.util.Map;

final class CommunityApis {
    static void addTo(Map<String, Api> apis) {
    }
}
