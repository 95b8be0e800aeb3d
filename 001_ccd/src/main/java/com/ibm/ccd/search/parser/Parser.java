/*
 * Parses a search query string with an LR parser and checks each attribute path against the query
 * schema. The lr_parser base class reads tokens through scan, steps through the three static
 * tables, and hands each reduction to do_action, which forwards it to the CUPParseractions object
 * that init_actions creates. The public helpers build attribute lists and select clauses, looking
 * identifiers up in the QuerySchema singleton. Between calls, m_currObj and m_isCategoryPath
 * record how far along the schema the current path has walked. report_error and the error helpers
 * always throw a query-parsing exception that carries the query text and a lexer position, so none
 * of them returns.
 */
package com.ibm.ccd.search.parser;

import com.ibm.ccd.search.ast.AtomicAttribute;
import com.ibm.ccd.search.ast.NamedAttribute;
import com.ibm.ccd.search.ast.SearchAST;
import com.ibm.ccd.search.ast.SearchAttribute;
import com.ibm.ccd.search.ast.SelectClause;
import com.ibm.ccd.search.ast.SpecDrivenAttribute;
import com.ibm.ccd.search.exceptions.SearchFunctionException;
import com.ibm.ccd.search.exceptions.internal.SearchQueryParsingException;
import com.ibm.ccd.search.exceptions.internal.SearchQueryParsingGenericException;
import com.ibm.ccd.search.exceptions.internal.SearchQueryParsingObjectModelException;
import com.ibm.ccd.search.exceptions.internal.SearchQueryParsingParserException;

import java.util.ArrayList;
import java.util.List;

import java_cup.runtime.Scanner;

/**
 * Inherits the parse loop from lr_parser and supplies the grammar tables, the start and end
 * symbols, and the schema-aware helpers the parse needs.
 */
public class Parser extends java_cup.runtime.lr_parser {

    /**
     * Leaves the scanner unset, yet getLine, getChar, getQueryString and report_error all read it,
     * so one must be supplied before any of those runs.
     */
    public Parser() {
    }

    public Parser(Scanner s) {
	// The scanner must be a SearchLexer, because the position and query accessors below cast
	// getScanner() to that type.
	super(s);
    }

    //A table containing production information
    //for the current grammar.
    protected static final short[][] _production_table =
	unpackFromStrings(new String[] {
        "\000\067\000\002\003\010\000\002\002\004\000\002\004" +
        "\003\000\002\006\004\000\002\006\002\000\002\007\006" +
        "\000\002\007\005\000\002\007\005\000\002\007\005\000" +
        "\002\007\010\000\002\007\005\000\002\007\005\000\002" +
        "\007\005\000\002\031\003\000\002\031\003\000\002\031" +
        "\003\000\002\031\003\000\002\032\003\000\002\032\005" +
        "\000\002\025\003\000\002\026\003\000\002\027\003\000" +
        "\002\027\003\000\002\027\003\000\002\027\003\000\002" +
        "\027\003\000\002\027\003\000\002\030\003\000\002\030" +
        "\002\000\002\016\003\000\002\016\005\000\002\021\005" +
        "\000\002\017\005\000\002\017\004\000\002\017\003\000" +
        "\002\020\003\000\002\020\006\000\002\022\006\000\002" +
        "\023\005\000\002\023\003\000\002\023\002\000\002\024" +
        "\003\000\002\005\003\000\002\014\005\000\002\015\004" +
        "\000\002\015\002\000\002\010\005\000\002\010\002\000" +
        "\002\011\003\000\002\011\005\000\002\012\004\000\002" +
        "\013\002\000\002\013\003\000\002\013\003\000\002\033" +
        "\002"
    });

    //Accesses production table
    public short[][] production_table() {return _production_table;}

