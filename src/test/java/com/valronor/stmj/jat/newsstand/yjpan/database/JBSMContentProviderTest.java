/*
 * Checks the content provider through the ContentResolver: insert, query, update and delete on
 * plain tables; which conflict rule each table follows; join URIs; all-or-nothing batches; change
 * notifications; and refusal of unknown paths. Robolectric gives each test a new application and a
 * fresh database, so no test cleans up after itself. The row helper is public because the other
 * test classes reuse it.
 */
package com.valronor.stmj.jat.newsstand.yjpan.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data store, reached through the ContentResolver of the app that Robolectric creates from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class JBSMContentProviderTest {

    /**
     * Written out so the tests can also reach paths that have no JBSMContract constant, such as
     * aim_and_scope and the join tables.
     */
    private static final String BASE = "content://com.valronor.stmj.jat.newsstand.yjpan.database.provider/";
    /**
     * Set when each test instance is created, so every test uses the application Robolectric made
     * for that test.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void rowIsInsertedQueriedUpdatedAndDeleted_secondInsertReplacesOrIsIgnoredByTable() {
        Uri journals = JBSMContract.JournalsTable.CONTENT_URI;
        // Insert returns the table URI with the new row id appended; the first row of an empty
        // table gets id 1.
        assertEquals(Uri.parse(BASE + "journal/1"), resolver.insert(journals, row("journal_id", "j1", "journal_title", "First")));
        // Inserting the same key j1 again replaces the journal row, so the only title left is
        // Second.
        resolver.insert(journals, row("journal_id", "j1", "journal_title", "Second"));
        assertEquals(List.of("Second"), column(journals, "journal_title"));

        // update and delete return the number of rows affected, here 1 for the single j1 row.
        assertEquals(1, resolver.update(journals, row("journal_title", "Updated"), "journal_id = ?", new String[]{"j1"}));
        assertEquals(List.of("Updated"), column(journals, "journal_title"));
        assertEquals(1, resolver.delete(journals, "journal_id = ?", new String[]{"j1"}));
        assertEquals(List.of(), column(journals, "journal_title"));

        Uri articles = JBSMContract.ArticleTable.CONTENT_URI;
        resolver.insert(articles, row("article_id", "a1", "article_title", "First"));
        // Inserting the same key a1 again leaves the first article row in place and drops the new
        // one, the opposite of the journal table.
        resolver.insert(articles, row("article_id", "a1", "article_title", "Second"));
        assertEquals(List.of("First"), column(articles, "article_title"));

        // Checks that update reaches a table that is addressed only by its raw path.
        Uri aimAndScope = Uri.parse(BASE + "aim_and_scope");
        resolver.insert(aimAndScope, row("journal_id", "j1", "aim_and_scope", "Old"));
        assertEquals(1, resolver.update(aimAndScope, row("aim_and_scope", "New"), "journal_id = ?", new String[]{"j1"}));
    }

    @Test
    public void joinUrisReturnJoinedRows() {
        resolver.insert(JBSMContract.JournalsTable.CONTENT_URI, row("journal_id", "j1", "journal_title", "Journal"));
        resolver.insert(JBSMContract.IssueTable.CONTENT_URI, row("issue_id", "i1", "journal_id", "j1", "issue_title", "Issue 1"));
        resolver.insert(JBSMContract.IssueTable.CONTENT_URI, row("issue_id", "i2", "journal_id", "j1", "issue_title", "Issue 2"));
        resolver.insert(JBSMContract.ArticleTable.CONTENT_URI, row("article_id", "a1", "issue_id", "i2", "article_title", "Article"));

        Uri journalJoinIssues = Uri.parse(BASE + "JournalJoinIssuesTbl");
        // Both issues of j1 come back in issue_id order, each carrying the journal's title.
        assertEquals(List.of("Issue 1", "Issue 2"), column(journalJoinIssues, "issue_title"));
        assertEquals(List.of("Journal", "Journal"), column(journalJoinIssues, "journal_title"));

        // For ArticleJoinIssuesTbl the test passes a complete SQL statement in the selection slot
        // and expects that statement's result.
        String sql = "SELECT article.article_title || ' in ' || issue.issue_title AS title FROM article"
                + " INNER JOIN issue ON article.issue_id = issue.issue_id";
        Cursor cursor = resolver.query(Uri.parse(BASE + "ArticleJoinIssuesTbl"), null, sql, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Article in Issue 2", cursor.getString(0));
        cursor.close();
    }

    @Test
    public void applyBatchKeepsAllOperationsOrNone() throws Exception {
        Uri journals = JBSMContract.JournalsTable.CONTENT_URI;
        ContentProviderOperation insertJournal = ContentProviderOperation.newInsert(journals)
                .withValues(row("journal_id", "j1", "journal_title", "Journal")).build();
        // applyBatch takes the authority rather than a table URI.
        String authority = journals.getAuthority();

        // An unknown URI in the second operation fails the whole batch, so the insert before it
        // must not stay.
        assertThrows(IllegalArgumentException.class, () -> resolver.applyBatch(authority, new ArrayList<>(Arrays.asList(
                insertJournal, ContentProviderOperation.newInsert(Uri.parse(BASE + "unknown")).build()))));
        // The delete expects 2 rows but would remove 1, so the batch throws and the insert before
        // it is rolled back.
        assertThrows(OperationApplicationException.class, () -> resolver.applyBatch(authority, new ArrayList<>(Arrays.asList(
                insertJournal, ContentProviderOperation.newDelete(journals).withExpectedCount(2).build()))));
        // An empty table shows that both failed batches were rolled back.
        assertEquals(List.of(), column(journals, "journal_id"));

        resolver.applyBatch(authority, new ArrayList<>(Arrays.asList(insertJournal, ContentProviderOperation.newInsert(journals)
                .withValues(row("journal_id", "j2", "journal_title", "Other")).build())));
        assertEquals(List.of("j1", "j2"), column(journals, "journal_id"));
    }

    @Test
    public void observersHearChanges() {
        boolean[] tableHeard = new boolean[1];
        boolean[] joinHeard = new boolean[1];
        // With notifyForDescendants false, this observer hears only changes notified on exactly
        // the config URI.
        resolver.registerContentObserver(JBSMContract.ConfigTable.CONTENT_URI, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                tableHeard[0] = true;
            }
        });
        // The config insert below must not reach this join cursor, but the journal insert must.
        Cursor join = resolver.query(Uri.parse(BASE + "JournalJoinIssuesTbl"), null, null, null, null);
        join.registerContentObserver(new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                joinHeard[0] = true;
            }
        });

        resolver.insert(JBSMContract.ConfigTable.CONTENT_URI, row("config_key", "k", "config_value", "v"));
        // Robolectric delivers change notifications through the main looper, so it is idled before
        // each check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tableHeard[0]);
        assertFalse(joinHeard[0]);

        // Only the key column is given, so the title stays null.
        resolver.insert(JBSMContract.JournalsTable.CONTENT_URI, row("journal_id", "j1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(joinHeard[0]);
        join.close();
    }

    @Test
    public void wrongUriIsRefused() {
        Uri unknown = Uri.parse(BASE + "unknown");
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(unknown, row("a", "b")));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(unknown, row("a", "b"), null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
        // An unknown path makes query return null, while the other three operations throw.
        assertNull(resolver.query(unknown, null, null, null, null));
    }

    /** Column names and values, in turns, as one row. */
    public static ContentValues row(String... keysAndValues) {
        // Arguments are read as key and value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key, and every value is stored as a string.
        ContentValues values = new ContentValues();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return values;
    }

    /**
     * Collects one column from every row the query returns, in cursor order; a null cursor would
     * throw, so it is used only on known URIs.
     */
    private List<String> column(Uri uri, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
            }
        }
        return values;
    }
}
