/*
 * Drives the script engine and the script operation classes against the test database. run builds
 * one script that uses string methods, a hash map loop, checkString, Date formatting and a postfix
 * increment. runScript turns any script text into a Script with ScriptBuilder, fails on any build
 * error and runs it with a StringWriter as out, returning what was written. Several tests run the
 * same script once in not_compiled and once in compiled_only mode and expect identical text; the
 * compiled runs first create tmp_dir. The remaining tests call the archive, layout, SOAP and
 * clone-user operations directly with a hand-built context map.
 */
package com.ibm.ccd.common.interpreter.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.interpreter.operation.generated.GenCloneUserOperation;
import com.ibm.ccd.common.interpreter.operation.generated.GenInvokeSoapServerForDocLitOperation;
import com.ibm.ccd.common.page.interfaces.IPageLayout;
import com.ibm.ccd.common.script.ScriptOperationsArchive;
import com.ibm.ccd.common.script.ScriptOperationsLayout;
import com.ibm.ccd.common.util.AustinZipArchive;
import com.ibm.ccd.common.util.Configuration;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

/**
 * Builds and runs a script whose functions resolve through etc/default/gen/script_operations.xml:
 * generated operations called as functions and on objects, a constructor, an omitted optional
 * argument and a hand-written operation with a block, interpreted and compiled to Java.
 */
public class ScriptOperationsTest {

    private static String run(String sMode) {
        // The first line of the script picks its execution mode, so the same body is run
        // interpreted or compiled depending on sMode.
        String sScript = "//script_execution_mode=" + sMode + "\n"
                + "var s = \"Hello, world\";\n"
                + "out.writeln(s.substring(0, 5) + \"|\" + s.length());\n"
                + "var hm = [];\n"
                + "hm[\"a\"] = 1;\n"
                + "forEachHmElement(hm, k, v) { out.writeln(k + \"=\" + v); }\n"
                + "out.writeln(checkString(null, \"none\"));\n"
                + "out.writeln(formatDate(new Date(\"yyyy-MM-dd\", \"2021-03-04\"), \"dd/MM/yyyy\"));\n"
                // a postfix increment yields the value before the increment
                + "for (var i = 1; i < 2; i++) { out.writeln(i++ + \",\" + i); }\n";
        return runScript(sScript);
    }

    @Test
    public void operationsResolveAndRunInterpretedAndCompiled() {
        // Worked through: substring(0, 5) of the 12-character string is Hello; hm holds the single
        // entry a=1; checkString gives its default none for null; 2021-03-04 formatted as
        // dd/MM/yyyy is 04/03/2021; the loop body runs once, printing 1 and then 2, and the loop's
        // own i++ takes i to 3 so it stops.
        String sExpected = "Hello|12\na=1\nnone\n04/03/2021\n1,2\n";
        assertEquals(sExpected, run("not_compiled"));
        // the compiler writes the script's Java and classes into tmp_dir
        new File(Configuration.getValue("tmp_dir")).mkdirs();
        // The compiled run must print exactly the same text, so both execution paths are checked
        // against one expected result.
        assertEquals(sExpected, run("compiled_only"));
    }

    @Test
    public void zipArchiveOperationsMakeAndSendTheArchive() throws Exception {
        TestDatabase.create();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        HashMap hmContext = new HashMap();
        // The archive operations take the AustinContext from the map under the CTX_ENUM key, and
        // are given an empty list of stack frames.
        hmContext.put(ScriptContextEnum.CTX_ENUM.db, ctx);
        hmContext.put(ScriptContextEnum.STACK_FRAMES_ENUM.db, new ArrayList());
        AustinZipArchive zip = (AustinZipArchive) ScriptOperationsArchive.newZipArchive(hmContext, "ops.zip", ctx);
        assertEquals("ops.zip", zip.getArchiveFileName());
        ScriptOperationsArchive.closeZipArchive(hmContext, zip, Boolean.TRUE, ctx);
        // Closing with TRUE must leave one entry in the list the map holds under the SPECIAL_OUTS
        // key.
        assertEquals(1, ((ArrayList) hmContext.get(ScriptContextEnum.SPECIAL_OUTS_ENUM.db)).size());
    }

    @Test
    public void pageLayoutOperationsMakeSaveAndFindTheLayout() throws Exception {
        TestDatabase.create();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        HashMap hmContext = new HashMap();
        hmContext.put(ScriptContextEnum.CTX_ENUM.db, ctx);
        // the module that a saved layout starts with
        ctx.getDBContext().executeUpdate("insert into tpgc_mod_module values (-1, 901, 'Sample', 'N', 'N',"
                + " 'com.ibm.ccd.customization.samples2.SampleModuleOne')");
        // The layout is created, saved and then looked up again by name, so the last assert reads
        // it back through the lookup instead of using pgl.
        IPageLayout pgl = (IPageLayout) ScriptOperationsLayout.newPageLayout(hmContext, "ops", ctx);
        assertEquals("ops", pgl.getName());
        ScriptOperationsLayout.savePageLayout(hmContext, pgl, ctx);
        assertEquals("ops", ((IPageLayout) ScriptOperationsLayout.getPageLayoutByName(hmContext, "ops", ctx)).getName());
    }

