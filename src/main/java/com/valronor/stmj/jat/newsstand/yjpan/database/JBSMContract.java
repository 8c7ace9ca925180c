/*
 * Builds the content URIs that callers pass to ContentResolver. Each nested class holds one Uri
 * made of the shared provider prefix and a table name that matches a table DBHelper creates.
 */
package com.valronor.stmj.jat.newsstand.yjpan.database;

import android.net.Uri;

/**
 * Content URIs of the tables that {@link JBSMContentProvider} serves.
 */
public final class JBSMContract {

    /**
     * Ends with a slash, so a table name can be appended directly. The authority part must match
     * the provider's declared authority, or resolver calls find no provider.
     */
    private static final String CONTENT = "content://com.valronor.stmj.jat.newsstand.yjpan.database.provider/";

    private JBSMContract() {
    }

    public static final class JournalsTable {
        public static final Uri CONTENT_URI = Uri.parse(CONTENT + "journal");
    }

    public static final class IssueTable {
        public static final Uri CONTENT_URI = Uri.parse(CONTENT + "issue");
    }

    public static final class ArticleTable {
        public static final Uri CONTENT_URI = Uri.parse(CONTENT + "article");
    }

    public static final class ConfigTable {
        public static final Uri CONTENT_URI = Uri.parse(CONTENT + "config");
    }

    public static final class AuthenticationTable {
        /**
         * The path keeps the table's mixed-case name exactly as DBHelper creates it.
         */
        public static final Uri CONTENT_URI = Uri.parse(CONTENT + "AuthenticationTbl");
    }

    public static final class SequentialDownloadTable {
        public static final Uri CONTENT_URI = Uri.parse(CONTENT + "sequential_download");
    }

    public static final class ParallelDownloadTable {
        public static final Uri CONTENT_URI = Uri.parse(CONTENT + "parallel_download");
    }
}
