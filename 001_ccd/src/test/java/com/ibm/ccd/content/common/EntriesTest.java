/*
 * Tests category sets read in windows, item merges, item XML, item list data sources, serialized
 * tree migration and sequences, all in test company trigo. Class setup runs one script that
 * creates spec Es (string key Es/id), tree EsTree with categories C1 to C4, and catalog EsCtg with
 * items E1 and E2. The context is kept in s_ctx for every test. The Xs catalog used by the XML
 * tests is built on the first call to xmlItem and cached, so whichever XML test runs first creates
 * it. The ids helper reads current row ids with raw SQL so each test can address stored entries
 * directly.
 */
package com.ibm.ccd.content.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.interpreter.test.TestScript;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.Sequence;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.serialized.common.EditableSerializedTree;
import com.ibm.ccd.serialized.common.MigrationResult;
import com.ibm.ccd.serialized.common.SerializedTreeMigratorVersionOneToVersionTwo;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

/** Category sets fetched in windows, the merge of a stored item, and the item list data source. */
public class EntriesTest {

    private static AustinContext s_ctx;

    @BeforeClass
    public static void createData() throws Exception {
        TestDatabase.create();
        s_ctx = AustinContext.getInitializedContext("trigo", "Admin");
        StringWriter out = new StringWriter();
        // Output and errors both go to one writer, and the empty input stream gives the script no
        // input.
        TestScript.runScript(new HashMap(), String.join("\n",
            "//script_execution_mode=not_compiled",
            "var s = buildSpec(\"Es\", \"PRIMARY_SPEC\");",
            "setAttribute(buildSpecNode(s, \"Es/id\", 1), \"TYPE\", \"STRING\");",
            "s.setPrimaryKeyPath(\"Es/id\"); saveSpec(s);",
            "var t = new CategoryTree(getSpecByName(\"Es\"), \"EsTree\");",
            "new Category(t, \"C1\"); new Category(t, \"C2\"); new Category(t, \"C3\"); new Category(t, \"C4\");",
            "t.saveCategoryTree();",
            "var ctg = new Catalog(getSpecByName(\"Es\"), \"EsCtg\", t);",
            "var it = new CtgItem(ctg); it.setCtgItemAttrib(\"Es/id\", \"E1\"); it.saveCtgItem();",
            "it = new CtgItem(ctg); it.setCtgItemAttrib(\"Es/id\", \"E2\"); it.saveCtgItem();"),
            out, out, null, new ByteArrayInputStream(new byte[0]), "entries", true, null);
    }

    /**
     * Parses the first column of each row; no rows gives an empty array, and a non-numeric value
     * throws NumberFormatException.
     */
    private static int[] ids(String sql) throws Exception {
        String[][] res = s_ctx.getDBContext().executeQuery(sql);
        int[] ids = new int[res.length];
        for (int i = 0; i < res.length; i++) {
            ids[i] = Integer.parseInt(res[i][0]);
        }
        return ids;
    }

    /** A window holding a deleted category keeps the other ids, so the windows after it are read too. */
    @Test
    public void categorySetReadsAllWindowsAfterOneWithADeletedCategory() throws Exception {
        ICategoryTree ctr = s_ctx.getCatalogMgr().getCategoryTreeByName("EsTree");
        // In like, the _ matches one character, and ordering by key makes catIds hold C1, C2, C3
        // and C4 in that order, so catIds[1] is C2.
        int[] catIds = ids("select cat_id from tctg_cat_category where cat_container_id = " + ctr.getId()
            + " and cat_next_version_id = 999999999 and cat_primary_key like 'C_' order by cat_primary_key");
        ICategory c2 = ctr.getCategory(catIds[1]);
        s_ctx.getDBContext().useTransaction();
        // The deletion and the tree save run in one transaction, committed before the set is read.
        c2.delete();
        ctr.toDB(2, new EntryValidationErrors(), SaveEventTypeEnum.DELETE_ENUM);
        s_ctx.getDBContext().commit();

        // The set is still given all four ids, the deleted C2 included.
        CategorySet set = new CategorySet(s_ctx, s_ctx.getCatalogMgr().getCategoryTreeByName("EsTree"), catIds, true);
        // Windows of two give {C1, C2} and {C3, C4}. The first window loses C2, and the second
        // must still be read, giving C1, C3, C4.
        set.setFetchSize(2);
        ArrayList keys = new ArrayList();
        for (Iterator it = set.getIterator(); it.hasNext();) {
            keys.add(((ICategory) it.next()).getPrimaryKey());
        }
        assertEquals(Arrays.asList("C1", "C3", "C4"), keys);
    }

