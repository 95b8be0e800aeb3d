package com.ibm.ccd.search.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import java_cup.runtime.Symbol;

import org.junit.Test;

/**
 * Reads a search query with the SearchLexer and checks its terminals and their values. (The
 * search Parser itself needs the query object model file, wpc_query_object_model.xml, which is
 * read through the configuration.)
 */
public class SearchLexerTest {

    @Test
    public void query() throws Exception {
        SearchLexer lexer = SearchLexer.newSearchLexer(
                "select item from catalog('shoes') where item['s/a'] >= 2.5\n and not exists item.pk or item.pk <> 'It''s' order by item.pk DESC");
        ArrayList syms = new ArrayList();
        ArrayList values = new ArrayList();
        Symbol s;
        // The loop stops at EOF without recording it, so the lists hold only the query's own
        // tokens.
        while ((s = lexer.next_token()).sym != sym.EOF) {
            syms.add(new Integer(s.sym));
            values.add(s.value);
        }
        int[] expected = { sym.SELECT, sym.IDENTIFIER, sym.FROM, sym.IDENTIFIER, sym.LPARENT,
                sym.LITERAL_STRING, sym.RPARENT, sym.WHERE, sym.IDENTIFIER, sym.LSQUARE,
                sym.LITERAL_STRING, sym.RSQUARE, sym.OP_GE, sym.LITERAL_NUMBER, sym.OP_AND,
                sym.OP_NOT, sym.OP_EXISTS, sym.IDENTIFIER, sym.DOT, sym.IDENTIFIER, sym.OP_OR,
                sym.IDENTIFIER, sym.DOT, sym.IDENTIFIER, sym.OP_NE, sym.LITERAL_STRING, sym.ORDER,
                sym.BY, sym.IDENTIFIER, sym.DOT, sym.IDENTIFIER, sym.DESC };
        int[] actual = new int[syms.size()];
        for (int i = 0; i < actual.length; i++) {
            actual[i] = ((Integer) syms.get(i)).intValue();
        }
        assertArrayEquals(expected, actual);
        // Index 5 is the literal inside catalog(...). Its value has the quotes stripped.
        assertEquals("shoes", values.get(5));
        // A number literal's value is a Double, even when it is written as 2.5.
        assertEquals(new Double(2.5), values.get(13));
        // The doubled quote inside 'It''s' is read as a single quote in the value.
        assertEquals("It's", values.get(25));
        // the position of the last token read, the end of the query
        assertEquals(2, lexer.getLine());
        assertEquals(68, lexer.getChar());
    }
}
