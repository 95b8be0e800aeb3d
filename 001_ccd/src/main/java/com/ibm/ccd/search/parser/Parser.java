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

public class Parser extends java_cup.runtime.lr_parser {

    public Parser() {
    }

    public Parser(Scanner s) {
	super(s);
    }

    //A table containing production information
    //for the current grammar.
    protected static final short[][] _production_table =
	unpackFromStrings(new String[] {
            ""});

    //Accesses production table
    public short[][] production_table() {return _production_table;}

    //A table containing action information
    //for the current grammar.
    protected static final short[][] _action_table =
	unpackFromStrings(new String[] {
            ""});

    //Access to action table
    public short[][] action_table() {return _action_table;}

    //A table containing goto information
    // for the current grammar.
    protected static final short[][] _reduce_table =
	unpackFromStrings(new String[] {
            ""});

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

    public static void main(String[] args) throws Exception
    {
        try
        {
            SearchLexer lexer = SearchLexer.newSearchLexer(args[0]);

            Parser p = new Parser(lexer);
            Object result = p.parse().value;

            SearchAST q = (SearchAST) result;
            System.err.println(q);
        }
        catch (SearchQueryParsingException e)
        {
            SimpleSearchQueryParsingErrorFormater formater = new SimpleSearchQueryParsingErrorFormater();
            System.err.println(formater.formatError(e));
        }
    }

    private boolean m_isCategoryPath = false;
    private int m_lastLine;
    private int m_lastChar;

    public java_cup.runtime.Symbol scan() throws Exception
    {
        m_lastLine = this.getLine();
        m_lastChar = this.getChar();
        java_cup.runtime.Symbol sym = super.scan();
        return sym;
    }

    public int getLine()
    {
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

    public void report_error(String sError, Object info)
    {
        throw new SearchQueryParsingParserException(this.getQueryString(),
                                                    this.getLine(),
                                                    this.getChar(),
                                                    (java_cup.runtime.Symbol)info);

    }

    public static SearchAttribute qaFromAa(java.util.List atomicAttributes)
    {
        int size = atomicAttributes.size();
        AtomicAttribute[] aa = new AtomicAttribute[size];
        aa = (AtomicAttribute[])atomicAttributes.toArray(aa);
        return new SearchAttribute(aa);
    }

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

    public void errorGeneric(int type, Throwable rootCause)
    {
        throw new SearchQueryParsingGenericException(this.getQueryString(),
                                                     this.getLine(),
                                                     this.getChar(),
                                                     type,
                                                     rootCause);
    }

    public boolean isCategoryPath()
    {
        return m_isCategoryPath;
    }

    public List addSpecDriven(List l, Object sd)
    {
        if (!m_currObj.isSpecDriven())
        {
            errorNotSpecDriven(m_currObj);
        }
        l.add(sd);
        m_currObj = QuerySchema.getInstance().getObject("item");
        return l;
    }

    //Appends an attribute to the path, walking the schema: the first
    //identifier names an object, the following ones name its properties
    public List addNamedAttribute(List l, String ident)
    {
        if (l == null)
        {
            l = new ArrayList<>();
            m_currObj = QuerySchema.getInstance().getObject(ident);
            if (m_currObj == null)
            {
                errorInvalidObject(ident);
            }
        }
        else if (m_currObj == null)
        {
            errorNotAnObject(ident);
        }
        else
        {
            QuerySchemaProperty property = m_currObj.getProperty(ident);
            if (property != null)
            {
                m_currObj = property.getSchemaObject();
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
        l.add(NamedAttribute.newNamedAttribute(ident));
        return l;
    }

    public List makeSearchableFunction(List l, String ident)
    {
        if (l == null)
        {
            errorGeneric(8, new SearchFunctionException(2, ident));
        }
        else if (ident.equalsIgnoreCase("upper"))
        {
            int size = l.size();
            AtomicAttribute aa = (AtomicAttribute)l.get(size - 1);
            if (aa instanceof SpecDrivenAttribute)
            {
                SpecDrivenAttribute sda = (SpecDrivenAttribute)aa;
                sda.setCaseSensitive(false);
            }
            else
            {
                errorGeneric(8, new SearchFunctionException(2, ident));
            }
        }
        else
        {
            errorGeneric(1, new SearchFunctionException(ident));
        }
        return l;
    }

    static SelectClause buildSelectClause(List selectables)
    {
        int size = selectables.size();
        SearchAttribute[] qa = new SearchAttribute[size];
        qa = (SearchAttribute[])selectables.toArray(qa);
        return new SelectClause(qa);
    }

}