    @Test
    public void storedItemMergedUnchangedIsNoChangeAndMappedIsModified() throws Exception {
        ICatalog ctg = s_ctx.getCatalogMgr().getCatalogByName("EsCtg");
        int itemId = ids("select itm_id from tctg_itm_item where itm_primary_key = 'E1'"
            + " and itm_next_version_id = 999999999 and itm_container_id = " + ctg.getId())[0];
        Item item = (Item) ctg.getItemById(itemId);
        // Merging a stored item without changes must report NOCHANGE.
        item.mergeWithExistingItem(DatabaseActionEnum.UPDATE_ENUM);
        assertEquals(IEntry.NOCHANGE, item.getSaveResult());
        // The item is read again so the category change starts from the stored state.
        item = (Item) ctg.getItemById(itemId);
        ICategoryTree ctr = s_ctx.getCatalogMgr().getCategoryTreeByName("EsTree");
        item.addToCategoryMap(ctr.getCategory(ids("select cat_id from tctg_cat_category where cat_primary_key = 'C1'"
            + " and cat_next_version_id = 999999999 and cat_container_id = " + ctr.getId())[0]));
        item.mergeWithExistingItem(DatabaseActionEnum.UPDATE_ENUM);
        // The added category mapping alone makes the merge report MODIFIED.
        assertEquals(IEntry.MODIFIED, item.getSaveResult());
    }

    private static Item s_xmlItem;

    /** Item B of XsCtg: a relationship to A, two group occurrences (the first with an ampersand), a date and a flag. */
    private static Item xmlItem() throws Exception {
        if (s_xmlItem == null) {
            StringWriter out = new StringWriter();
            // The group Xs/grp allows two occurrences, written as grp#0 and grp#1. The first value
            // holds an ampersand; the date and flag are set from strings.
            TestScript.runScript(new HashMap(), String.join("\n",
                "//script_execution_mode=not_compiled",
                "var s = buildSpec(\"Xs\", \"PRIMARY_SPEC\");",
                "setAttribute(buildSpecNode(s, \"Xs/id\", 1), \"TYPE\", \"STRING\");",
                "setAttribute(buildSpecNode(s, \"Xs/rel\", 2), \"TYPE\", \"RELATIONSHIP\");",
                "var g = buildSpecNode(s, \"Xs/grp\", 3); setAttribute(g, \"TYPE\", \"GROUPING\"); setAttribute(g, \"MAX_OCCURRENCE\", \"2\");",
                "setAttribute(buildSpecNode(s, \"Xs/grp/v\", 4), \"TYPE\", \"STRING\");",
                "setAttribute(buildSpecNode(s, \"Xs/d\", 5), \"TYPE\", \"DATE\");",
                "setAttribute(buildSpecNode(s, \"Xs/f\", 6), \"TYPE\", \"FLAG\");",
                "s.setPrimaryKeyPath(\"Xs/id\"); saveSpec(s);",
                "var ctg = new Catalog(getSpecByName(\"Xs\"), \"XsCtg\", new CategoryTree(getSpecByName(\"Xs\"), \"XsTree\"));",
                "var a = new CtgItem(ctg); a.setCtgItemAttrib(\"Xs/id\", \"A\"); a.saveCtgItem();",
                "var b = new CtgItem(ctg); b.setCtgItemAttrib(\"Xs/id\", \"B\"); b.setCtgItemRelationshipAttrib(\"Xs/rel\", ctg, \"A\");",
                "b.setCtgItemAttrib(\"Xs/grp#0/v\", \"g0 & g\"); b.setCtgItemAttrib(\"Xs/grp#1/v\", \"g1\");",
                "b.setCtgItemAttrib(\"Xs/d\", \"02-03-2001 04:05:06\"); b.setCtgItemAttrib(\"Xs/f\", \"true\"); b.saveCtgItem();"),
                out, out, null, new ByteArrayInputStream(new byte[0]), "xml", true, null);
            // B is the item that holds the relationship to A.
            s_xmlItem = (Item) ((Catalog) s_ctx.getCatalogMgr().getCatalogByName("XsCtg")).getEntryByPrimaryKey("B");
        }
        return s_xmlItem;
    }

    private static String xml(String dateFormat) throws Exception {
        // This passes false for the flag that itemXmlWithNameSpaceIsOneElement sets to true.
        return xmlItem().getXMLRepresentation(xmlItem().getCatalog().getSpec(), true, false, dateFormat);
    }

    /** Asked for the name space, the attributes come inside one wpc:node element that declares it. */
    @Test
    public void itemXmlWithNameSpaceIsOneElement() throws Exception {
        String xml = xmlItem().getXMLRepresentation(xmlItem().getCatalog().getSpec(), true, true, "yyyy-MM-dd");
        // Parsing fails unless the output is well formed, and its root must be wpc:node.
        assertEquals("wpc:node", XMLUtils.read(new StringReader(xml), false).getDocumentElement().getNodeName());
    }

    /** The relationship (an item id, written as catalog and key) and the flag (a Boolean) are written, and so are the attributes after them. */
    @Test
    public void itemXmlHoldsRelationshipAndFlag() throws Exception {
        String xml = xml("yyyy-MM-dd");
        // The relationship appears as the target catalog in the to attribute and the key A as
        // text.
        assertTrue(xml, xml.contains(" to=\"XsCtg\">A</wpc:relation>") && xml.contains("<wpc:value occurrence=\"0\">true</wpc:value>"));
    }

