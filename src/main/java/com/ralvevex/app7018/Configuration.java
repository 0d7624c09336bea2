/*
 * App-wide constants: server endpoints, timing thresholds, on-device storage paths and time zones,
 * all fixed once when the class first loads. Upload and chat URLs are one server base plus fixed
 * suffixes, and storage paths all hang off one project directory.
 */
package com.ralvevex.app7018;

import android.os.Environment;

import java.io.File;
import java.util.TimeZone;

public class Configuration {
    public static final int APP_ID = 7018;
    public static final String PACKAGE_NAME_PREFIX = "com.ralvevex.app";
    public static final String EMPTY_USERNAME_PLACEHOLDER = "Someone";
    /**
     * Read once at class initialization from the app7018.server system property, so setting the
     * property later changes nothing; the default ends with a slash, which the unslashed suffixes
     * below need.
     */
    private static final String ACTUAL_SERVER_API_URL = System.getProperty("app7018.server", "https://api.service.example/");
    private static final String GEEK_APPS_URL = "https://api.service.example/";

    public static final boolean SHOW_LOGS = false;

    public static final String SERVER_API_URL = ACTUAL_SERVER_API_URL;
    public static final String SERVER_IMAGE_CATEGORY = SERVER_API_URL + "uploads/images/";
    public static final String SERVER_SOUND_CATEGORY = SERVER_API_URL + "uploads/sounds/";
    public static final String SERVER_VIDEO_CATEGORY = SERVER_API_URL + "uploads/videos/";
    public static final String SERVER_FILES_CATEGORY = SERVER_API_URL + "uploads/files/";
    public static final String SERVER_CHAT_URL = SERVER_API_URL + "signalr";
    public static final long TIMEOUT_SECONDS = 60L;
    public static final int DEFAULT_RATE_COUNTER_THRESHOLD = 5;
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    public static final long DEFAULT_SHARE_TIME_THRESHOLD = 60 * 60 * 1000L;

    public static final boolean USE_MOCKED_CREDS = false;

    /**
     * Always ends in File.separator, so the folder and file names below append directly.
     */
    public static final String PROJECT_DIR = Environment.getExternalStorageDirectory() + File.separator + "com.ralvevex.app" + APP_ID + File.separator;
    public static final String PROJECT_VIDEO_DIR = PROJECT_DIR + "videos" + File.separator;
    public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "camera" + File.separator;
    public static final String PROJECT_VOICE_DIR = PROJECT_DIR + "voice" + File.separator;
    public static final String LOGGER_PATH = PROJECT_DIR + "logs.txt";
    public static final String PICKED_USER_PIC_PATH = PROJECT_DIR + "pickedUserPic.png";
    public static final String PICKED_USER_COVER_PATH = PROJECT_DIR + "pickedUserCoverPic.png";
    public static final int UPLOAD_VIDEO_MAX_DURATION_SEC = 15;

    public static final java.util.TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");
    /**
     * Taken at class load; later changes to the JVM default zone are not seen here.
     */
    public static final java.util.TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();
}