    //A table containing action information
    //for the current grammar.
    protected static final short[][] _action_table =
	unpackFromStrings(new String[] {
        "\000\131\000\004\004\005\001\002\000\004\002\133\001" +
        "\002\000\004\045\007\001\002\000\012\005\uffe4\036\016" +
        "\037\014\041\uffe4\001\002\000\020\002\uffdf\005\uffdf\011" +
        "\uffdf\012\uffdf\036\uffdf\037\uffdf\041\uffdf\001\002\000\004" +
        "\005\022\001\002\000\006\005\uffff\041\012\001\002\000" +
        "\004\045\007\001\002\000\012\005\uffe3\036\016\037\014" +
        "\041\uffe3\001\002\000\004\043\020\001\002\000\054\002" +
        "\uffe0\005\uffe0\007\uffe0\011\uffe0\012\uffe0\015\uffe0\017\uffe0" +
        "\020\uffe0\021\uffe0\022\uffe0\023\uffe0\024\uffe0\025\uffe0\026" +
        "\uffe0\027\uffe0\030\uffe0\031\uffe0\035\uffe0\036\uffe0\037\uffe0" +
        "\041\uffe0\001\002\000\004\045\017\001\002\000\054\002" +
        "\uffe1\005\uffe1\007\uffe1\011\uffe1\012\uffe1\015\uffe1\017\uffe1" +
        "\020\uffe1\021\uffe1\022\uffe1\023\uffe1\024\uffe1\025\uffe1\026" +
        "\uffe1\027\uffe1\030\uffe1\031\uffe1\035\uffe1\036\uffe1\037\uffe1" +
        "\041\uffe1\001\002\000\004\040\021\001\002\000\054\002" +
        "\uffe2\005\uffe2\007\uffe2\011\uffe2\012\uffe2\015\uffe2\017\uffe2" +
        "\020\uffe2\021\uffe2\022\uffe2\023\uffe2\024\uffe2\025\uffe2\026" +
        "\uffe2\027\uffe2\030\uffe2\031\uffe2\035\uffe2\036\uffe2\037\uffe2" +
        "\041\uffe2\001\002\000\004\045\024\001\002\000\010\002" +
        "\uffd7\006\uffd7\007\uffd7\001\002\000\004\034\124\001\002" +
        "\000\010\002\ufffd\006\026\007\ufffd\001\002\000\012\014" +
        "\uffe5\022\043\034\051\045\047\001\002\000\006\002\uffd2" +
        "\007\031\001\002\000\004\002\001\001\002\000\004\010" +
        "\032\001\002\000\004\045\007\001\002\000\006\002\uffd1" +
        "\041\uffd1\001\002\000\006\002\uffd3\041\041\001\002\000" +
        "\016\002\uffce\011\040\012\037\036\016\037\014\041\uffce" +
        "\001\002\000\006\002\uffcf\041\uffcf\001\002\000\006\002" +
        "\uffcc\041\uffcc\001\002\000\006\002\uffcd\041\uffcd\001\002" +
        "\000\004\045\007\001\002\000\006\002\uffd0\041\uffd0\001" +
        "\002\000\012\013\uffe6\014\uffe6\017\uffe6\031\uffe6\001\002" +
        "\000\012\002\ufffe\007\ufffe\020\053\021\055\001\002\000" +
        "\044\002\uffde\007\uffde\015\uffde\017\uffde\020\uffde\021\uffde" +
        "\022\uffde\023\uffde\024\uffde\025\uffde\026\uffde\027\uffde\030" +
        "\uffde\031\uffde\035\uffde\036\016\037\014\001\002\000\026" +
        "\015\076\017\uffe5\022\043\023\066\024\072\025\071\026" +
        "\075\027\070\030\073\031\uffe5\001\002\000\046\002\uffdf" +
        "\007\uffdf\015\uffdf\017\uffdf\020\uffdf\021\uffdf\022\uffdf\023" +
        "\uffdf\024\uffdf\025\uffdf\026\uffdf\027\uffdf\030\uffdf\031\uffdf" +
        "\034\063\035\uffdf\036\uffdf\037\uffdf\001\002\000\004\014" +
        "\060\001\002\000\012\014\uffe5\022\043\034\051\045\047" +
        "\001\002\000\010\020\053\021\055\035\054\001\002\000" +
        "\012\014\uffe5\022\043\034\051\045\047\001\002\000\014" +
        "\002\ufff7\007\ufff7\020\ufff7\021\ufff7\035\ufff7\001\002\000" +
        "\012\014\uffe5\022\043\034\051\045\047\001\002\000\014" +
        "\002\ufff6\007\ufff6\020\053\021\ufff6\035\ufff6\001\002\000" +
        "\014\002\ufff5\007\ufff5\020\ufff5\021\ufff5\035\ufff5\001\002" +
        "\000\004\045\uffee\001\002\000\004\045\047\001\002\000" +
        "\014\002\ufffb\007\ufffb\020\ufffb\021\ufffb\035\ufffb\001\002" +
        "\000\004\045\047\001\002\000\004\035\065\001\002\000" +
        "\040\002\uffdd\007\uffdd\015\uffdd\017\uffdd\020\uffdd\021\uffdd" +
        "\022\uffdd\023\uffdd\024\uffdd\025\uffdd\026\uffdd\027\uffdd\030" +
        "\uffdd\031\uffdd\035\uffdd\001\002\000\012\042\uffeb\043\uffeb" +
        "\044\uffeb\045\uffeb\001\002\000\006\017\110\031\111\001" +
        "\002\000\012\042\uffe8\043\uffe8\044\uffe8\045\uffe8\001\002" +
        "\000\012\042\uffe9\043\uffe9\044\uffe9\045\uffe9\001\002\000" +
        "\012\042\uffec\043\uffec\044\uffec\045\uffec\001\002\000\012" +
        "\042\uffe7\043\uffe7\044\uffe7\045\uffe7\001\002\000\012\042" +
        "\102\043\106\044\105\045\024\001\002\000\012\042\uffea" +
        "\043\uffea\044\uffea\045\uffea\001\002\000\006\013\uffe5\022" +
        "\043\001\002\000\004\013\100\001\002\000\014\002\uffed" +
        "\007\uffed\020\uffed\021\uffed\035\uffed\001\002\000\014\002" +
        "\ufffc\007\ufffc\020\ufffc\021\ufffc\035\ufffc\001\002\000\020" +
        "\002\ufff3\007\ufff3\016\ufff3\020\ufff3\021\ufff3\035\ufff3\041" +
        "\ufff3\001\002\000\014\002\ufffa\007\ufffa\020\ufffa\021\ufffa" +
        "\035\ufffa\001\002\000\020\002\ufff1\007\ufff1\016\ufff1\020" +
        "\ufff1\021\ufff1\035\ufff1\041\ufff1\001\002\000\020\002\ufff4" +
        "\007\ufff4\016\ufff4\020\ufff4\021\ufff4\035\ufff4\041\ufff4\001" +
        "\002\000\020\002\ufff2\007\ufff2\016\ufff2\020\ufff2\021\ufff2" +
        "\035\ufff2\041\ufff2\001\002\000\014\002\ufff9\007\ufff9\020" +
        "\ufff9\021\ufff9\035\ufff9\001\002\000\004\034\116\001\002" +
        "\000\012\042\102\043\106\044\105\045\024\001\002\000" +
        "\016\002\uffd4\007\uffd4\016\114\020\uffd4\021\uffd4\035\uffd4" +
        "\001\002\000\014\002\uffd6\007\uffd6\020\uffd6\021\uffd6\035" +
        "\uffd6\001\002\000\004\043\115\001\002\000\014\002\uffd5" +
        "\007\uffd5\020\uffd5\021\uffd5\035\uffd5\001\002\000\012\042" +
        "\102\043\106\044\105\045\024\001\002\000\006\035\ufff0" +
        "\041\ufff0\001\002\000\006\035\122\041\121\001\002\000" +
        "\012\042\102\043\106\044\105\045\024\001\002\000\014" +
        "\002\ufff8\007\ufff8\020\ufff8\021\ufff8\035\ufff8\001\002\000" +
        "\006\035\uffef\041\uffef\001\002\000\010\035\uffd9\041\uffd9" +
        "\043\127\001\002\000\006\035\131\041\130\001\002\000" +
        "\006\035\uffda\041\uffda\001\002\000\006\035\uffd8\041\uffd8" +
        "\001\002\000\004\043\127\001\002\000\022\002\uffdc\006" +
        "\uffdc\007\uffdc\016\uffdc\020\uffdc\021\uffdc\035\uffdc\041\uffdc" +
        "\001\002\000\006\035\uffdb\041\uffdb\001\002\000\004\002" +
        "\000\001\002"
    });

