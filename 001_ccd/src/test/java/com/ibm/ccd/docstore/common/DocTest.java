/*
 * Writes a 70000-byte temporary file, uploads it to a docstore path, and streams it back to
 * compare every byte.
 */
package com.ibm.ccd.docstore.common;

import static org.junit.Assert.assertArrayEquals;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** A local file stored in the docstore as Doc -op=setcontent does, read back as -op=getcontent does. */
public class DocTest {

    @Test
    public void uploadedFileComesBackByteForByte() throws Exception {
        TestDatabase.create();
        // (i * 31 % 251) gives values 0..250 in a shifting pattern, e.g. i = 9 gives 279 % 251 =
        // 28, so a lost or reordered byte changes the array.
        byte[] bytes = new byte[70000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 % 251);
        }
        File file = File.createTempFile("doc", ".bin");
        Files.write(file.toPath(), bytes);

        // A bare context with company id 1 and code trigo set directly, with no user log-in.
        AustinContext ctx = new AustinContext();
        ctx.getSecurityContext().setCompanyId(1);
        ctx.getSecurityContext().setEffCmpUsingCode("trigo");
        // The upload runs in a transaction committed before the content is read back.
        ctx.getDBContext().useTransaction();
        ctx.getDocStoreMgr().upload(file.getPath(), "/tests/doc.bin");
        ctx.getDBContext().commit();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ctx.getDocStoreMgr().get("/tests/doc.bin").getContent(out);
        assertArrayEquals(bytes, out.toByteArray());
    }
}
