package com.pelvino.api;

/**
 * The server addresses and the current company. APP_INFO_URL is the first server, which knows
 * every company; setServerUrl sets the company's own servers.
 */
public class ApiUrl {
    public static String APP_INFO_URL = "http://127.0.0.1:8765/";
    public static String COMMON_SERVER_URL = "";
    public static String BASE_SERVER_URL = "";
    public static String FILE_DOWNLOAD_SERVER_URL = "";
    public static String UPLOAD_SERVER_URL = "";

    private static String sFLBName = "";
    private static String sCId = "";

    public static String getFLBName() {
        return sFLBName;
    }

    public static void setFLBName(String name) {
        sFLBName = name == null ? "" : name;
    }

    public static String getCId() {
        return sCId;
    }

    public static void setCId(String id) {
        sCId = id == null ? "" : id;
    }
}