    //Access to action table
    public short[][] action_table() {return _action_table;}

    //A table containing goto information
    // for the current grammar.
    protected static final short[][] _reduce_table =
	unpackFromStrings(new String[] {
        "\000\131\000\004\003\003\001\001\000\002\001\001\000" +
        "\010\004\007\016\010\017\005\001\001\000\004\021\014" +
        "\001\001\000\002\001\001\000\002\001\001\000\002\001" +
        "\001\000\004\017\012\001\001\000\004\021\014\001\001" +
        "\000\002\001\001\000\002\001\001\000\002\001\001\000" +
        "\002\001\001\000\002\001\001\000\002\001\001\000\006" +
        "\005\024\022\022\001\001\000\002\001\001\000\002\001" +
        "\001\000\004\006\026\001\001\000\012\007\043\017\044" +
        "\020\045\030\047\001\001\000\004\010\027\001\001\000" +
        "\002\001\001\000\002\001\001\000\010\011\033\012\032" +
        "\017\034\001\001\000\002\001\001\000\002\001\001\000" +
        "\006\013\035\021\014\001\001\000\002\001\001\000\002" +
        "\001\001\000\002\001\001\000\006\012\041\017\034\001" +
        "\001\000\002\001\001\000\002\001\001\000\002\001\001" +
        "\000\004\021\014\001\001\000\006\027\073\030\066\001" +
        "\001\000\002\001\001\000\004\025\060\001\001\000\012" +
        "\007\051\017\044\020\045\030\047\001\001\000\002\001" +
        "\001\000\012\007\056\017\044\020\045\030\047\001\001" +
        "\000\002\001\001\000\012\007\055\017\044\020\045\030" +
        "\047\001\001\000\002\001\001\000\002\001\001\000\002" +
        "\001\001\000\006\017\044\020\061\001\001\000\002\001" +
        "\001\000\006\017\044\020\063\001\001\000\002\001\001" +
        "\000\002\001\001\000\002\001\001\000\004\014\106\001" +
        "\001\000\002\001\001\000\002\001\001\000\002\001\001" +
        "\000\002\001\001\000\006\022\103\031\102\001\001\000" +
        "\002\001\001\000\004\030\076\001\001\000\004\026\100" +
        "\001\001\000\002\001\001\000\002\001\001\000\002\001" +
        "\001\000\002\001\001\000\002\001\001\000\002\001\001" +
        "\000\002\001\001\000\002\001\001\000\002\001\001\000" +
        "\006\022\103\031\111\001\001\000\004\015\112\001\001" +
        "\000\002\001\001\000\002\001\001\000\002\001\001\000" +
        "\010\022\103\031\116\032\117\001\001\000\002\001\001" +
        "\000\002\001\001\000\006\022\103\031\122\001\001\000" +
        "\002\001\001\000\002\001\001\000\006\023\124\024\125" +
        "\001\001\000\002\001\001\000\002\001\001\000\002\001" +
        "\001\000\004\024\131\001\001\000\002\001\001\000\002" +
        "\001\001\000\002\001\001"
    });