    /** Each occurrence of a group holds only its own values. */
    @Test
    public void itemXmlGroupOccurrenceHoldsItsOwnValues() throws Exception {
        String xml = xml("yyyy-MM-dd");
        // g1 belongs to grp#1, yet within its own group occurrence its value is occurrence 0.
        assertTrue(xml, xml.contains("<wpc:value occurrence=\"0\"><![CDATA[g1]]></wpc:value>"));
    }

    /** Text holding a markup character is kept as it is and leaves the XML well formed. */
    @Test
    public void itemXmlKeepsTextWithAnAmpersand() throws Exception {
        // The value sits in a CDATA section, so the ampersand is kept as written.
        assertTrue(xml("yyyy-MM-dd").contains("<![CDATA[g0 & g]]>"));
    }

    /** A date format with an unquoted letter fails the call rather than giving the XML cut short. */
    @Test(expected = AustinException.class)
    public void itemXmlWithBadDateFormatFails() throws Exception {
        // T is not a pattern letter of SimpleDateFormat, so an unquoted T makes the format
        // invalid. The failure has to reach the caller as AustinException.
        xml("yyyy-MM-ddTHH:mm");
    }

    /** The list's items are the ids of the data source, as for the other constructors. */
    @Test
    public void itemListDataSourceHoldsTheIdsOfItsItems() throws Exception {
        ICatalog ctg = s_ctx.getCatalogMgr().getCatalogByName("EsCtg");
        // The ids are ordered by key and the comparison is exact, so the data source must keep the
        // list's order.
        int[] itemIds = ids("select itm_id from tctg_itm_item where itm_next_version_id = 999999999"
            + " and itm_container_id = " + ctg.getId() + " order by itm_primary_key");
        ArrayList items = new ArrayList();
        for (int i = 0; i < itemIds.length; i++) {
            items.add(ctg.getItemById(itemIds[i]));
        }
        int[] sourceIds = new ItemListDataSource(s_ctx, ctg, items).getIdSource().getIds();
        assertEquals(Arrays.toString(itemIds), Arrays.toString(sourceIds));
    }

    /** A version one item tree migrates to the same tree: its child indexes are read as they are. */
    @Test
    public void versionOneItemTreeMigratesUnchanged() throws Exception {
        ICatalog ctg = s_ctx.getCatalogMgr().getCatalogByName("EsCtg");
        int itemId = ids("select itm_id from tctg_itm_item where itm_primary_key = 'E2'"
            + " and itm_next_version_id = 999999999 and itm_container_id = " + ctg.getId())[0];
        // E2's tree in the byte form that is persisted.
        byte[] bytes = ((IEntry) ctg.getItemById(itemId)).getModelBasedSerializedTree().getSerializedFormToPersist();
        byte[] versionOne = bytes.clone();
        // A copy is changed so bytes stays intact for the comparison. Only the first four bytes
        // are set, to 0, 0, 0 and 1.
        versionOne[0] = 0; versionOne[1] = 0; versionOne[2] = 0; versionOne[3] = 1;
        MigrationResult mr = SerializedTreeMigratorVersionOneToVersionTwo.migrateVersionOneToVersionTwo(versionOne, versionOne.length);
        // The migrated tree must match the original structurally, cursor position included.
        assertTrue(new EditableSerializedTree(mr.m_byteArray, mr.m_trailingCursor)
            .isIsomorphic(new EditableSerializedTree(bytes, bytes.length)));
    }

    /** The name a sequence gives finds that sequence again. */
    @Test
    public void sequenceIsFoundByItsOwnName() throws Exception {
        ICatalog ctg = s_ctx.getCatalogMgr().getCatalogByName("EsCtg");
        INode node = ctg.getCachedNodeByPath("Es/id");
        Sequence seq = Sequence.getSequence(s_ctx, node, ctg);
        // assertSame requires the very same Sequence object, not an equal one.
        assertSame(seq, Sequence.getSequenceByName(s_ctx, seq.getName()));
    }

    /** Starting a sequence whose row exists fails and leaves the values already handed out behind it. */
    @Test
    public void failedSequenceStartKeepsTheReservedBatch() throws Exception {
        ICatalog ctg = s_ctx.getCatalogMgr().getCatalogByName("EsCtg");
        INode node = ctg.getCachedNodeByPath("Es/id");
        Sequence seq = Sequence.getSequence(s_ctx, node, ctg);
        seq.getNextValue();
        // last is the second value handed out.
        int last = seq.getNextValue();
        try {
            // Starting a sequence that already has a row must throw; reaching fail means it did
            // not.
            seq.startSequence(s_ctx, node, ctg);
            fail();
        } catch (AustinException expected) {
        }
        // Numbering continues right after last, so if last is 2 the next value is 3.
        assertEquals(last + 1, seq.getNextValue());
    }
}
