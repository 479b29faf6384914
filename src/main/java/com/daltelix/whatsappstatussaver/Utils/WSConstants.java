/*
 * Holds shared fixed values: the paths under external storage used for scanning and saving, and
 * enums for list filters and file kinds.
 */
package com.daltelix.whatsappstatussaver.Utils;

public class WSConstants {

    public static final String ADMOB_APPID = "ca-app-pub-0000000000000000~0000000000";
    /**
     * Both paths begin with a slash because callers append them directly to the storage root
     * string.
     */
    public static final String WHATSAPP_STATUSES_LOCATION = "/WhatsApp/Media/.Statuses";
    public static final String DIRECTORY_TO_SAVE_MEDIA = "/Pictures/WhatsApp Status/";

    public enum WSListType {
        ALL,
        VIDEO,
        IMAGE,
        GIF
    }

    public enum WSFileType {
        VIDEO,
        IMAGE,
        GIF
    }

}
