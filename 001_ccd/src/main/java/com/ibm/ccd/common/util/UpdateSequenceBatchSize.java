/*
 * Rebuilds database sequences with a new increment and caches the increment in use. The
 * command-line entry reads -newbatchsize, builds a context and calls updateSequenceBatchSizes.
 * That method reads sequence names from the generated list file, queries for name and last-number
 * pairs, then drops and recreates each listed sequence inside one transaction.
 * getSequenceBatchSize reads the increment of the first listed sequence that answers. Both methods
 * share the static SEQUENCE_BATCH_SIZE cache, where zero means not yet known.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.String2DProcessor;
import com.ibm.ccd.common.generate.schema.GenSchema;
import com.ibm.ccd.common.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UpdateSequenceBatchSize {
    /*|=========================================================================
    | LOCAL CONSTANTS
    ========================================================================='@'=*/

    final static int DB2_NO_VALUE = -999;

    /*|=========================================================================
    | STATIC DATA
    ========================================================================='@'=*/

	//Sequence Batch Size
    private static int SEQUENCE_BATCH_SIZE = 0;
    private static Logger logger =
        Logger.getLogger(UpdateSequenceBatchSize.class.getName());


    /*|=========================================================================
    | PUBLIC METHODS
    ========================================================================='@'=*/

    public static void main(String[] args)
    throws IOException {
        HashMap hmParameters= TestUtils.parseInputParameters(args);
        // The context is built before the size is checked, so even a bad size needs a usable
        // company and user; getContext exits the program if it cannot build one.
        AustinContext ctx = getContext(hmParameters);
        String newBatchSizeStr = (String)hmParameters.get("newbatchsize");
        // A missing newbatchsize prints the usage line and exits with status 1.
        if (newBatchSizeStr == null) {
            printUsage();
            System.exit(1);
        }

        int newBatchSize = 0;
        try {
            newBatchSize = Integer.parseInt(newBatchSizeStr);
        }
        catch (NumberFormatException nfe) {
            printUsage();
            System.exit(1);
        }
        // The value must be positive: "-5" parses but still exits here, and "abc" exits in the
        // catch above.
        if (newBatchSize <= 0) {
            printUsage();
            System.exit(1);
        }

        updateSequenceBatchSizes(ctx, newBatchSize);
    }

    private static void printUsage() {
        System.out.println("Usage: update_sequence_batch_size [-username=user -companycode=company] -newbatchsize=new size");
    }

    /**
     * Holds the class lock, so two calls in one JVM cannot interleave their drop and create steps.
     */
    public static synchronized void updateSequenceBatchSizes(AustinContext ctx, int newBatchSize) {


        long startTime = System.currentTimeMillis();
        String dbUser = Configuration.getValue("db_userName", "");

        // get list of sequences from sql file
        String sQuery = null;
        // Failing to read the sequence list file aborts before any database change is made.
        try {
            sQuery = getSequenceQuery(newBatchSize);
        }
        catch(IOException e) {
            System.out.println("e = " + e);
            e.printStackTrace();
            return;
        }

        IDBContext dbContext = ctx.getDBContext();

        IQuery querySeqName = dbContext.newQuery(sQuery);
        // Each row holds the sequence name in column 0 and its last number, as text, in column 1.
        String sequenceNamesLastNumbers[][] = (String[][])querySeqName.execute(String2DProcessor.inst());

        // No rows means nothing to rebuild, so no transaction is opened and only a confirmation is
        // printed.
        if( (sequenceNamesLastNumbers == null) || (sequenceNamesLastNumbers.length <= 0)) {
            long finshTime = System.currentTimeMillis();
            System.out.println("Confirmed Sequence Batch Sizes Synchronized. " +
                               "Elapsed time = " + (finshTime - startTime) + "ms.");
        }
        else {
            // Drops and creates share one transaction, committed after the loop; the failure
            // branch below rolls back and returns instead.
            dbContext.useTransaction();
            System.out.println("******Updating " + sequenceNamesLastNumbers.length + " sequences to batch size " + newBatchSize + "*****");
            for(int i = 0; i < sequenceNamesLastNumbers.length; i++) {
                String[] tuple = sequenceNamesLastNumbers[i];
                String sequenceName = tuple[0];
                int lastNumber = Integer.parseInt(tuple[1]);

                // A last number equal to DB2_NO_VALUE is replaced by the sequence's next value.
                // For example, if nextval returns 1200, the sequence is recreated with START WITH
                // 1200.
                if(lastNumber == DB2_NO_VALUE) {  //for DB2
                    // get current next value of sequence
                    String sql = "select nextval for " + dbUser.toUpperCase() + "." +  sequenceName + " from dual";
                    IQuery querySeqNextValue = dbContext.newQuery(sql);
                    int[] seqNextVal = (int []) querySeqNextValue.execute(Int1DProcessor.inst());
                    // Exactly one value is expected from the nextval query; any other count rolls
                    // back and abandons the rest of the list.
                    if(seqNextVal.length != 1) {
                        System.out.println("Could not get current value of sequence " + sequenceName);
                        dbContext.rollback();
                        return;
                    }
                    else {
                        lastNumber = seqNextVal[0];
                    }
                }

                // delete the sequence
                System.out.println(sequenceName + ": " + lastNumber);
                // Sequence names are qualified with the upper-cased database user, which must
                // match the schema the list query searched.
                String drop = "DROP SEQUENCE " + dbUser.toUpperCase() + "." + sequenceName;
                System.out.println("drop = " + drop);

                int rows = 0;
                rows = dbContext.executeUpdate(drop, "Error droping sequence: "+ drop);


                // create the sequence with a new increment using the lastNumber
                String create = "CREATE SEQUENCE " + dbUser.toUpperCase() +
                                "." + sequenceName +
                                " START WITH " + lastNumber +
                                " INCREMENT BY " + newBatchSize +
                                " NOCACHE";
                System.out.println("create = " + create);
                // The new sequence resumes from lastNumber with the new step. With lastNumber 5000
                // and size 50, it hands out 5000, 5050, 5100 and so on, with NOCACHE set.
                rows = dbContext.executeUpdate(create, "Error creating sequence: "+ create);
            }

            long finshTime = System.currentTimeMillis();
            System.out.println("Finshed updating sequence batch sizes. " +
                    "Elapsed time = " + (finshTime - startTime) + "ms.");
            // Commits only after every sequence has been dropped and recreated.
            dbContext.commit();

            // Updated only after the commit, so later getSequenceBatchSize calls return the new
            // size without querying.
            SEQUENCE_BATCH_SIZE = newBatchSize;
         }
    }

    /**
     * Combines the file's name list, the database user and the requested increment into the query
     * that updateSequenceBatchSizes runs.
     */
    private static String getSequenceQuery(int newBatchSize) throws IOException {
        // Get list of sequence names to update
        // Put list into query

        String sequenceNames = getSequenceNamesToUpdateBatchSize();
        String dbUser = Configuration.getValue("db_userName", "");
        String sQuery = DBConst.getSequenceListQueryByNameAndIncrement(sequenceNames, dbUser, newBatchSize);

        return sQuery;
    }



    /*****************************************************
     * Gets sequence names if necessary to update batch size
     * @return the sequence names as read from the sequence list file
     * @throws IOException
     */
    public static String getSequenceNamesToUpdateBatchSize() throws IOException {
    	//  get file and read contents
    	File sequenceFile = new File(GenSchema.GEN_SEQUENCE_LIST_FILE_NAME);

    	BufferedReader reader = null;

    	// The list file is opened by the path in GenSchema.GEN_SEQUENCE_LIST_FILE_NAME; a missing
    	// file raises an IOException to the caller.
    	reader = new BufferedReader(new FileReader(sequenceFile));

    	//fixed buffer size, contents that fill the whole buffer are rejected
    	int buffSize = 10000;
    	char[] buffer = new char[buffSize];
    	int charsRead = 0;

    	// Reads once into a 10000-char buffer. A read that fills the whole buffer is rejected,
    	// because more content may remain: 9999 chars are accepted, 10000 are not.
    	charsRead = reader.read(buffer);
    	if(charsRead >= buffSize) {
    		throw new RuntimeException("size of buffer for sequences is too small: " + buffSize);
    	}
    	String sequenceNames = new String(buffer, 0, charsRead);
    	return sequenceNames;
    }

    /*****************************************************
     * Gets the context for the company code and user name given on the command line
     * @param hmParameters
     * @return
     */
    static AustinContext getContext(Map hmParameters) {
        // The second argument of each StringUtils.checkString call supplies the fallback company
        // and user when the command line gives none.
        String sCompanyCode = StringUtils.checkString(
            (String)hmParameters.get("companycode"), "trigo");
        String sUserName = StringUtils.checkString(
            (String)hmParameters.get("username"), "Admin");

        AustinContext ctx = null;
        try {
            ctx = AustinContext.getInitializedContext(sCompanyCode, sUserName);
        } catch(Exception e) {
            e.printStackTrace();
            System.err.println("--- Unable to create context for company <" + sCompanyCode + ">" + " and user " + sUserName);
            System.exit(0);
       }
       return ctx;

    }

    /************************************************************
     * Returns the cached sequence batch size, reading it from the database
     * on first use. Falls back to 200 if it cannot be determined.
     *
     * @return the sequence batch size
     */
    public static int getSequenceBatchSize() {
        // A non-zero cached value is returned at once; only zero triggers the database lookup.
        if(SEQUENCE_BATCH_SIZE != 0) return SEQUENCE_BATCH_SIZE;
        String sequenceNames = null;
        String nextSequenceName = null;
        String remainder = null;
        String dbUser = null;
        AustinContext ctx = null;
        IDBContext dbContext = null;
        boolean exceptionThrown = false;
        try {
            sequenceNames = UpdateSequenceBatchSize.getSequenceNamesToUpdateBatchSize();
            // Names are read as items separated by a comma and one space, each with one wrapping
            // character on both sides. Example: "'A', 'B'" has its comma at index 3, so
            // substring(1,2) yields A and the remainder from index 5 is "'B'".
            if(sequenceNames.indexOf(",") == -1) {
                nextSequenceName = sequenceNames.substring(1,(sequenceNames.length()-1));
                remainder = "";
            } else {
                nextSequenceName = sequenceNames.substring(1,(sequenceNames.indexOf(",")-1));
                remainder = sequenceNames.substring(sequenceNames.indexOf(",")+2);
            }
            dbUser = Configuration.getValue("db_userName", "");
            // This lookup builds its context from the soap_company and soap_user settings, not
            // from command-line options.
            String company = StringUtils.checkString(Configuration.getValue("soap_company"), "trigo");
            String user    = StringUtils.checkString(Configuration.getValue("soap_user"), "Admin");
            ctx = AustinContext.getInitializedContext(company,user);
            dbContext = ctx.getDBContext();
            dbContext.useTransaction();
        } catch(IOException ioe) {
            logger.error("IOException encountered when trying to retrieve sequence names for batch size, using default value of 200",ioe);
            SEQUENCE_BATCH_SIZE = 200; //default
            if(dbContext != null) dbContext.rollback();
            exceptionThrown = true;
        } catch(Exception e) {
            logger.error("Exception occurred while trying to retrieve sequence batch size, using default value of 200",e);
            SEQUENCE_BATCH_SIZE = 200; //default
            if(dbContext != null) dbContext.rollback();
            exceptionThrown = true;
        }

        //Continue retrieving batch size until we find a sequence that exists for
        // the increment size
        while(SEQUENCE_BATCH_SIZE == 0) {
            // Asks the database for the increment of the current candidate sequence.
            String sQuery = DBConst.getSequenceIncrementByName(nextSequenceName, dbUser);
            IQuery query = dbContext.newQuery(sQuery);
            try {
                int[] batchSize = (int[]) query.execute(Int1DProcessor.inst());
                // An empty result makes batchSize[0] throw, which the handler below treats as the
                // sequence being absent.
                SEQUENCE_BATCH_SIZE = batchSize[0];
                logger.debug("Sequence batch size set to " + SEQUENCE_BATCH_SIZE);
            } catch(ArrayIndexOutOfBoundsException aioobe) {
                logger.error("Query to retrieve sequence batch size of " + nextSequenceName + " did not return any data", aioobe);
                // With no names left, storing 200 ends the loop on the next check.
                if(remainder.equals("")) {
                    logger.error("No more sequences in database, using default value of 200");
                    SEQUENCE_BATCH_SIZE = 200;
                    continue;
                }
                // Advances to the next name using the same split as above. For a remainder of
                // "'B'", the next name becomes B and the remainder becomes empty.
                if(remainder.indexOf(",") == -1) {
                    nextSequenceName = remainder.substring(1, remainder.length()-1);
                    remainder = "";
                } else {
                    nextSequenceName = remainder.substring(1,(remainder.indexOf(",")-1));
                    remainder = remainder.substring(remainder.indexOf(",")+2);
                }
            } catch(Exception e) {
                logger.error("Exception occurred while trying to retrieve sequence batch size of " + nextSequenceName, e);
                // Any other failure is handled like a missing result, by moving on to the next
                // name or falling back to 200.
                if(remainder.equals("")) {
                    logger.error("No more sequences in database, using default value of 200");
                    SEQUENCE_BATCH_SIZE = 200;
                    continue;
                }
                if(remainder.indexOf(",") == -1) {
                    nextSequenceName = remainder.substring(1, remainder.length()-1);
                    remainder = "";
                } else {
                    nextSequenceName = remainder.substring(1,(remainder.indexOf(",")-1));
                    remainder = remainder.substring(remainder.indexOf(",")+2);
                }
            }
        }

        // Commits only if setup succeeded; the context is cleaned up whenever one was created.
        if(!exceptionThrown) dbContext.commit();
        if(ctx != null) ctx.cleanUp();
        return SEQUENCE_BATCH_SIZE;
    }

}
