package com.ibm.ccd.common.parsing;

import com.ibm.ccd.common.util.Const;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

/*
	Splits comma separated lines into fields. A field may be enclosed in double quotes; inside
	quotes, commas and line breaks are part of the field and a doubled quote stands for one quote.
	A quoted field that runs over several lines consumes them all (nbLines counts them).
*/
public class CSVParser extends Parser {

    private static final char SEPARATOR = ',';
    private static final char QUOTE = '"';

    public CSVParser(BufferedReader reader) {
        super(reader);
    }

    /**
     * Returns the fields of the next non-blank record, or null at end of input. For example,
     * a,"b,c","d""e", gives "a", "b,c", "d\"e" and "".
     */
    public String[] splitLine() throws IOException {
        // nbLines is reset before reading, so it is 0 when the method returns null at end of
        // input.
        nbLines = 0;
        line = this.nextLine();
        if (line == null) return null;
        nbLines = 1;

        Vector v = new Vector();
        StringBuffer field = new StringBuffer();
        String current = line;
        int pos = 0;
        boolean inQuotes = false;
        while (true) {
            if (pos >= current.length()) {
                if (inQuotes) {
                    // The quoted field goes on in the next line; the line break belongs to it.
                    String next = reader.readLine();
                    if (next == null) {
                        // Input ended inside quotes: the field keeps what was read.
                        break;
                    }
                    nbLines++;
                    // line keeps the whole record joined with "\n", so the caller sees every
                    // physical line that a quoted field spanned.
                    line = line + "\n" + next;
                    field.append('\n');
                    current = next;
                    pos = 0;
                    continue;
                }
                break;
            }
            char c = current.charAt(pos++);
            if (inQuotes) {
                if (c == QUOTE) {
                    // Inside quotes, a doubled quote is one literal quote, and a single quote ends
                    // the quoting. The field goes on until the next comma, so a"b"c gives abc.
                    if (pos < current.length() && current.charAt(pos) == QUOTE) {
                        field.append(QUOTE);
                        pos++;
                    } else {
                        inQuotes = false;
                    }
                } else {
                    field.append(c);
                }
            } else if (c == SEPARATOR) {
                v.addElement(field.toString());
                field.setLength(0);
            } else if (c == QUOTE) {
                // The opening quote itself is never stored, and quoting may start anywhere in a
                // field.
                inQuotes = true;
            } else {
                field.append(c);
            }
        }
        // The last field is always added, so "a," gives "a" and "", and a line with no comma gives
        // one field.
        v.addElement(field.toString());
        return (String[]) v.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    }
}
