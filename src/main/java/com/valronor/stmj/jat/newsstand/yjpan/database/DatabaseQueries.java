package com.valronor.stmj.jat.newsstand.yjpan.database;

/**
 * SQL that {@link JBSMContentProvider} runs for its join URIs.
 */
public final class DatabaseQueries {

    private DatabaseQueries() {
    }

    /**
     * Each issue row with the columns of its journal.
     */
    public static String getQueryForJournalIssueJoin() {
        return "SELECT issue.*, journal.journal_title FROM issue"
                + " INNER JOIN journal ON issue.journal_id = journal.journal_id ORDER BY issue.issue_id";
    }
}
