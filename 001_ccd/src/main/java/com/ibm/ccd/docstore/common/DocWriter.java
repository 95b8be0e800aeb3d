package com.ibm.ccd.docstore.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * The writer IDoc.getWriter returns. The text goes to a temporary file in the
 * doc's charset and becomes the content of the doc when the writer is closed.
 */
public class DocWriter extends PrintWriter {

	private IDoc m_doc;
	private File m_tmpFile;
	private boolean m_bStored = false;

	public DocWriter(AustinContext ctx, IDoc doc) throws IOException {
		// The temporary file is created first, because the superclass constructor needs its
		// stream.
		this(ctx, doc, File.createTempFile("tmpdw", null, new File(Configuration.getValue("tmp_dir"))));
	}

	private DocWriter(AustinContext ctx, IDoc doc, File tmpFile) throws IOException {
		// The doc's own charset is used when it has one, else Const.CHARSET_VALUE. The bytes must
		// be in the charset the doc is read back with.
		super(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmpFile),
				StringUtils.checkString(doc.getAttribute(DocAttrsEnum.CHARSET_ENUM.db), Const.CHARSET_VALUE))));
		m_doc = doc;
		m_tmpFile = tmpFile;
		// This covers a writer that is never closed; close removes the file sooner.
		m_tmpFile.deleteOnExit();
	}

	/**
	 * Closes the writer and stores what was written as the content of the doc;
	 * later calls do nothing.
	 */
	public void close() {
		// Closing first flushes the buffered text into the file before the file is read.
		super.close();
		if (m_bStored)
			return;
		// The flag is set before the store is attempted, so a failed store is not retried by a
		// later close.
		m_bStored = true;
		try {
			InputStream in = new BufferedInputStream(new FileInputStream(m_tmpFile));
			try {
				m_doc.setContent(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new AustinException("couldn't write doc " + m_doc.getPath(), e);
		} finally {
			m_tmpFile.delete();
		}
	}
}
