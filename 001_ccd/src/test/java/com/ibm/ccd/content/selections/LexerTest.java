/*
 * Feeds selection-expression text to SelectionExpr.newExpr and compares the fully parenthesized
 * string of the tree it returns.
 */
package com.ibm.ccd.content.selections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * Parses selection expressions with the Lexer through the CUP Parser and checks the expression
 * trees they build.
 */
public class LexerTest {

    @Test
    public void comparisonsCombined() {
        // The doubled quote in 'shoe''s' reads as one quote, and the number 10 prints as 10.0.
        SelectionExpr e = SelectionExpr.newExpr(null,
                "[ctg1:spec/name] contains 'shoe''s' AND NOT ([spec/price] >= 10 OR [spec/size] ISEMPTY)");
        assertEquals("(([ctg1:spec/name] CONTAINS 'shoe's') AND (NOT (([spec/price] >= 10.0) OR ([spec/size] ISEMPTY))))",
                e.toString());
    }

    @Test
    public void negatedComparisonAndPrecedence() {
        SelectionExpr e = SelectionExpr.newExpr(null,
                "[a] NOT BEGINSWITH 'x' OR [b] = TRUE AND [c] != NULL");
        // AND binds tighter than OR, so the last two comparisons group together; NOT before
        // BEGINSWITH gives one negated comparison.
        assertEquals("(([a] NOT BEGINSWITH 'x') OR (([b] = TRUE) AND ([c] != NULL)))", e.toString());
    }

    @Test
    public void emptyText() {
        // Blank text yields the shared EMPTY instance itself, hence assertSame.
        assertSame(SelectionExpr.EMPTY, SelectionExpr.newExpr(null, "  "));
    }
}
