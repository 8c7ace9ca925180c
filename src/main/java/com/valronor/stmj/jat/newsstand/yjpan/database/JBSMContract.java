package com.valronor.stmj.jat.newsstand.yjpan.database;

import android.net.Uri;

/**
 * Content URIs of the tables that {@link JBSMContentProvider} serves.
 */
public final class JBSMContract {

    private JBSMContract() {
    }

    public static final class JournalsTable {
        public static final Uri CONTENT_URI = Uri.parse("content://com.valronor.stmj.jat.newsstand.yjpan.database.provider/journal");
    }

    public static final class IssueTable {
        public static final Uri CONTENT_URI = Uri.parse("content://com.valronor.stmj.jat.newsstand.yjpan.database.provider/issue");
    }

    public static final class ArticleTable {
        public static final Uri CONTENT_URI = Uri.parse("content://com.valronor.stmj.jat.newsstand.yjpan.database.provider/article");
    }

    public static final class ConfigTable {
        public static final Uri CONTENT_URI = Uri.parse("content://com.valronor.stmj.jat.newsstand.yjpan.database.provider/config");
    }

    public static final class AuthenticationTable {
        public static final Uri CONTENT_URI = Uri.parse("content://com.valronor.stmj.jat.newsstand.yjpan.database.provider/AuthenticationTbl");
    }

    public static final class SequentialDownloadTable {
        public static final Uri CONTENT_URI = Uri.parse("content://com.valronor.stmj.jat.newsstand.yjpan.database.provider/sequential_download");
    }

    public static final class ParallelDownloadTable {
        public static final Uri CONTENT_URI = Uri.parse("content://com.valronor.stmj.jat.newsstand.yjpan.database.provider/parallel_download");
    }
}
