/** Stand-in for the net.http.param HTTP library's HttpRequests: holds the base URL and makes requests against it. */
package net.http.param;

public class HttpRequests {
    private static String baseUrl = "";

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /** A request for path (e.g. "api/queryConfigByKey") under the base URL. */
    public static ParamRequest newRequest(String path) {
        String base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        return new ParamRequest(base + path);
    }
}
