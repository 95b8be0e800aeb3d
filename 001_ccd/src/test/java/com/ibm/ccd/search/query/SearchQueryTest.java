/*
 * Stores three shoe items once for the class and runs search-language queries over them, comparing
 * the sorted primary keys each query returns. Each query is a where clause put after a fixed
 * select on the catalog, so every test shares the class context and the three stored items. One
 * test builds result rows directly to see how they compare in a sorted set.
 */
package com.ibm.ccd.search.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.ccd.api.ShoeShop;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.search.ast.SearchDataSource;

/**
 * Queries in the search language over a catalog of three shoes: a predicate on an indexed
 * attribute is answered by the SQL, one on an attribute that is not indexed by the Java filter.
 */
public class SearchQueryTest {

    private static AustinContext ctx;

    @BeforeClass
    public static void shoes() throws Exception {
        ShoeShop.catalog("Search shoes");
        ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ICatalog shoes = ctx.getCatalogMgr().getCatalogByName("Search shoes");
        // Each row is id, name, colour: two Hikers share a name and two items are black, so name
        // alone gives [1, 2], colour alone [2, 3], and both together only [2].
        for (String[] shoe : new String[][] {{"1", "Hiker", "brown"}, {"2", "Hiker", "black"}, {"3", "Wader", "black"}}) {
            IItem item = shoes.newItem();
            item.setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion("Shoe/id", shoe[0]);
            item.setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion("Shoe/name", shoe[1]);
            item.setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion("Shoe/color", shoe[2]);
            item.toDB(DatabaseActionEnum.UPDATE_ENUM, SaveEventTypeEnum.DATA_ENTRY_ENUM);
        }
    }

    /**
     * Keys go into a TreeSet so the result does not depend on the order rows come back; its text
     * form is compared, for example [1, 2], or [] when nothing matches.
     */
    private static String keys(String where) {
        SearchResultSet rs = new SearchQuery(ctx, "select item from catalog('Search shoes') where " + where).execute();
        TreeSet keys = new TreeSet();
        while (rs.next()) {
            keys.add(rs.getItem(1).getPrimaryKey());
        }
        return keys.toString();
    }

    @Test
    public void sqlPredicateAndJavaFilterFindTheirItems() {
        assertEquals("[1, 2]", keys("item['Shoe/name'] = 'Hiker'"));
        assertEquals("[2, 3]", keys("item['Shoe/color'] = 'black'"));
        assertEquals("[2]", keys("item['Shoe/name'] = 'Hiker' and item['Shoe/color'] = 'black'"));
    }

    @Test
    public void caretInALikePatternMatchesOnlyACaret() {
        assertEquals("[]", keys("item['Shoe/color'] like 'bl^ck'"));
    }

    /** Rows that differ only in a date or a boolean column all stay in a sorted set. */
    @Test
    public void rowsDifferingInADateOrBooleanAreKept() {
        TreeSet rows = new TreeSet();
        // The first two rows differ only in the date, the last two only in the boolean; a TreeSet
        // keeps a row only if it compares unequal to every other, so a size of 3 needs both
        // columns to count.
        for (Object[] res : new Object[][] {{new Date(1), true}, {new Date(2), true}, {new Date(2), false}}) {
            rows.add(new SearchResultRow(res, new SearchDataSource(ctx)));
        }
        assertEquals(3, rows.size());
    }

    @Test
    public void misspeltAttributePathsAreReported() {
        for (String where : new String[] {"item['Shoe/colour'] = 'black'", "item.nmae = 'Hiker'"}) {
            try {
                keys(where);
                // fail throws an AssertionError, which is not a RuntimeException, so a query that
                // runs without error is not swallowed by the catch below.
                fail(where);
            } catch (RuntimeException e) {
                assertTrue(e.getMessage(), e.getMessage().matches("(?s).*(Shoe/colour|nmae).*"));
            }
        }
    }
}
