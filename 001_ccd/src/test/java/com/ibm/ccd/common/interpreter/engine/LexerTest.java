/*
 * Parses scripts with ScriptBuilder and checks only the classes of the top-level operations under
 * the root, without running them. BeforeClass writes a common.properties into a temporary
 * etc/default folder and points TOP and CCD_ETC_DIR at it when they are not already set, so
 * configuration lookups work with no installed system.
 */
package com.ibm.ccd.common.interpreter.engine;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.IfElseOperation;
import com.ibm.ccd.common.interpreter.operation.SetOperation;
import com.ibm.ccd.common.interpreter.operation.WhileOperation;
import com.ibm.ccd.common.interpreter.operation.WriteOperation;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Builds scripts with the Lexer through the CUP Parser and checks the operation trees they give.
 */
public class LexerTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * The class rule folder already exists when this runs, so its subfolders can be made here.
     */
    @BeforeClass
    public static void setUpConfiguration() throws Exception {
        // Script reads the execution mode from Const, which reads common.properties.
        File etcDefault = folder.newFolder("etc", "default");
        FileWriter writer = new FileWriter(new File(etcDefault, "common.properties"));
        // Backslashes are turned into slashes because a properties file reads a backslash as an
        // escape.
        writer.write("tmp_dir=" + folder.newFolder("tmp").getPath().replace('\\', '/') + "\n");
        writer.write("script_execution_mode=not_compiled\n");
        writer.close();
        // A TOP or CCD_ETC_DIR already given to the JVM is kept.
        if (System.getProperty("TOP") == null) {
            System.setProperty("TOP", folder.getRoot().getPath());
        }
        if (System.getProperty("CCD_ETC_DIR") == null) {
            System.setProperty("CCD_ETC_DIR", etcDefault.getParentFile().getPath());
        }
        System.setProperty("nologger", "1");
    }

    private static ArrayList statements(String sScript, boolean bJspMode) {
        Script sc = ScriptBuilder.buildScript(null, new StringReader(sScript), bJspMode, null);
        return sc.getRootOperation().getChildren();
    }

    @Test
    public void statements() {
        // Comments give no operation, so three statements leave three children, and the var
        // declaration is a SetOperation.
        ArrayList al = statements("//script_execution_mode=not_compiled\n"
                + "var a = 1 + 2 * 3; /* a comment */\n"
                + "if (a > 5) { a = a - 1; } else { a++; }\n"
                + "while (a < 10) { a = a + 1; } // done\n", false);
        assertEquals(3, al.size());
        assertEquals(SetOperation.class, al.get(0).getClass());
        assertEquals(IfElseOperation.class, al.get(1).getClass());
        assertEquals(WhileOperation.class, al.get(2).getClass());
    }

    @Test
    public void jspMode() {
        // "Hello ", the expression and "!" each give a WriteOperation, and the var inside the code
        // block gives the fourth child, a SetOperation.
        ArrayList al = statements("Hello <%= \"w\" + \"orld\" %>!<% var b = 2; %>", true);
        assertEquals(4, al.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(WriteOperation.class, al.get(i).getClass());
        }
        assertEquals(SetOperation.class, ((IOperation) al.get(3)).getClass());
    }
}