    //Access to reduce_goto table
    public short[][] reduce_table() {return _reduce_table;}

    //Instance of the action encapsulation class
    protected CUPParseractions action_obj;

    //Schema object the attribute path currently points at
    private QuerySchemaObject m_currObj;

    //Action encapsulation object initializer
    protected void init_actions()
         {action_obj = new CUPParseractions(this);}

    //Invoke a user supplied parse action
    public java_cup.runtime.Symbol do_action(
        int                        act_num,
	java_cup.runtime.lr_parser parser,
	java.util.Stack            stack,
	int                        top)

          throws java.lang.Exception

    {return action_obj.CUPParserdo_action(act_num,parser,stack,top);}

    //Start state
    public int start_state(){return 0;}

    //Start production
    public int start_production(){return 1;}

    //End-of-file symbol
    public int EOF_sym(){return 0;}

    //Error symbol
    public int error_sym(){return 1;}

    /**
     * Parses the query given as the first argument and prints the resulting tree to standard
     * error. A SearchQueryParsingException is printed through the error formatter instead, and any
     * other exception leaves main.
     */
    public static void main(String[] args) throws Exception
    {
        try
        {
            SearchLexer lexer = SearchLexer.newSearchLexer(args[0]);

            Parser p = new Parser(lexer);
            // parse() runs the LR loop until the start production reduces; value is the object
            // that final reduction produced, which is expected to be the SearchAST.
            Object result = p.parse().value;

            SearchAST q = (SearchAST) result;
            System.err.println(q);
        }
        catch (SearchQueryParsingException e)
        {
            // Both syntax errors from report_error and schema errors from the error helpers end up
            // here whenever the thrown type is a SearchQueryParsingException.
            SimpleSearchQueryParsingErrorFormater formater = new SimpleSearchQueryParsingErrorFormater();
            System.err.println(formater.formatError(e));
        }
    }

