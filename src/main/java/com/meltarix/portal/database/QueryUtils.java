/*
 * Builds SQLite selections with IN clauses over long argument arrays. getSQLiteReadyRanges cuts an
 * array into chunks of at most 950. appendInClauseWithParams turns one chunk into a "prefix IN
 * (?,…)" selection whose arguments follow the existing where arguments.
 * selectWithInClauseAppending runs a caller-supplied query for each chunk and merges the cursors
 * in chunk order. QuerySelect carries each selection and its arguments to that callback, and
 * checkProjection adds required columns to a projection.
 */
package com.meltarix.portal.database;

import android.database.Cursor;
import android.database.MergeCursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class QueryUtils {

    public interface OnSelectionArgsReadyCallback {
        Cursor onSelectionArgsReady(QuerySelect querySelect);
    }

    /**
     * Caps the number of placeholders per IN clause. The base where arguments are added on top of
     * this count.
     */
    private static final int SQLITE_QUERY_LENGTH_LIMIT = 950;

    /**
     * Returns copies and leaves the input untouched. Example: 2000 elements give ranges [0,950),
     * [950,1900) and [1900,2000). An empty array gives an empty list.
     */
    public static <T> List<T[]> getSQLiteReadyRanges(T[] arrayToSplit) {
        List<T[]> temp = new ArrayList<>();
        for (int startIndex = 0; startIndex < arrayToSplit.length; startIndex += SQLITE_QUERY_LENGTH_LIMIT) {
            int start = startIndex;
            int end = arrayToSplit.length > start + SQLITE_QUERY_LENGTH_LIMIT ? Math.min(start + SQLITE_QUERY_LENGTH_LIMIT, arrayToSplit.length) : arrayToSplit.length;
            T[] array = Arrays.copyOfRange(arrayToSplit, start, end);
            temp.add(array);
        }
        return temp;
    }

    /**
     * Uses at most the first 950 args and ignores the rest, so longer arrays must be split first.
     * whereString must be the whole selection prefix, because " IN (" is appended straight after
     * it. Example: prefix "_id", whereArgs ["1"] and args {3,7} give "_id IN (?,?)" with arguments
     * ["1","3","7"]. The caller's list is copied, not changed.
     */
    public static <T> QuerySelect appendInClauseWithParams(final T[] args, StringBuilder whereString, List<String> whereArgs) {
        StringBuilder whereArgsString = new StringBuilder(whereString);
        List<String> newParams = whereArgs == null ? new ArrayList<String>() : new ArrayList<>(whereArgs);

        int lim = Math.min(args.length, SQLITE_QUERY_LENGTH_LIMIT);

        whereArgsString.append(" IN (");

        for (int i = 0; i < lim; i++) {
            if (i > 0) {
                whereArgsString.append(",");
            }
            whereArgsString.append("?");
            newParams.add(String.valueOf(args[i]));
        }

        whereArgsString.append(")");

        return new QuerySelect(whereArgsString.toString(), newParams);
    }

    /**
     * Each chunk gets a fresh copy of the same base whereArgs, so chunks do not accumulate each
     * other's parameters. The merged cursor returns the rows of the first chunk's cursor, then the
     * second's, and so on.
     */
    public static <T> Cursor selectWithInClauseAppending(T[] ids, String column, List<String> whereArgs, OnSelectionArgsReadyCallback cb) {
        List<T[]> ranges = getSQLiteReadyRanges(ids);
        Cursor[] cursors = new Cursor[ranges.size()];
        int i = 0;

        ArrayList<String> newParams = whereArgs == null ? new ArrayList<String>() : new ArrayList<>(whereArgs);

        for (T[] range : ranges) {
            QuerySelect nis = appendInClauseWithParams(range, new StringBuilder(column), newParams);
            Cursor result = cb.onSelectionArgsReady(nis);
            cursors[i] = result;
            i++;
        }
        MergeCursor mergeCursor = new MergeCursor(cursors);
        return mergeCursor;
    }

    public static class QuerySelect {
        private String selection;
        private String[] selectionArgs;

        /**
         * Copies the list into an array, so later changes to the list do not reach this object.
         */
        QuerySelect(String selection, List<String> selectionArgs) {
            this.selection = selection;
            this.selectionArgs = selectionArgs.toArray(new String[0]);
        }

        /**
         * Returns a clone, so callers cannot change the stored arguments.
         */
        public String[] getSelectionArgs() {
            return this.selectionArgs != null ? this.selectionArgs.clone() : null;
        }

        public String getSelection() {
            return this.selection;
        }
    }

    /**
     * A null projection stays null, since in provider queries that already means every column.
     * Otherwise the HashSet union removes duplicates but loses order. Example: {"uid","_id"} with
     * "_id" required gives two columns in unspecified order.
     */
    public static String[] checkProjection(String[] projection, String... mustBePresent) {
        String[] newProjection = null;
        if (projection != null) {
            HashSet<String> set = new HashSet<>(Arrays.asList(projection));
            set.addAll(Arrays.asList(mustBePresent));
            newProjection = set.toArray(new String[set.size()]);
        }

        return newProjection;
    }
}
