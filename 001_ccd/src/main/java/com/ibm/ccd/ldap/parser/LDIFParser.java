package com.ibm.ccd.ldap.parser;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.ldap.LdapAttribute;
import com.ibm.ccd.ldap.LdapEntry;
import com.ibm.ccd.ldap.LdapEntrySet;
import com.ibm.ccd.ldap.LdapObjectclass;
import com.ibm.ccd.ldap.LdapOperation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads LDIF text into an LdapEntrySet, and writes one out using LDIFFormatter.
 */
public class LDIFParser
{
	private BufferedReader reader = null;
	private BufferedWriter writer = null;

	private List entries = new ArrayList();
	private int version = 1;

    private static Logger logger = Logger.getLogger(LDIFParser.class.getName());
    
	public static void create(String filename, LdapEntrySet entries) throws IOException
	{
		String results = entries.formatFor(new LDIFFormatter());
		
		// Write file
		FileWriter writer = new FileWriter(filename);
		writer.write(results);
		writer.close();
	}
	
	public static void create(IDoc doc, LdapEntrySet entries) throws IOException
	{
		String results = entries.formatFor(new LDIFFormatter());
		doc.setContent(results);
	}
	
	public static LdapEntrySet parse(IDoc doc) throws IOException
	{
		// A null document gives a null result rather than an exception.
		if (null == doc) 
		{
			logger.error("Unable to parse a document that doesn't exist");
			return null;			
		}
		
		return parse(doc.getContentReader());
	}
	
	public static LdapEntrySet parse(String filename) throws IOException
	{
		FileReader input = new FileReader(filename);
		try
		{
			return parse(input);
		}
		finally
		{
			input.close();
		}
	}

	public static LdapEntrySet parse(Reader input) throws IOException
	{
		BufferedReader reader = new BufferedReader(input);
		LDIFParser parser = new LDIFParser();
		LDIFParserLineReader lineReader = parser.new LDIFParserLineReader(parser, reader);
		return lineReader.getEntries();
	}