    /**
     * Rewritten by addNamedAttribute each time a property resolves, so it describes only the last
     * property step of the most recent path; it starts as false.
     */
    private boolean m_isCategoryPath = false;
    /**
     * Lexer line saved just before the latest token was read; the four schema error helpers report
     * this position rather than the lexer's current one.
     */
    private int m_lastLine;
    /**
     * Character position saved together with m_lastLine, at the same moment and for the same error
     * reports.
     */
    private int m_lastChar;

    /**
     * Overrides the base token fetch so the lexer position is saved before each read, which gives
     * schema errors a position near the token being checked.
     */
    public java_cup.runtime.Symbol scan() throws Exception
    {
        // Must run before super.scan(), because reading a token moves the lexer past it.
        m_lastLine = this.getLine();
        m_lastChar = this.getChar();
        java_cup.runtime.Symbol sym = super.scan();
        return sym;
    }

    public int getLine()
    {
        // Throws ClassCastException if the scanner is not a SearchLexer; the same holds for
        // getChar and getQueryString.
        return ((SearchLexer)this.getScanner()).getLine();
    }

    public int getChar()
    {
        return ((SearchLexer)this.getScanner()).getChar();
    }

    public String getQueryString()
    {
        return ((SearchLexer)this.getScanner()).getQueryString();
    }

    /**
     * Replaces the base class's printed error report with a thrown exception. The method declares
     * no checked exceptions, so the exception must be unchecked, and the parse stops at the first
     * syntax error. info is taken to be the offending token Symbol.
     */
    public void report_error(String sError, Object info)
    {
        throw new SearchQueryParsingParserException(this.getQueryString(),
                                                    this.getLine(),
                                                    this.getChar(),
                                                    (java_cup.runtime.Symbol)info);

    }

    /**
     * Copies a list of atomic attributes into an array of exactly the list's size and wraps it in
     * a SearchAttribute. For example, the list [a, b] becomes a SearchAttribute over {a, b}.
     */
    public static SearchAttribute qaFromAa(java.util.List atomicAttributes)
    {
        int size = atomicAttributes.size();
        AtomicAttribute[] aa = new AtomicAttribute[size];
        // toArray fills the supplied array because it is already large enough, so the reassignment
        // yields the same array. An element that is not an AtomicAttribute raises
        // ArrayStoreException.
        aa = (AtomicAttribute[])atomicAttributes.toArray(aa);
        return new SearchAttribute(aa);
    }

    /**
     * Throws with code 1, the offending schema object and no identifier. The four schema error
     * helpers differ only in their code and in whether they pass obj, ident or both, and all of
     * them use the position saved in scan.
     */
    public void errorNotSpecDriven(QuerySchemaObject obj)
    {
        int type = 1;
        throw new SearchQueryParsingObjectModelException(this.getQueryString(),
                                                         m_lastLine,
                                                         m_lastChar,
                                                         type,
                                                         obj,
                                                         null);
    }

    /**
     * Throws with code 3 and the identifier only, because no schema object was found for it.
     */
    public void errorInvalidObject(String ident)
    {
        int type = 3;
        throw new SearchQueryParsingObjectModelException(this.getQueryString(),
                                                         m_lastLine,
                                                         m_lastChar,
                                                         type,
                                                         null,
                                                         ident);
    }

    /**
     * Throws with code 2 and the identifier only.
     */
    public void errorNotAnObject(String ident)
    {
        int type = 2;
        throw new SearchQueryParsingObjectModelException(this.getQueryString(),
                                                         m_lastLine,
                                                         m_lastChar,
                                                         type,
                                                         null,
                                                         ident);
    }

    /**
     * Throws with code 0 and both the object that was searched and the identifier that was not
     * found in it.
     */
    public void errorInvalidProperty(QuerySchemaObject obj, String ident)
    {
        int type = 0;
        throw new SearchQueryParsingObjectModelException(this.getQueryString(),
                                                         m_lastLine,
                                                         m_lastChar,
                                                         type,
                                                         obj,
                                                         ident);
    }

    /**
     * Unlike the schema helpers, this reports the lexer's current position, and the caller picks
     * the code; makeSearchableFunction passes 8 or 1.
     */
    public void errorGeneric(int type, Throwable rootCause)
    {
        throw new SearchQueryParsingGenericException(this.getQueryString(),
                                                     this.getLine(),
                                                     this.getChar(),
                                                     type,
                                                     rootCause);
    }

