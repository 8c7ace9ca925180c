/*
 * Exposes the app's SQLite tables, reached through DBHelper, to content-resolver clients under one
 * authority. A static UriMatcher turns each single-segment URI path into an int code, and insert,
 * query, update and delete each switch on that code to pick a table name. Plain table URIs go
 * through SQLiteDatabase's typed calls, while several join and search codes in query run a whole
 * SQL statement that the caller passes as the selection argument. Every write notifies observers
 * of the request URI, and most returned cursors watch either that URI or a base-table URI so
 * joined results refresh when the base table changes. applyBatch runs a list of
 * ContentProviderOperations in one transaction by calling back into these same methods, and the
 * write methods log a debug stack trace when a call runs longer than one second.
 */
package com.valronor.stmj.jat.newsstand.yjpan.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

/**
 * This class is a custom {@link android.content.ContentProvider} implementation for the
 * {@link com.valronor.stmj.jat.newsstand.yjpan.database.DBHelper} implementation
 */
public class JBSMContentProvider extends ContentProvider {

    /**
     * The root is built with NO_MATCH, so a URI whose authority or path is not registered below
     * makes match return -1, and every switch sends that to its default branch. Paths are
     * registered without '#' or '*' wildcards, so a URI with an extra segment, such as the
     * id-suffixed URI that insert returns, matches no code.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * The codes only have to differ from each other and from NO_MATCH (-1); the switches compare
     * them for equality only, so their numeric order carries no meaning, as the out-of-sequence
     * values further down show.
     */
    private static final int JOURNALS = 10; // Code for query
    private static final int ARTICLES = 20; // Code for query
    private static final int ISSUES = 30; // Code for query
    private static final int JOURNALS_LINK = 40; // Code for query
    private static final int CONFIG = 50; // Code for query
    private static final int SOCIETY_LINK = 60; // Code for query
    private static final int ARTICLES_REFERENCE = 70; // Code for query
    private static final int ARTICLES_MEDIA = 80; // Code for query
    private static final int ARTICLES_AUTHORS = 90; // Code for query
    /**
     * This code and the two join codes after it have no table mapping: only query serves them, and
     * insert, update and delete reject their URIs with IllegalArgumentException.
     */
    private static final int JOURNALS_JOIN_ISSUES = 100; // JOIN JOURNAL AND ISSUES TABLES
    private static final int ARTICLES_JOIN_ISSUES = 110; // JOIN ARTICLE AND ISSUES TABLES
    private static final int ISSUE_JOIN_ARTICLE = 120; // JOIN ISSUES AND ARTICLES TABLES
    private static final int ARTICLE_DATE = 130;
    private static final int ISSUE_DATE = 140;
    private static final int AIP_DATE = 150;
    private static final int AIM_AND_SCOPE = 160;
    private static final int EDITORS = 170;
    private static final int FILE_SIZE = 180;
    /**
     * The search codes are read-only: only query handles them, by running the SQL passed in
     * selection.
     */
    private static final int ARTICLE_SEARCH_INFO = 210;
    private static final int ARTICLE_SEARCH_ID = 220;
    private static final int ARTICLE_JOIN_MEDIA = 230;
    private static final int NEW_AIP_COUNT = 240;
    private static final int HIGHLIGHT = 260;
    private static final int ANNOUNCEMENT = 270;
    /**
     * NOTES and ACCESS_CONTROLLER are answered only by query, with SQL taken from selection;
     * writes to their URIs throw.
     */
    private static final int NOTES = 271;
    private static final int ACCESS_CONTROLLER = 272;
    private static final int LICENSE = 280;
    private static final int ARTICLES_JOIN_FILE_SIZE = 290;
    private static final int AUTHENTICATION = 281;
    private static final int TOP_ARTICLES = 300;
    private static final int DATES = 301;
    private static final int OPEN_ACCESS = 302;
    private static final int FEED_CENTRAL_APP = 303;
    private static final int FEED_ENTERIES = 304;
    private static final int FEED_CENTRAL_JOURNAL = 305;
    private static final int JOURNAL_THEMES = 306;
    private static final int APP_THEME = 307;
    private static final int SEARCH_HISTORY = 308;
    private static final int ARTICLE_JOIN_JOURNAL = 309;
    private static final int ARTICLE_JOIN_MEDIA_JOURNAL = 310;
    private static final int USERS = 311;
    private static final int JOURNAL_USER = 312;
    private static final int SEQUENTIAL_DOWNLOAD_TABLE = 313;
    private static final int PARALLEL_DOWNLOAD_TABLE = 314;
    private static final int PUSH_SEGMENT_TABLE = 315;
    private static final int PUSH_SECTION_TABLE = 316;