	public static void main(String[] args)
	{
		if (args.length > 0)
		{
			try
			{
				LdapEntrySet entries = parse(args[0]);
				System.out.println("parsed file: " + args[0]);

				if (args.length > 1)
				{
					create(args[1], entries);
					System.out.println("file output to: " + args[1]);
				}
				else
				{
					System.out.print(entries.formatFor(new LDIFFormatter()));
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/*** inner class *****************************************************************************/
    /**
     * This class parses the input LDIF file and stores it into an LdapEntrySet object.
     */
	class LDIFParserLineReader
	{
		/**
		 * Nested class for reading lines from the LDIF and
		 * returning entire lines that have been "unfolded".
		 */
		class LDIFParserLineUnfolder
		{
			private BufferedReader m_reader = null;
			private String m_nextLine = null;

			LDIFParserLineUnfolder(BufferedReader reader) throws IOException
			{
				m_reader = reader;
				// The first line is read eagerly so that hasMore reflects whether any input exists
				// at all.
				m_nextLine = m_reader.readLine();
			}

			/**
			 * Read a line from the LDIF.
			 * <BR><BR><B>NOTE:</B>
			 * <br>When lines are too long they can be
			 * "folded" so leading spaces will be used to tell us
			 * that the current line is really a continued (or folded)
			 * line.  This method will read a line from the LDIF
			 * and "unfold" them back to their original form.
			 *
			 * @throws IOException when reading from the LDIF.
			 */
            String readUnfoldedLine() throws IOException
			{
				/*  Read one line ahead so that continuation
				 *  lines can be detected.
				 */
                String currentLine = m_nextLine;
                m_nextLine = m_reader.readLine();

				// read all the following lines that start with blanks
				while (null != m_nextLine && m_nextLine.trim().length() > 0 && m_nextLine.charAt(0) == ' ') {
					// trim the leading blank on the current
					// or continued line and append to our line
					currentLine += m_nextLine.substring(1);
					m_nextLine = m_reader.readLine();
				}
				return currentLine;
            }

			boolean hasMore()
			{
			    // True while a lookahead line is still buffered, so the last line is returned
			    // before this turns false. Input that is empty from the start returns false at
			    // once.
			    return null != m_nextLine;
			}
		}

        private LDIFParserLineUnfolder m_lineReader = null;

        LDIFParserLineReader(LDIFParser parser, BufferedReader reader) throws IOException
		{
            m_lineReader = new LDIFParserLineUnfolder(reader);
        }

        /**
         * Parse the LDIF file.
         * @return entries in the entry set.
         */
		public LdapEntrySet getEntries()  throws IOException
		{
			LdapEntrySet collection = new LdapEntrySet();
			int startPos;
			
			LdapEntry entry = null;
			while(m_lineReader.hasMore())
			{
				String line = m_lineReader.readUnfoldedLine();
				
				// Skip empty lines
				if(line.length() == 0)
				{
					continue;
				}

				// or comments
				if (line.startsWith("#"))
				{
					continue;
				}				
				
				// record the LDIF version
				if (line.startsWith("version:"))
				{
					// Skips the "version:" prefix and any spaces after it. A non-numeric value
					// throws NumberFormatException out of the parse.
					startPos = 8;

					while (startPos < line.length() && line.charAt(startPos) == ' ') {
						startPos++;
					}
					
					version = new Integer(line.substring(startPos)).intValue();
					continue;
				}

				/*
				 * Construct the entries from the LDIF
				 */
				if(line.startsWith("dn:"))
				{
					entry = new LdapEntry();
					
					startPos = 3;
					// "dn::" and "dn:<" have a one-character-longer prefix, so the value starts
					// one position later.
					if (line.startsWith("dn::") || line.startsWith("dn:<")) {
						startPos++;
					}

					while (startPos < line.length() && line.charAt(startPos) == ' ') {
						startPos++;
					}
					
					entry.setDistinguishedName(new LdapAttribute("dn", startPos<line.length()?line.substring(startPos):"", (line.startsWith("dn::")), line.startsWith("dn:<")));
					// Every later objectclass, attribute or operation line belongs to this entry
					// until the next dn line. Any such line before the first dn leaves entry null
					// and throws a NullPointerException.
					collection.addEntry(entry);
				}
				else if(line.startsWith("objectclass:"))
				{
					startPos = 12;

					while (startPos < line.length() && line.charAt(startPos) == ' ') {
						startPos++;
					}

					entry.addObjectClass(new LdapObjectclass(startPos<line.length()?line.substring(startPos):""));
					continue;
				}
				else if(line.startsWith("changetype:") ||
						line.startsWith("control:") ||
						line.startsWith("modrdn:") ||
						line.startsWith("newrdn:") ||
						line.startsWith("deleteoldrdn:") ||
						line.startsWith("add:") ||
						line.startsWith("delete:") ||
						line.startsWith("replace:")
					)
				{
					// An entry holds at most one operation, so all changetype, control and detail
					// lines of an entry collect into it.
					LdapOperation operation = entry.getOperation();
					if (operation == null)
					{
						operation = new LdapOperation();
						entry.setOperation(operation);
					}
					
					if (line.startsWith("changetype:")) {
						startPos = 11;
	
						while (startPos < line.length() && line.charAt(startPos) == ' ') {
							startPos++;
						}
	
						operation.setOperationType(startPos<line.length()?line.substring(startPos):"");
						continue;
					}
					
					if (line.startsWith("control:")) {
						startPos = 8;

						while (startPos < line.length() && line.charAt(startPos) == ' ') {
							startPos++;
						}

						operation.setControl(startPos<line.length()?line.substring(startPos):"");
						continue;
					}					
					
					// Other operation lines, such as add: or replace:, are kept verbatim as
					// details, in order.
					operation.addDetail(line);
				}
				else
				{
					boolean isBinary = false;
					boolean isExternal = false;
					String name;
					
					// indexOf returns -1 when the line has no colon, so substring throws and the
					// line is skipped with a warning.
					startPos = line.indexOf(":");
					
					try {
						name = line.substring(0, startPos);
					}
					catch (IndexOutOfBoundsException iobex)	{
						logger.warn("Unable to interpret " + line);
						continue;
					}
					
					// Only a "::" or ":<" at the first colon counts. A later "::" inside the value
					// leaves the attribute as plain text.
					if (startPos == line.indexOf("::")) {
						isBinary = true;
						startPos++;
					} else if (startPos == line.indexOf(":<")) {
						isExternal = true;
						startPos++;
					}
					
					startPos++;
					while (startPos < line.length() && line.charAt(startPos) == ' ') {
						startPos++;
					}
					
					entry.addAttribute(new LdapAttribute(name, startPos<line.length()?line.substring(startPos):"", isBinary, isExternal));
				}
        	}
        	
            return collection;
        }
    }
}
