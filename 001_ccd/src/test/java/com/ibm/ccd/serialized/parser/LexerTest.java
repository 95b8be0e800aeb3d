package com.ibm.ccd.serialized.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.ccd.serialized.common.ModelFreeContentNode;
import com.ibm.ccd.serialized.common.ModelFreeContentNodeSerializer;
import com.ibm.ccd.serialized.common.SerializedTree;

import java.io.StringReader;

import org.junit.Test;

/**
 * Parses serialized search queries with the Lexer through the CUP Parser and checks the
 * predicates they build; writes and reads back the serialized trees they search.
 */
public class LexerTest {

    private static String parse(String sQuery) throws Exception {
        Parser parser = new Parser(new Lexer(new StringReader(sQuery)));
        parser.parse();
        return null == parser.m_query ? null : parser.m_query.toString();
    }

    @Test
    public void comparisons() throws Exception {
        assertEquals("({Shoes spec/Color} == \"red\" (string)) && ({Shoes spec/Size#2} < -4.5 (number))",
                parse("{Shoes spec/Color} == \"red\" and {Shoes spec/Size#2} < -4.5"));
        assertEquals("({a/b#*@Main} !contains \"x\"y\" (string) (override)) || ({c} isempty)",
                parse("{a/b#*@Main} not contains \"x\\\"y\" override || {c} isempty"));
    }

    @Test
    public void filter() throws Exception {
        assertEquals("filter_cat({Shoes hierarchy}, level(all) + level(2), {Shoes spec/Color} + {x})",
                parse("FILTER_CAT({Shoes hierarchy}, level(all) + level(2), {Shoes spec/Color} + {x})"));
    }

    @Test
    public void empty() throws Exception {
        assertNull(parse(""));
    }

    private static ModelFreeContentNode node(int id, int index, byte type) {
        ModelFreeContentNode node = new ModelFreeContentNode(id, index);
        node.setType(type);
        return node;
    }

    private static String reserialized(ModelFreeContentNode root) {
        return ModelFreeContentNodeSerializer.deserialize(ModelFreeContentNodeSerializer.serialize(root)).toString();
    }

    /** A collapsed child read from a tree is written back collapsed. */
    @Test
    public void collapsedChildIsSerializedCollapsed() {
        ModelFreeContentNode root = node(0, 4, SerializedTree.PREFIX_DIR);
        root.addChild(node(1, SerializedTree.INDEX_COLLAPSED, (byte) 'X'));
        assertEquals(root.toString(), reserialized(root));
    }

    /** An empty multi-occurrence layer, as of an attribute with no minimum occurrence, is written back as one. */
    @Test
    public void emptyMultiIsSerializedAsMulti() {
        ModelFreeContentNode root = node(0, 4, SerializedTree.PREFIX_DIR);
        root.addChild(node(1, 17, SerializedTree.PREFIX_MULTI));
        assertEquals(root.toString(), reserialized(root));
    }
}
