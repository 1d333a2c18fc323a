package com.mobile.tgc.Classes;

/**
 * Constants shared by the screens. All preferences live in the file "Mypreference".
 */
public class AppConstants {
    /**
     * The server root, with no path and no trailing slash: MobileApi's paths with and without a
     * leading "/" then reach the same endpoint. It points at the stand-in server on this machine
     * (README); tests set it to their own server's port before the first call.
     */
    public static String baseUrl = "http://127.0.0.1:8080";
    /** The AEPS portal's page, which the AEPS menu opens; the stand-in server answers it too. */
    public static String aepsPortalUrl = "http://127.0.0.1:8080/aeps/portal";
    /** The file an invoice row downloads, on the file host; the stand-in server answers it too. */
    public static String invoiceUrl = "http://127.0.0.1:8080/maven-1.x/maven.pdf";
    /** Payee name in the UPI payment link. */
    public static String appName = "TGC";
    /** Preference key of the unread-notification count; notificationKey is the same key. */
    public static String zero = "notificationCount";
    public static String notificationKey = zero;
    public static String aepsBalanceKey = "aepsBalance";
    public static String fbUrlKey = "fbUrl";
    public static String instaUrlKey = "instaUrl";
    public static String twitterUrlKey = "twitterUrl";
    public static String youtubeUrlKey = "youtubeUrl";
}