    static {
        // Add URI for each table in the content provider
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "journal", JOURNALS);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "article", ARTICLES);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "issue", ISSUES);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "journal_link", JOURNALS_LINK);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "config", CONFIG);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "society_link", SOCIETY_LINK);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "section", ARTICLES_REFERENCE);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "article_media_type", ARTICLES_MEDIA);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "author", ARTICLES_AUTHORS);
        // query does not use this path as a table name; for this code it runs the fixed statement
        // from DatabaseQueries.getQueryForJournalIssueJoin().
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "JournalJoinIssuesTbl", JOURNALS_JOIN_ISSUES);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "ArticleJoinIssuesTbl", ARTICLES_JOIN_ISSUES);
        // The whole text, spaces included, is one literal path segment that a client URI must
        // reproduce exactly to match; query never executes it and instead runs the SQL given in
        // selection.
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider",
                "IssueTbl LEFT JOIN Articletbl ON IssueTbl.issue_id = Articletbl.IssueID", ISSUE_JOIN_ARTICLE);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "article_date", ARTICLE_DATE);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "issue_date", ISSUE_DATE);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "aip_date", AIP_DATE);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "aim_and_scope", AIM_AND_SCOPE);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "editors_and_board", EDITORS);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "file_size", FILE_SIZE);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "article_search_info", ARTICLE_SEARCH_INFO);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "article_search_id", ARTICLE_SEARCH_ID);
        // The path article_count_media maps to ARTICLE_JOIN_MEDIA, whose query also runs
        // caller-supplied SQL, and whose cursor watches the article table URI.
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "article_count_media", ARTICLE_JOIN_MEDIA);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "ArticleJoinJournalTbl", ARTICLE_JOIN_JOURNAL);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "ArticleJoinJournalTbl", ARTICLE_JOIN_MEDIA_JOURNAL);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "new_aip_table", NEW_AIP_COUNT);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "highlight_object", HIGHLIGHT);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "announcements", ANNOUNCEMENT);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "notes_additional_info", NOTES);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "access_controller", ACCESS_CONTROLLER);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "license", LICENSE);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "ArticleJoinFileSizeTbl", ARTICLES_JOIN_FILE_SIZE);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "AuthenticationTbl", AUTHENTICATION);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "top_articles", TOP_ARTICLES);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "dates", DATES);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "open_access", OPEN_ACCESS);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "feed_central_app", FEED_CENTRAL_APP);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "feed_entries", FEED_ENTERIES);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "feed_central_journal", FEED_CENTRAL_JOURNAL);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "journal_themes", JOURNAL_THEMES);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "app_theme", APP_THEME);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "search_history", SEARCH_HISTORY);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "users", USERS);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "journal_user", JOURNAL_USER);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "sequential_download", SEQUENTIAL_DOWNLOAD_TABLE);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "parallel_download", PARALLEL_DOWNLOAD_TABLE);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "push_segment", PUSH_SEGMENT_TABLE);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "push_section", PUSH_SECTION_TABLE);
    }

    /**
     * Threshold in milliseconds for slow-call logging; the elapsed time must be strictly greater,
     * so a call that takes exactly 1000 ms logs nothing and one that takes 1001 ms logs.
     */
    private static final long LONG_TIME = 1000L;

    /**
     * Set once in onCreate, which the platform calls before any other provider method; every CRUD
     * method and applyBatch get the database from it on each call.
     */
    private DBHelper mDbHelper;

    /**
     * Each operation's apply calls back into insert, update, delete or query on this provider,
     * which take the database from the same mDbHelper on the same thread, so their work runs
     * inside the transaction begun here. The first operation that throws skips
     * setTransactionSuccessful, endTransaction then rolls back every earlier write in the batch,
     * and the exception reaches the caller with no result array.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // Applies all operations inside a single database transaction
        SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
        // The array is sized to the batch and filled in order, so entry i holds the outcome of
        // operation i.
        int count = operations.size();
        ContentProviderResult[] bulkResult = new ContentProviderResult[count];
        // Begun before any operation runs; insert, update and delete still send their notifyChange
        // calls as each operation runs, before the commit below.
        sqLiteDatabase.beginTransaction();
        try {
            for (int i = 0; i < count; i++) {
                ContentProviderOperation operation = operations.get(i);
                // Passing the partly filled array and the index lets an operation take
                // back-reference values from results of earlier operations (indices below i);
                // entries from i onward are still null here.
                bulkResult[i] = operation.apply(this, bulkResult, i);
            }
            // marks the transaction to be committed
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            // commits, or rolls back if an operation failed
            sqLiteDatabase.endTransaction();
        }
        // Reached only after the commit; a failure leaves through the exception before this line.
        return bulkResult;
    }

    /**
     * Resolves the URI to one table name and deletes the rows matching selection, binding its ?
     * placeholders from selectionArgs; a null selection removes every row of the table. It returns
     * the affected row count, notifies observers of the request URI even when that count is zero,
     * and logs when the call exceeds LONG_TIME.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Delete an existing row of data.
        long startTime = System.currentTimeMillis();
        SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
        String tableName;
        int uriType = sURIMatcher.match(uri);
        // Only plain table codes are accepted, the same set as insert and update; join, search,
        // NOTES and ACCESS_CONTROLLER URIs reach the default branch and throw.
        switch (uriType) {
            case JOURNALS:
                tableName = "journal";
                break;
            case ISSUES:
                tableName = "issue";
                break;
            case ARTICLES:
                tableName = "article";
                break;
            case JOURNALS_LINK:
                tableName = "journal_link";
                break;
            case CONFIG:
                tableName = "config";
                break;
            case SOCIETY_LINK:
                tableName = "society_link";
                break;
            // ARTICLES_REFERENCE URIs, whose path is section, act on the section table, the same
            // mapping insert, query and update use.
            case ARTICLES_REFERENCE:
                tableName = "section";
                break;
            case ARTICLES_MEDIA:
                tableName = "article_media_type";
                break;
            case ARTICLES_AUTHORS:
                tableName = "author";
                break;
            case ARTICLE_DATE:
                tableName = "article_date";
                break;
            case AIM_AND_SCOPE:
                tableName = "aim_and_scope";
                break;
            case EDITORS:
                tableName = "editors_and_board";
                break;
            case FILE_SIZE:
                tableName = "file_size";
                break;
            case NEW_AIP_COUNT:
                tableName = "new_aip_table";
                break;
            case HIGHLIGHT:
                tableName = "highlight_object";
                break;
            case ANNOUNCEMENT:
                tableName = "announcements";
                break;
            case LICENSE:
                tableName = "license";
                break;
            case AUTHENTICATION:
                tableName = "AuthenticationTbl";
                break;
            case TOP_ARTICLES:
                tableName = "top_articles";
                break;
            case DATES:
                tableName = "dates";
                break;
            case OPEN_ACCESS:
                tableName = "open_access";
                break;
            case FEED_CENTRAL_APP:
                tableName = "feed_central_app";
                break;
            case FEED_ENTERIES:
                tableName = "feed_entries";
                break;
            case FEED_CENTRAL_JOURNAL:
                tableName = "feed_central_journal";
                break;
            case JOURNAL_THEMES:
                tableName = "journal_themes";
                break;
            case APP_THEME:
                tableName = "app_theme";
                break;
            case SEARCH_HISTORY:
                tableName = "search_history";
                break;
            case USERS:
                tableName = "users";
                break;
            case JOURNAL_USER:
                tableName = "journal_user";
                break;
            case SEQUENTIAL_DOWNLOAD_TABLE:
                tableName = "sequential_download";
                break;
            case PARALLEL_DOWNLOAD_TABLE:
                tableName = "parallel_download";
                break;
            case PUSH_SEGMENT_TABLE:
                tableName = "push_segment";
                break;
            case PUSH_SECTION_TABLE:
                tableName = "push_section";
                break;
            default:
                // Thrown before any row is touched and before any notification is sent.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // selection is a WHERE clause without the keyword; for example selection "col = ?" with
        // args {"7"} removes the rows whose col equals 7.
        int rowsDeleted = sqLiteDatabase.delete(tableName, selection, selectionArgs);
        // Observers registered on this URI, including cursors that query tied to it, are told of
        // the change.
        getContext().getContentResolver().notifyChange(uri, null);
        // Example: a delete that finishes 1200 ms after startTime exceeds 1000 and logs; the clock
        // is read again for the message, so the logged figure can be slightly above the one
        // compared.
        if (System.currentTimeMillis() - startTime > LONG_TIME) {
            // Created only so the second log call prints the stack that led here; it is never
            // thrown.
            Exception ex = new Exception();
            Log.d("DbDebug", "Long executing delete, took " + (System.currentTimeMillis() - startTime) + " ms");
            // Logged at debug level with the exception attached, so the output shows which caller
            // issued the slow delete.
            Log.d("DbDebug", "Delete: uri:" + uri + ", uritype: " + uriType , ex);
        }
        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {
        // Return the MIME type corresponding to a content URI.
        // Not implemented; always returns null
        return null;
    }

    /**
     * Each code picks a table and a conflict rule for insertWithOnConflict with a null
     * nullColumnHack, and the new row id is appended to the request URI as the result. The
     * accepted codes match those of delete and update, and the same slow-call logging applies.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert a new row of data.
        long startTime = System.currentTimeMillis();
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
        String tableName;
        long id;
        switch (uriType) {
            // REPLACE: when values collide with an existing row on a unique or primary key, SQLite
            // deletes that row and inserts the new one, so columns absent from values take their
            // defaults instead of keeping the old data. All but four tables use this rule.
            case JOURNALS:
                tableName = "journal";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            // IGNORE: a colliding row stays untouched and nothing is inserted, and
            // insertWithOnConflict then reports -1, so the returned URI ends in -1. Only the
            // article, file_size, announcements and license tables use this rule.
            case ARTICLES:
                tableName = "article";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                break;
            case ISSUES:
                tableName = "issue";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case JOURNALS_LINK:
                tableName = "journal_link";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case CONFIG:
                tableName = "config";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case SOCIETY_LINK:
                tableName = "society_link";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case ARTICLES_REFERENCE:
                tableName = "section";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case ARTICLES_MEDIA:
                tableName = "article_media_type";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case ARTICLES_AUTHORS:
                tableName = "author";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case ARTICLE_DATE:
                tableName = "article_date";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case AIM_AND_SCOPE:
                tableName = "aim_and_scope";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case EDITORS:
                tableName = "editors_and_board";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            // Same IGNORE rule as articles, so inserting a key that already exists keeps the
            // stored file_size row.
            case FILE_SIZE:
                tableName = "file_size";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                break;
            case NEW_AIP_COUNT:
                tableName = "new_aip_table";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case HIGHLIGHT:
                tableName = "highlight_object";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case ANNOUNCEMENT:
                tableName = "announcements";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                break;
            case LICENSE:
                tableName = "license";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                break;
            case AUTHENTICATION:
                tableName = "AuthenticationTbl";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case TOP_ARTICLES:
                tableName = "top_articles";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case DATES:
                tableName = "dates";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case OPEN_ACCESS:
                tableName = "open_access";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case FEED_CENTRAL_APP:
                tableName = "feed_central_app";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case FEED_ENTERIES:
                tableName = "feed_entries";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case FEED_CENTRAL_JOURNAL:
                tableName = "feed_central_journal";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case JOURNAL_THEMES:
                tableName = "journal_themes";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case APP_THEME:
                tableName = "app_theme";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case SEARCH_HISTORY:
                tableName = "search_history";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case USERS:
                tableName = "users";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case JOURNAL_USER:
                tableName = "journal_user";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case SEQUENTIAL_DOWNLOAD_TABLE:
                tableName = "sequential_download";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case PARALLEL_DOWNLOAD_TABLE:
                tableName = "parallel_download";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case PUSH_SEGMENT_TABLE:
                tableName = "push_segment";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case PUSH_SECTION_TABLE:
                tableName = "push_section";
                id = sqLiteDatabase.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            // Unknown and read-only codes throw here, before any write or notification.
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Sent even when IGNORE skipped the row and id is -1.
        getContext().getContentResolver().notifyChange(uri, null);
        if (System.currentTimeMillis() - startTime > LONG_TIME) {
            Exception ex = new Exception();
            Log.d("DbDebug", "Long executing insert, took " + (System.currentTimeMillis() - startTime) + " ms");
            Log.d("DbDebug", "INSERT: uri:" + uri + ", uritype: " + uriType , ex);
        }
        // Example: row id 42 on a URI ending in /journal gives one ending in /journal/42.
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Runs on the main thread when the provider starts, before any other method here; it only
     * fetches the helper, and the CRUD methods get the database from that helper on each call.
     */
    @Override
    public boolean onCreate() {
        // Initialize the db helper
        mDbHelper = DBHelper.getInstance(getContext());
        return false;
    }

    /**
     * Most codes map to a table queried with the caller's projection, selection, selectionArgs and
     * sortOrder. Join, search, NOTES and ACCESS_CONTROLLER codes instead treat selection as a
     * complete SQL statement, and JOURNALS_JOIN_ISSUES runs a fixed statement. Every exception,
     * including the unknown-URI IllegalArgumentException, is caught and becomes a null return, so
     * callers must check for null rather than catch.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Query the database
        Cursor cursor = null;
        try {
            int uriType = sURIMatcher.match(uri);
            // Taken as writable even for reads, the same handle the write methods use.
            SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
            String tableName;
            switch (uriType) {
                case JOURNALS:
                    tableName = "journal";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case ARTICLES:
                    tableName = "article";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case ISSUES:
                    tableName = "issue";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case JOURNALS_LINK:
                    tableName = "journal_link";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case CONFIG:
                    tableName = "config";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case SOCIETY_LINK:
                    tableName = "society_link";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case ARTICLES_REFERENCE:
                    tableName = "section";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case ARTICLES_MEDIA:
                    tableName = "article_media_type";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case ARTICLES_AUTHORS:
                    tableName = "author";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case JOURNALS_JOIN_ISSUES:
                    // selection, selectionArgs, projection and sortOrder are all ignored here; the
                    // fixed statement decides the columns and order, and its cursor watches
                    // JournalsTable.CONTENT_URI below.
                    cursor = sqLiteDatabase.rawQuery(DatabaseQueries.getQueryForJournalIssueJoin(), null);
                    break;
                // For these codes projection, selectionArgs and sortOrder go unused and rawQuery
                // gets no bind arguments, so the SQL in selection must carry its own values and no
                // ? placeholders.
                case ARTICLES_JOIN_ISSUES:
                case ARTICLES_JOIN_FILE_SIZE:
                // FILE_SIZE is a plain table for insert, update and delete, but for query its
                // selection must be a full SQL statement, not a WHERE clause.
                case FILE_SIZE:
                case ARTICLE_SEARCH_INFO:
                case ARTICLE_SEARCH_ID:
                    // The raw SQL query is passed in selection
                    cursor = sqLiteDatabase.rawQuery(selection, null);
                    break;
                case ISSUE_JOIN_ARTICLE:
                    // Returns early after setting its own notification URI, so the notification
                    // logic after the switch is skipped; changes notified on the issue table URI
                    // mark this cursor changed.
                    cursor = sqLiteDatabase.rawQuery(selection, null); // This will always be in selection
                    cursor.setNotificationUri(getContext().getContentResolver(), JBSMContract.IssueTable.CONTENT_URI);
                    return cursor;
                case ARTICLE_DATE:
                    tableName = "article_date";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case AIM_AND_SCOPE:
                    tableName = "aim_and_scope";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case EDITORS:
                    tableName = "editors_and_board";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                // Runs SQL from selection like the codes above, but its cursor watches
                // ArticleTable.CONTENT_URI after the switch.
                case ARTICLE_JOIN_MEDIA:
                    cursor = sqLiteDatabase.rawQuery(selection, null);
                    break;
                case NEW_AIP_COUNT:
                    tableName = "new_aip_table";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case HIGHLIGHT:
                    tableName = "highlight_object";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case ANNOUNCEMENT:
                    tableName = "announcements";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case NOTES:
                    // Returns before the notification logic, so this cursor has no notification
                    // URI and is not marked changed by later writes.
                    cursor = sqLiteDatabase.rawQuery(selection, null);
                    return cursor;
                case ACCESS_CONTROLLER:
                    // Not listed after the switch, so this cursor watches the request URI itself.
                    cursor = sqLiteDatabase.rawQuery(selection, null);
                    break;
                case LICENSE:
                    tableName = "license";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case AUTHENTICATION:
                    tableName = "AuthenticationTbl";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case TOP_ARTICLES:
                    tableName = "top_articles";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case DATES:
                    tableName = "dates";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case OPEN_ACCESS:
                    tableName = "open_access";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case FEED_CENTRAL_APP:
                    tableName = "feed_central_app";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case FEED_ENTERIES:
                    // The only distinct query: rows of feed_entries that agree in every projected
                    // column come back once, so two such rows yield one cursor row. The final null
                    // means no LIMIT.
                    tableName = "feed_entries";
                    cursor = sqLiteDatabase.query(true, tableName, projection, selection, selectionArgs, null, null, sortOrder, null);
                    break;
                case FEED_CENTRAL_JOURNAL:
                    tableName = "feed_central_journal";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case JOURNAL_THEMES:
                    tableName = "journal_themes";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case APP_THEME:
                    tableName = "app_theme";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case SEARCH_HISTORY:
                    tableName = "search_history";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                // Both codes share one raw statement from selection and have no special case
                // below, so the cursor watches the request URI.
                case ARTICLE_JOIN_JOURNAL:
                case ARTICLE_JOIN_MEDIA_JOURNAL:
                    cursor = sqLiteDatabase.rawQuery(selection, null); // This will always be in selection
                    break;
                case USERS:
                    tableName = "users";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case JOURNAL_USER:
                    tableName = "journal_user";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case SEQUENTIAL_DOWNLOAD_TABLE:
                    tableName = "sequential_download";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case PARALLEL_DOWNLOAD_TABLE:
                    tableName = "parallel_download";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case PUSH_SEGMENT_TABLE:
                    tableName = "push_segment";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case PUSH_SECTION_TABLE:
                    tableName = "push_section";
                    cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                default:
                    // Caught by the handler at the end of this method, so an unknown URI makes
                    // query return null instead of raising.
                    throw new IllegalArgumentException("Unknown URI: " + uri);
            }
            // Cursors over joined or searched article data watch the article table URI, so writes
            // notified there mark them changed; FILE_SIZE, ARTICLES_JOIN_FILE_SIZE and
            // ARTICLE_SEARCH_ID are not listed and watch their own request URI.
            if (uriType == ARTICLES_JOIN_ISSUES || uriType == ARTICLE_SEARCH_INFO) {
                cursor.setNotificationUri(getContext().getContentResolver(), JBSMContract.ArticleTable.CONTENT_URI);
            } else if (uriType == JOURNALS_JOIN_ISSUES) {
                cursor.setNotificationUri(getContext().getContentResolver(), JBSMContract.JournalsTable.CONTENT_URI);
            } else if (uriType == ARTICLE_JOIN_MEDIA) {
                cursor.setNotificationUri(getContext().getContentResolver(), JBSMContract.ArticleTable.CONTENT_URI);
            } else {
                // Plain table codes land here, so a later insert, update or delete on the same URI
                // notifies this cursor.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
        } catch (Exception e) {
            // Also reached on SQL errors from a raw statement in selection; the trace is printed
            // and the caller gets null.
            e.printStackTrace();
            return null;
        }
        return cursor;
    }

    /**
     * Updates the rows in the mapped table that match selection, binding ? placeholders from
     * selectionArgs, and returns the affected count; a null selection updates every row. It
     * accepts the same table codes as insert and delete, and its slow-call log shows selection
     * instead of the URI type.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Update an existing row of data
        long startTime = System.currentTimeMillis();
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String tableName;
        int rowsUpdated;
        switch (uriType) {
            case JOURNALS:
                tableName = "journal";
                // SQLiteDatabase.update throws IllegalArgumentException when values is null or
                // empty, before the table is touched.
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case ARTICLES:
                tableName = "article";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case ISSUES:
                tableName = "issue";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case JOURNALS_LINK:
                tableName = "journal_link";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case CONFIG:
                tableName = "config";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case SOCIETY_LINK:
                tableName = "society_link";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case ARTICLES_REFERENCE:
                tableName = "section";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case ARTICLES_MEDIA:
                tableName = "article_media_type";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case ARTICLES_AUTHORS:
                tableName = "author";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case ARTICLE_DATE:
                tableName = "article_date";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case AIM_AND_SCOPE:
                tableName = "aim_and_scope";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case EDITORS:
                tableName = "editors_and_board";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case FILE_SIZE:
                tableName = "file_size";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case NEW_AIP_COUNT:
                tableName = "new_aip_table";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case HIGHLIGHT:
                tableName = "highlight_object";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case ANNOUNCEMENT:
                tableName = "announcements";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case LICENSE:
                tableName = "license";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case AUTHENTICATION:
                tableName = "AuthenticationTbl";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case TOP_ARTICLES:
                tableName = "top_articles";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case DATES:
                tableName = "dates";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case OPEN_ACCESS:
                tableName = "open_access";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case FEED_CENTRAL_APP:
                tableName = "feed_central_app";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case FEED_ENTERIES:
                tableName = "feed_entries";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case FEED_CENTRAL_JOURNAL:
                tableName = "feed_central_journal";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case JOURNAL_THEMES:
                tableName = "journal_themes";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case APP_THEME:
                tableName = "app_theme";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case SEARCH_HISTORY:
                tableName = "search_history";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case USERS:
                tableName = "users";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case JOURNAL_USER:
                tableName = "journal_user";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case SEQUENTIAL_DOWNLOAD_TABLE:
                tableName = "sequential_download";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case PARALLEL_DOWNLOAD_TABLE:
                tableName = "parallel_download";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case PUSH_SEGMENT_TABLE:
                tableName = "push_segment";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            case PUSH_SECTION_TABLE:
                tableName = "push_section";
                rowsUpdated = db.update(tableName, values, selection, selectionArgs);
                break;
            // Unknown and read-only codes throw here, before any write or notification.
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Sent even when no row matched and rowsUpdated is zero.
        getContext().getContentResolver().notifyChange(uri, null);
        // Same threshold as insert and delete; the attached exception gives the stack of the slow
        // update's caller.
        if (System.currentTimeMillis() - startTime > LONG_TIME) {
            Exception ex = new Exception();
            Log.d("DbDebug", "Long executing update, took " + (System.currentTimeMillis() - startTime) + " ms");
            Log.d("DbDebug", "Update: uri:" + uri + ", selection: " + selection , ex);
        }
        return rowsUpdated;
    }
}
