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

    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static final int JOURNALS = 10; // Code for query
    private static final int ARTICLES = 20; // Code for query
    private static final int ISSUES = 30; // Code for query
    private static final int JOURNALS_LINK = 40; // Code for query
    private static final int CONFIG = 50; // Code for query
    private static final int SOCIETY_LINK = 60; // Code for query
    private static final int ARTICLES_REFERENCE = 70; // Code for query
    private static final int ARTICLES_MEDIA = 80; // Code for query
    private static final int ARTICLES_AUTHORS = 90; // Code for query
    private static final int JOURNALS_JOIN_ISSUES = 100; // JOIN JOURNAL AND ISSUES TABLES
    private static final int ARTICLES_JOIN_ISSUES = 110; // JOIN ARTICLE AND ISSUES TABLES
    private static final int ISSUE_JOIN_ARTICLE = 120; // JOIN ISSUES AND ARTICLES TABLES
    private static final int ARTICLE_DATE = 130;
    private static final int ISSUE_DATE = 140;
    private static final int AIP_DATE = 150;
    private static final int AIM_AND_SCOPE = 160;
    private static final int EDITORS = 170;
    private static final int FILE_SIZE = 180;
    private static final int ARTICLE_SEARCH_INFO = 210;
    private static final int ARTICLE_SEARCH_ID = 220;
    private static final int ARTICLE_JOIN_MEDIA = 230;
    private static final int NEW_AIP_COUNT = 240;
    private static final int HIGHLIGHT = 260;
    private static final int ANNOUNCEMENT = 270;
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
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "JournalJoinIssuesTbl", JOURNALS_JOIN_ISSUES);
        sURIMatcher.addURI("com.valronor.stmj.jat.newsstand.yjpan.database.provider", "ArticleJoinIssuesTbl", ARTICLES_JOIN_ISSUES);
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

    private static final long LONG_TIME = 1000L;

    private DBHelper mDbHelper;

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // Applies all operations inside a single database transaction
        long current = System.currentTimeMillis();

        SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
        int count = operations.size();
        ContentProviderResult[] bulkResult = new ContentProviderResult[count];
        sqLiteDatabase.beginTransaction();
        try {
            for (int i = 0; i < count; i++) {
                ContentProviderOperation operation = operations.get(i);
                bulkResult[i] = operation.apply(this, bulkResult, i);
            }
            // marks the transaction to be committed
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            // commits, or rolls back if an operation failed
            sqLiteDatabase.endTransaction();
        }
        return bulkResult;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Delete an existing row of data.
        long startTime = System.currentTimeMillis();
        SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
        String lessonInfo;
        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case JOURNALS:
                lessonInfo = "journal";
                break;
            case ISSUES:
                lessonInfo = "issue";
                break;
            case ARTICLES:
                lessonInfo = "article";
                break;
            case JOURNALS_LINK:
                lessonInfo = "journal_link";
                break;
            case CONFIG:
                lessonInfo = "config";
                break;
            case SOCIETY_LINK:
                lessonInfo = "society_link";
                break;
            case ARTICLES_REFERENCE:
                lessonInfo = "section";
                break;
            case ARTICLES_MEDIA:
                lessonInfo = "article_media_type";
                break;
            case ARTICLES_AUTHORS:
                lessonInfo = "author";
                break;
            case ARTICLE_DATE:
                lessonInfo = "article_date";
                break;
            case AIM_AND_SCOPE:
                lessonInfo = "aim_and_scope";
                break;
            case EDITORS:
                lessonInfo = "editors_and_board";
                break;
            case FILE_SIZE:
                lessonInfo = "file_size";
                break;
            case NEW_AIP_COUNT:
                lessonInfo = "new_aip_table";
                break;
            case HIGHLIGHT:
                lessonInfo = "highlight_object";
                break;
            case ANNOUNCEMENT:
                lessonInfo = "announcements";
                break;
            case LICENSE:
                lessonInfo = "license";
                break;
            case AUTHENTICATION:
                lessonInfo = "AuthenticationTbl";
                break;
            case TOP_ARTICLES:
                lessonInfo = "top_articles";
                break;
            case DATES:
                lessonInfo = "dates";
                break;
            case OPEN_ACCESS:
                lessonInfo = "open_access";
                break;
            case FEED_CENTRAL_APP:
                lessonInfo = "feed_central_app";
                break;
            case FEED_ENTERIES:
                lessonInfo = "feed_entries";
                break;
            case FEED_CENTRAL_JOURNAL:
                lessonInfo = "feed_central_journal";
                break;
            case JOURNAL_THEMES:
                lessonInfo = "journal_themes";
                break;
            case APP_THEME:
                lessonInfo = "app_theme";
                break;
            case SEARCH_HISTORY:
                lessonInfo = "search_history";
                break;
            case USERS:
                lessonInfo = "users";
                break;
            case JOURNAL_USER:
                lessonInfo = "journal_user";
                break;
            case SEQUENTIAL_DOWNLOAD_TABLE:
                lessonInfo = "sequential_download";
                break;
            case PARALLEL_DOWNLOAD_TABLE:
                lessonInfo = "parallel_download";
                break;
            case PUSH_SEGMENT_TABLE:
                lessonInfo = "push_segment";
                break;
            case PUSH_SECTION_TABLE:
                lessonInfo = "push_section";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        int update = sqLiteDatabase.delete(lessonInfo, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        if (System.currentTimeMillis() - startTime > LONG_TIME) {
            Exception ex = new Exception();
            Log.d("DbDebug", "Long executing delete, took " + (System.currentTimeMillis() - startTime) + " ms");
            Log.d("DbDebug", "Delete: uri:" + uri + ", uritype: " + uriType , ex);
        }
        return update;
    }

    @Override
    public String getType(Uri uri) {
        // Return the MIME type corresponding to a content URI.
        // Not implemented; always returns null
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert a new row of data.
        long startTime = System.currentTimeMillis();
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
        String lessonInfo;
        long id;
        switch (uriType) {
            case JOURNALS:
                lessonInfo = "journal";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case ARTICLES:
                lessonInfo = "article";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                break;
            case ISSUES:
                lessonInfo = "issue";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case JOURNALS_LINK:
                lessonInfo = "journal_link";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case CONFIG:
                lessonInfo = "config";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case SOCIETY_LINK:
                lessonInfo = "society_link";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case ARTICLES_REFERENCE:
                lessonInfo = "section";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case ARTICLES_MEDIA:
                lessonInfo = "article_media_type";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case ARTICLES_AUTHORS:
                lessonInfo = "author";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case ARTICLE_DATE:
                lessonInfo = "article_date";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case AIM_AND_SCOPE:
                lessonInfo = "aim_and_scope";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case EDITORS:
                lessonInfo = "editors_and_board";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case FILE_SIZE:
                lessonInfo = "file_size";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                break;
            case NEW_AIP_COUNT:
                lessonInfo = "new_aip_table";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case HIGHLIGHT:
                lessonInfo = "highlight_object";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case ANNOUNCEMENT:
                lessonInfo = "announcements";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                break;
            case LICENSE:
                lessonInfo = "license";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                break;
            case AUTHENTICATION:
                lessonInfo = "AuthenticationTbl";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case TOP_ARTICLES:
                lessonInfo = "top_articles";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case DATES:
                lessonInfo = "dates";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case OPEN_ACCESS:
                lessonInfo = "open_access";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case FEED_CENTRAL_APP:
                lessonInfo = "feed_central_app";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case FEED_ENTERIES:
                lessonInfo = "feed_entries";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case FEED_CENTRAL_JOURNAL:
                lessonInfo = "feed_central_journal";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case JOURNAL_THEMES:
                lessonInfo = "journal_themes";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case APP_THEME:
                lessonInfo = "app_theme";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case SEARCH_HISTORY:
                lessonInfo = "search_history";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case USERS:
                lessonInfo = "users";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case JOURNAL_USER:
                lessonInfo = "journal_user";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case SEQUENTIAL_DOWNLOAD_TABLE:
                lessonInfo = "sequential_download";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case PARALLEL_DOWNLOAD_TABLE:
                lessonInfo = "parallel_download";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case PUSH_SEGMENT_TABLE:
                lessonInfo = "push_segment";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            case PUSH_SECTION_TABLE:
                lessonInfo = "push_section";
                id = sqLiteDatabase.insertWithOnConflict(lessonInfo, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        if (System.currentTimeMillis() - startTime > LONG_TIME) {
            Exception ex = new Exception();
            Log.d("DbDebug", "Long executing insert, took " + (System.currentTimeMillis() - startTime) + " ms");
            Log.d("DbDebug", "INSERT: uri:" + uri + ", uritype: " + uriType , ex);
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public boolean onCreate() {
        // Initialize the db helper
        mDbHelper = DBHelper.getInstance(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Query the database
        Cursor cursor;
        cursor = null;
        long startTime = System.currentTimeMillis();
        try {
            int uriType = sURIMatcher.match(uri);
            SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
            String lessonInfo;
            switch (uriType) {
                case JOURNALS:
                    lessonInfo = "journal";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case ARTICLES:
                    lessonInfo = "article";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case ISSUES:
                    lessonInfo = "issue";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case JOURNALS_LINK:
                    lessonInfo = "journal_link";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case CONFIG:
                    lessonInfo = "config";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case SOCIETY_LINK:
                    lessonInfo = "society_link";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case ARTICLES_REFERENCE:
                    lessonInfo = "section";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case ARTICLES_MEDIA:
                    lessonInfo = "article_media_type";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case ARTICLES_AUTHORS:
                    lessonInfo = "author";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case JOURNALS_JOIN_ISSUES:
                    cursor = sqLiteDatabase.rawQuery(DatabaseQueries.getQueryForJournalIssueJoin(), null);
                    break;
                case ARTICLES_JOIN_ISSUES:
                case ARTICLES_JOIN_FILE_SIZE:
                case FILE_SIZE:
                case ARTICLE_SEARCH_INFO:
                case ARTICLE_SEARCH_ID:
                    // The raw SQL query is passed in selection
                    cursor = sqLiteDatabase.rawQuery(selection, null);
                    break;
                case ISSUE_JOIN_ARTICLE:
                    cursor = sqLiteDatabase.rawQuery(selection, null); // This will always be in selection
                    cursor.setNotificationUri(getContext().getContentResolver(), JBSMContract.IssueTable.CONTENT_URI);
                    return cursor;
                case ARTICLE_DATE:
                    lessonInfo = "article_date";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case AIM_AND_SCOPE:
                    lessonInfo = "aim_and_scope";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case EDITORS:
                    lessonInfo = "editors_and_board";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case ARTICLE_JOIN_MEDIA:
                    cursor = sqLiteDatabase.rawQuery(selection, null);
                    break;
                case NEW_AIP_COUNT:
                    lessonInfo = "new_aip_table";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case HIGHLIGHT:
                    lessonInfo = "highlight_object";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case ANNOUNCEMENT:
                    lessonInfo = "announcements";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case NOTES:
                    cursor = sqLiteDatabase.rawQuery(selection, null);
                    return cursor;
                case ACCESS_CONTROLLER:
                    cursor = sqLiteDatabase.rawQuery(selection, null);
                    break;
                case LICENSE:
                    lessonInfo = "license";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case AUTHENTICATION:
                    lessonInfo = "AuthenticationTbl";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case TOP_ARTICLES:
                    lessonInfo = "top_articles";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case DATES:
                    lessonInfo = "dates";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case OPEN_ACCESS:
                    lessonInfo = "open_access";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case FEED_CENTRAL_APP:
                    lessonInfo = "feed_central_app";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case FEED_ENTERIES:
                    lessonInfo = "feed_entries";
                    cursor = sqLiteDatabase.query(true, lessonInfo, projection, selection, selectionArgs, null, null, sortOrder, null);
                    break;
                case FEED_CENTRAL_JOURNAL:
                    lessonInfo = "feed_central_journal";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case JOURNAL_THEMES:
                    lessonInfo = "journal_themes";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case APP_THEME:
                    lessonInfo = "app_theme";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case SEARCH_HISTORY:
                    lessonInfo = "search_history";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case ARTICLE_JOIN_JOURNAL:
                case ARTICLE_JOIN_MEDIA_JOURNAL:
                    cursor = sqLiteDatabase.rawQuery(selection, null); // This will always be in selection
                    break;
                case USERS:
                    lessonInfo = "users";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case JOURNAL_USER:
                    lessonInfo = "journal_user";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case SEQUENTIAL_DOWNLOAD_TABLE:
                    lessonInfo = "sequential_download";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case PARALLEL_DOWNLOAD_TABLE:
                    lessonInfo = "parallel_download";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case PUSH_SEGMENT_TABLE:
                    lessonInfo = "push_segment";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case PUSH_SECTION_TABLE:
                    lessonInfo = "push_section";
                    cursor = sqLiteDatabase.query(lessonInfo, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI: " + uri);
            }
            if (uriType == ARTICLES_JOIN_ISSUES || uriType == ARTICLE_SEARCH_INFO) {
                cursor.setNotificationUri(getContext().getContentResolver(), JBSMContract.ArticleTable.CONTENT_URI);
            } else if (uriType == JOURNALS_JOIN_ISSUES) {
                cursor.setNotificationUri(getContext().getContentResolver(), JBSMContract.JournalsTable.CONTENT_URI);
            } else if (uriType == ARTICLE_JOIN_MEDIA) {
                cursor.setNotificationUri(getContext().getContentResolver(), JBSMContract.ArticleTable.CONTENT_URI);
            } else {
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Update an existing row of data
        long startTime = System.currentTimeMillis();
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String lessonInfo;
        int rowsUpdated;
        switch (uriType) {
            case JOURNALS:
                lessonInfo = "journal";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case ARTICLES:
                lessonInfo = "article";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case ISSUES:
                lessonInfo = "issue";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case JOURNALS_LINK:
                lessonInfo = "journal_link";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case CONFIG:
                lessonInfo = "config";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case SOCIETY_LINK:
                lessonInfo = "society_link";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case ARTICLES_REFERENCE:
                lessonInfo = "section";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case ARTICLES_MEDIA:
                lessonInfo = "article_media_type";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case ARTICLES_AUTHORS:
                lessonInfo = "author";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case ARTICLE_DATE:
                lessonInfo = "article_date";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case AIM_AND_SCOPE:
                lessonInfo = "aim_and_scope";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case EDITORS:
                lessonInfo = "editors_and_board";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case FILE_SIZE:
                lessonInfo = "file_size";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case NEW_AIP_COUNT:
                lessonInfo = "new_aip_table";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case HIGHLIGHT:
                lessonInfo = "highlight_object";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case ANNOUNCEMENT:
                lessonInfo = "announcements";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case LICENSE:
                lessonInfo = "license";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case AUTHENTICATION:
                lessonInfo = "AuthenticationTbl";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case TOP_ARTICLES:
                lessonInfo = "top_articles";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case DATES:
                lessonInfo = "dates";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case OPEN_ACCESS:
                lessonInfo = "open_access";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case FEED_CENTRAL_APP:
                lessonInfo = "feed_central_app";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case FEED_ENTERIES:
                lessonInfo = "feed_entries";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case FEED_CENTRAL_JOURNAL:
                lessonInfo = "feed_central_journal";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case JOURNAL_THEMES:
                lessonInfo = "journal_themes";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case APP_THEME:
                lessonInfo = "app_theme";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case SEARCH_HISTORY:
                lessonInfo = "search_history";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case USERS:
                lessonInfo = "users";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case JOURNAL_USER:
                lessonInfo = "journal_user";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case SEQUENTIAL_DOWNLOAD_TABLE:
                lessonInfo = "sequential_download";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case PARALLEL_DOWNLOAD_TABLE:
                lessonInfo = "parallel_download";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case PUSH_SEGMENT_TABLE:
                lessonInfo = "push_segment";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            case PUSH_SECTION_TABLE:
                lessonInfo = "push_section";
                rowsUpdated = db.update(lessonInfo, values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        if (System.currentTimeMillis() - startTime > LONG_TIME) {
            Exception ex = new Exception();
            Log.d("DbDebug", "Long executing update, took " + (System.currentTimeMillis() - startTime) + " ms");
            Log.d("DbDebug", "Update: uri:" + uri + ", selection: " + selection , ex);
        }
        return rowsUpdated;
    }
}