    /**
     * Reflects only the last property resolved by addNamedAttribute, so it answers for the path
     * built most recently.
     */
    public boolean isCategoryPath()
    {
        return m_isCategoryPath;
    }

    /**
     * Appends sd to the path only when the current schema object is spec driven. Otherwise
     * errorNotSpecDriven throws before the add and the list is left unchanged. Returns the same
     * list it was given.
     */
    public List addSpecDriven(List l, Object sd)
    {
        if (!m_currObj.isSpecDriven())
        {
            errorNotSpecDriven(m_currObj);
        }
        l.add(sd);
        // After a spec-driven step, the path continues from the "item" object, so the next
        // identifier is looked up as a property of it.
        m_currObj = QuerySchema.getInstance().getObject("item");
        return l;
    }

    //Appends an attribute to the path, walking the schema: the first
    //identifier names an object, the following ones name its properties
    public List addNamedAttribute(List l, String ident)
    {
        // A null list marks the start of a path, so the first identifier must name a top-level
        // schema object rather than a property.
        if (l == null)
        {
            l = new ArrayList<>();
            m_currObj = QuerySchema.getInstance().getObject(ident);
            // getObject returns null for an unknown name, and the error helper throws before
            // anything is added.
            if (m_currObj == null)
            {
                errorInvalidObject(ident);
            }
        }
        else if (m_currObj == null)
        {
            // An earlier step resolved to a property with no schema object, so nothing can follow
            // it. For example, in a.b.c where b has no schema object, c fails here.
            errorNotAnObject(ident);
        }
        else
        {
            // Every later identifier is looked up as a property of the object reached so far.
            QuerySchemaProperty property = m_currObj.getProperty(ident);
            if (property != null)
            {
                // May become null when the property has no schema object; the branch above catches
                // that when the next identifier arrives.
                m_currObj = property.getSchemaObject();
                // The test uses the property's owner, not the path's first identifier. For
                // example, location.path sets the flag, and any other property clears it,
                // including one resolved after it.
                if (property.getName().equals("path")
                    && (property.getOwner().getName().equals("location")
                        || property.getOwner().getName().equals("category")))
                {
                    m_isCategoryPath = true;
                }
                else
                {
                    m_isCategoryPath = false;
                }
            }
            else
            {
                errorInvalidProperty(m_currObj, ident);
            }
        }
        // Reached only after every check has passed, since each error helper throws; the first
        // identifier of a path is added here too.
        l.add(NamedAttribute.newNamedAttribute(ident));
        return l;
    }

    /**
     * Applies the function ident to the last attribute of the path and returns the same list. Only
     * "upper", matched without regard to case, is accepted, and it marks a SpecDrivenAttribute as
     * case-insensitive in place. For example, UPPER on [x, sd] calls sd.setCaseSensitive(false).
     */
    public List makeSearchableFunction(List l, String ident)
    {
        if (l == null)
        {
            // A function needs an attribute path, so a missing list is reported with code 8.
            errorGeneric(8, new SearchFunctionException(2, ident));
        }
        else if (ident.equalsIgnoreCase("upper"))
        {
            int size = l.size();
            // Only the last element is checked; earlier steps of the path are left as they are.
            AtomicAttribute aa = (AtomicAttribute)l.get(size - 1);
            if (aa instanceof SpecDrivenAttribute)
            {
                SpecDrivenAttribute sda = (SpecDrivenAttribute)aa;
                sda.setCaseSensitive(false);
            }
            else
            {
                // A last element that is not a SpecDrivenAttribute is also reported with code 8,
                // the same as a missing list.
                errorGeneric(8, new SearchFunctionException(2, ident));
            }
        }
        else
        {
            // Any function name other than upper is reported with code 1.
            errorGeneric(1, new SearchFunctionException(ident));
        }
        return l;
    }

    /**
     * Package-private counterpart of qaFromAa for select lists. Each element must be a
     * SearchAttribute, and the array has exactly the list's length, so toArray fills and returns
     * that same array.
     */
    static SelectClause buildSelectClause(List selectables)
    {
        int size = selectables.size();
        SearchAttribute[] qa = new SearchAttribute[size];
        qa = (SearchAttribute[])selectables.toArray(qa);
        return new SelectClause(qa);
    }

}