    /**
     * ScriptBuilder collects build errors into alErrors, and the assert shows them in its message
     * if there are any. The StringWriter put under the OUT_ENUM key is what the script writes to
     * as out.
     */
    private static String runScript(String sScript) {
        AustinContext ctx = new AustinContext();
        ArrayList alErrors = new ArrayList();
        Script sc = ScriptBuilder.getScript(ctx, sScript, false, alErrors, "ScriptOperationsTest");
        assertTrue(alErrors.toString(), alErrors.isEmpty());
        StringWriter out = new StringWriter();
        HashMap hmContext = new HashMap();
        hmContext.put(ScriptContextEnum.OUT_ENUM.db, out);
        sc.run(ctx, hmContext);
        return out.toString();
    }

    @Test
    public void returnInsideForEachXMLNodeReturnsFromTheFunction() {
        // forEachXMLNode walks the b nodes of the current document; returning inside its block on
        // the first b must end first() with b1, without going on to the second b or reaching
        // return none.
        assertEquals("b1\n", runScript("//script_execution_mode=not_compiled\n"
                + "function first() { forEachXMLNode(\"b\", n) { return \"b\" + parseXMLNode(\"@id\"); } return \"none\"; }\n"
                + "new XmlDocument(\"<a><b id='1'/><b id='2'/></a>\");\n"
                + "out.writeln(first());\n"));
    }

    @Test
    public void breakInsideForEachXMLNodeGivesBackTheRootCompiled() {
        new File(Configuration.getValue("tmp_dir")).mkdirs();
        // After break on the first b, parseXMLNode resolves b/@id from the root and gives the
        // first b's id, 1, so the compiled loop must leave the root as the current node.
        assertEquals("1\n", runScript("//script_execution_mode=compiled_only\n"
                + "new XmlDocument(\"<a><b id='1'/><b id='2'/></a>\");\n"
                + "forEachXMLNode(\"b\") { if (true) { break; } }\n"
                + "out.writeln(parseXMLNode(\"b/@id\"));\n"));
    }

    @Test
    public void andOrWithANullOrNonBooleanSecondOperandGiveNullInterpretedAndCompiled() {
        // hm["x"] is never set and so is null, while hm["s"] is a string; && and || with such a
        // second operand must give null. Where the first operand settles the result, false && ...
        // gives false and true || ... gives true.
        String sScript = "var hm = [];\n"
                + "hm[\"s\"] = \"x\";\n"
                + "var b = true && hm[\"x\"];\n"
                + "out.writeln(b == null);\n"
                + "b = false || hm[\"s\"];\n"
                + "out.writeln(b == null);\n"
                + "out.writeln((false && hm[\"x\"]) + \",\" + (true || hm[\"x\"]));\n";
        assertEquals("true\ntrue\nfalse,true\n", runScript("//script_execution_mode=not_compiled\n" + sScript));
        new File(Configuration.getValue("tmp_dir")).mkdirs();
        assertEquals("true\ntrue\nfalse,true\n", runScript("//script_execution_mode=compiled_only\n" + sScript));
    }

    @Test(expected = AustinException.class)
    public void invokeSoapServerForDocLitReportsAFailedCallAsAnError() {
        // The text no url is not a usable address, so the call must fail, and the test expects
        // that failure as an AustinException.
        GenInvokeSoapServerForDocLitOperation.execute(new HashMap(), "no url", "<a/>");
    }

    @Test
    public void cloneUserWithAnUnknownRoleFailsSoTheCallerRollsTheUserBack() throws Exception {
        TestDatabase.create();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        HashMap hmContext = new HashMap();
        hmContext.put(ScriptContextEnum.CTX_ENUM.db, ctx);
        HashMap hmRoles = new HashMap();
        hmRoles.put("0", "NoSuchRole");
        // The transaction lets the catch block roll back whatever the clone wrote before it met
        // the unknown role.
        ctx.getDBContext().useTransaction();
        try {
            GenCloneUserOperation.execute(hmContext, "Admin", "carol", "Carol", "Jones", "c@x.org", Boolean.TRUE, "pw", null, hmRoles);
            fail("no error");
        } catch (AustinException e) {
            ctx.getDBContext().rollback();
        }
        // After the rollback no user carol may remain in the current company.
        assertNull(GenSecScuUserTable.getByUserCompany(ctx, "carol", ctx.getCompanyId()));
    }
}
