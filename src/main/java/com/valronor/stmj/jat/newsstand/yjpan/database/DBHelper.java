/*
 * Creates the app's single SQLite file the first time it is opened. SQLiteOpenHelper calls
 * onCreate only when no database exists yet, and onCreate runs each statement of CREATE_TABLES in
 * array order. onUpgrade changes nothing, so raising DATABASE_VERSION would leave every table as
 * it is. getInstance hands out one shared helper and builds a new one only when it is given a
 * different application context.
 */
package com.valronor.stmj.jat.newsstand.yjpan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's SQLite database and creates every table that {@link JBSMContentProvider} serves.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * File name under the app's database directory; changing it makes the app open a new, empty
     * database.
     */
    private static final String DATABASE_NAME = "newsstand.db";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file; raising it leads
     * to a call to onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    // Each table has one key column, on which the provider's CONFLICT_REPLACE and CONFLICT_IGNORE act.
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE journal (journal_id TEXT PRIMARY KEY, journal_title TEXT)",
            "CREATE TABLE article (article_id TEXT PRIMARY KEY, issue_id TEXT, article_title TEXT)",
            "CREATE TABLE issue (issue_id TEXT PRIMARY KEY, journal_id TEXT, issue_title TEXT)",
            "CREATE TABLE journal_link (journal_id TEXT PRIMARY KEY, link_url TEXT)",
            "CREATE TABLE config (config_key TEXT PRIMARY KEY, config_value TEXT)",
            "CREATE TABLE society_link (society_id TEXT PRIMARY KEY, link_url TEXT)",
            "CREATE TABLE section (section_id TEXT PRIMARY KEY, article_id TEXT, section_title TEXT)",
            "CREATE TABLE article_media_type (media_id TEXT PRIMARY KEY, article_id TEXT, media_type TEXT)",
            "CREATE TABLE author (author_id TEXT PRIMARY KEY, article_id TEXT, author_name TEXT)",
            "CREATE TABLE article_date (article_id TEXT PRIMARY KEY, article_date TEXT)",
            "CREATE TABLE aim_and_scope (journal_id TEXT PRIMARY KEY, aim_and_scope TEXT)",
            "CREATE TABLE editors_and_board (journal_id TEXT PRIMARY KEY, editors TEXT)",
            "CREATE TABLE file_size (article_id TEXT PRIMARY KEY, file_size INTEGER)",
            "CREATE TABLE new_aip_table (journal_id TEXT PRIMARY KEY, new_aip_count INTEGER)",
            "CREATE TABLE highlight_object (highlight_id TEXT PRIMARY KEY, article_id TEXT, highlight_text TEXT)",
            "CREATE TABLE announcements (announcement_id TEXT PRIMARY KEY, announcement_title TEXT)",
            "CREATE TABLE license (license_id TEXT PRIMARY KEY, license_text TEXT)",
            "CREATE TABLE AuthenticationTbl (auth_type TEXT PRIMARY KEY, is_authenticated INTEGER)",
            "CREATE TABLE top_articles (article_id TEXT PRIMARY KEY, journal_id TEXT)",
            "CREATE TABLE dates (date_key TEXT PRIMARY KEY, date_value TEXT)",
            "CREATE TABLE open_access (article_id TEXT PRIMARY KEY, is_open_access INTEGER)",
            "CREATE TABLE feed_central_app (feed_id TEXT PRIMARY KEY, feed_url TEXT)",
            "CREATE TABLE feed_entries (entry_id TEXT PRIMARY KEY, feed_id TEXT, entry_title TEXT)",
            "CREATE TABLE feed_central_journal (feed_id TEXT PRIMARY KEY, journal_id TEXT)",
            "CREATE TABLE journal_themes (journal_id TEXT PRIMARY KEY, theme_color TEXT)",
            "CREATE TABLE app_theme (theme_key TEXT PRIMARY KEY, theme_value TEXT)",
            "CREATE TABLE search_history (search_text TEXT PRIMARY KEY, search_time INTEGER)",
            "CREATE TABLE users (user_id TEXT PRIMARY KEY, user_name TEXT)",
            "CREATE TABLE journal_user (journal_id TEXT PRIMARY KEY, user_id TEXT)",
            "CREATE TABLE sequential_download (download_url TEXT PRIMARY KEY, file_name TEXT)",
            "CREATE TABLE parallel_download (download_url TEXT PRIMARY KEY, file_name TEXT)",
            "CREATE TABLE push_segment (segment_id TEXT PRIMARY KEY, segment_name TEXT)",
            "CREATE TABLE push_section (section_id TEXT PRIMARY KEY, section_name TEXT)"
    };

    /**
     * The shared helper, read and written only inside the synchronized getInstance.
     */
    private static DBHelper instance;

    /**
     * Used only to tell whether the cached helper belongs to the application now asking for one.
     */
    private final Context applicationContext;

    /**
     * Private, so every caller goes through getInstance; the null cursor factory means default
     * cursors.
     */
    private DBHelper(Context applicationContext) {
        super(applicationContext, DATABASE_NAME, null, DATABASE_VERSION);
        this.applicationContext = applicationContext;
    }

    /**
     * The one instance of the running application; a host that creates the application anew gets a
     * new one.
     */
    public static synchronized DBHelper getInstance(Context context) {
        // Reducing any Activity or Service to its application context gives every caller the same
        // key, and the helper never keeps a shorter-lived context.
        Context applicationContext = context.getApplicationContext();
        // A reference comparison, not equals. A host that builds a new Application, such as a test
        // runner doing so for each test, gets a fresh helper bound to that application.
        if (instance == null || instance.applicationContext != applicationContext) {
            instance = new DBHelper(applicationContext);
        }
        return instance;
    }

    /**
     * SQLiteOpenHelper runs this inside its creation transaction, so a failing statement leaves no
     * partial schema and creation is tried again on the next open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The order of the statements does not matter, because no table refers to another.
        for (String createTable : CREATE_TABLES) {
            db.execSQL(createTable);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only one schema version exists so far.
    }
}
