package com.ibm.ccd.synchronize;

import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.db.TestDatabase;

import org.junit.Test;

/** The seeded database is at the schema version that the programs check before they start. */
public class DBSchemaVersionTest {

    @Test
    public void seededDatabaseIsInStep() throws Exception {
        TestDatabase.create();
        assertTrue(new DBSchemaVersion().isSynchronized());
    }
}
