/*
 * Tests APIRunner by having it run Program, a plain main class, with -o and -e files, the class
 * name and then the user, password and company. ShoeShop first supplies the catalog "API shoes"
 * and the Kinds, Sizes and Shoe data that Program looks up by name. Program prints one line for
 * each manager it uses. The test compares the output file against the expected text and uses the
 * error file's content as the failure message. Two more tests expect DefaultContextImpl to refuse
 * a wrong password and a missing password with PIMAuthenticationException.
 */
package com.ibm.ccd.api.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.ibm.ccd.api.ShoeShop;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.pim.exceptions.PIMAuthenticationException;
import com.ibm.pim.interfaces.catalog.Catalog;
import com.ibm.pim.interfaces.category.Category;
import com.ibm.pim.interfaces.context.Context;
import com.ibm.pim.interfaces.item.Item;
import com.ibm.pim.interfaces.search.SearchResultSet;
import com.ibm.pim.interfaces.userdefinedlogs.UserDefinedLog;

/**
 * APIRunner runs a user's program that logs in through DefaultContextImpl and uses each of its
 * managers; the program's output goes to the -o log.
 */
public class APIRunnerTest {

    /** The user's program: its arguments are the user, password and company. */
    public static class Program {
        public static void main(String[] args) throws Exception {
            // The arguments are taken in the order user, password, company.
            Context ctx = new DefaultContextImpl(args[0], args[1], args[2]);
            Catalog shoes = ctx.getCatalogManager().getCatalogByName("API shoes");
            Category boots = ctx.getHierarchyManager().getHierarchyByName("Kinds").getCategoryByPath("Boots");
            ctx.startTransaction();
            // Each item's primary key is the first letter of its name, so the keys are H, W and R;
            // all three are committed together.
            for (String name : new String[] {"Hiker", "Wader", "Runner"}) {
                Item item = shoes.createItem();
                item.setAttribute("Shoe/id", name.substring(0, 1));
                item.setAttribute("Shoe/name", name);
                item.addToCategory(boots);
                item.save();
            }
            ctx.commit();
            // The delete of R is rolled back, so R stays. W is deleted with no transaction
            // started, and the output shows it as gone.
            ctx.startTransaction();
            shoes.getItemByPrimaryKey("R").delete();
            ctx.rollback();
            shoes.getItemByPrimaryKey("W").delete();
            Item hiker = shoes.getItemByPrimaryKey("H");
            // Expected output: "Hiker in 1 category of Kinds, W null, R R". W is null because it
            // was deleted, and R still has its key because the rollback kept it.
            System.out.println(hiker.getAttribute("Shoe/name") + " in " + hiker.getCategories().size() + " category of "
                    + boots.getHierarchy().getDisplayName() + ", W " + shoes.getItemByPrimaryKey("W")
                    + ", R " + shoes.getItemByPrimaryKey("R").getPrimaryKey());
            // Of the items left, Hiker and Runner both end in "er", so this prints "found 2".
            // Wader would have matched too, had its delete not taken effect.
            SearchResultSet rs = ctx.getSearchManager()
                    .getSearchQuery("select item from catalog('API shoes') where item['Shoe/name'] like '%er'").execute();
            System.out.println("found " + rs.size());
            System.out.println("42 is " + ctx.getLookupTableManager().getLookupTableByName("Sizes")
                    .getLookupTableEntryByKey("42").getAttribute("Size/value"));
            // Shoe has id, name and color, so this prints "3 nodes".
            System.out.println("Shoe has " + ctx.getSpecManager().getSpecByName("Shoe").getSpecNodes().size() + " nodes");
            UserDefinedLog log = ctx.getUserDefinedLogManager().createUserDefinedLog(shoes, "Checks", false);
            log.createLogEntry(boots, hiker, "sole checked").save();
            // One entry was saved, so this prints "log has 1 entry".
            System.out.println("log has " + log.getLogEntries().size() + " entry");
        }
    }

    @Test
    public void runsAProgramThatUsesEveryManager() throws Exception {
        // Creates the catalog that Program opens by name, along with the shared data it uses.
        ShoeShop.catalog("API shoes");
        File out = File.createTempFile("api", ".log");
        File err = File.createTempFile("api", ".err");
        // The output files are read right after the constructor returns, so the test relies on the
        // program having run by then.
        new APIRunner(new String[] {"-o=" + out, "-e=" + err, Program.class.getName(), "Admin", "trigo", "trigo"});
        // Lines that hold only true or false are removed before the comparison, so only Program's
        // println lines are checked.
        assertEquals(new String(Files.readAllBytes(err.toPath())),
                "Hiker in 1 category of Kinds, W null, R R\nfound 2\n42 is EU 42\nShoe has 3 nodes\nlog has 1 entry\n",
                new String(Files.readAllBytes(out.toPath())).replaceAll("(?m)^(true|false)\n", ""));
    }

    @Test(expected = PIMAuthenticationException.class)
    public void aWrongPasswordIsRefused() throws Exception {
        // The database must exist before the login. The password trigo2 is not the password that
        // APIRunner's test logs in with.
        TestDatabase.create();
        new DefaultContextImpl("Admin", "trigo2", "trigo");
    }

    @Test(expected = PIMAuthenticationException.class)
    public void aMissingPasswordIsRefused() throws Exception {
        TestDatabase.create();
        // A null password is refused in the same way as a wrong one.
        new DefaultContextImpl("Admin", null, "trigo");
    }
}
