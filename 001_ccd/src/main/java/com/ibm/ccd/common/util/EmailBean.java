package com.ibm.ccd.common.util;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * This is an EmailBean class that can  be accessed by java
 * application or by any JSP/servelet application
 */
public class 
EmailBean 
{
      
    /** The Default Constructor */
    public EmailBean() {}
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
      
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/EmailBean.java#1 $";
	private static final String cvsTagName = "$Name$";
	 
    /**
	 * Creates an HTML email.
	 *
	 * @param sTos
	 * @param sSubject
	 * @param sBody
	 * @param bRemoveAnchor - set to false if you also want to pass HTML tag in the Body message
	 */
	public EmailBean(String sTos, String sSubject, String sBody, boolean bRemoveAnchor)
    {	  
  	  m_bIsHtml = true;
	  setBody(sBody, bRemoveAnchor);
	  m_sTos = sTos;
	  m_sSubject = sSubject;
    }
        
    /**
     * This constructor allows to specifiy whether the body is HTML or plain text,
	 * and the CC and BCC recipients.
	 * For plain text the body gets escaped.
	 *
	 * @param sTos
	 * @param sSubject
	 * @param sBody
	 * @param a_ccList
	 * @param a_bccList
	 * @param isHtml
	 */
	public EmailBean (String sTos, String sSubject, String sBody, String a_ccList, String a_bccList, boolean isHtml)
	{
		m_bIsHtml = isHtml;
		// Plain-text bodies are HTML-escaped, while HTML bodies are kept as given.
		boolean bRemoveAnchor = (isHtml? false: true);
		
		  setBody(sBody, bRemoveAnchor);
		m_sTos    		= sTos;
		m_sSubject 		= sSubject;
								  
		m_sBCCs = a_bccList;
		m_sCCs = a_ccList;
						  
	}
		        
    /**
	@param sTos
	@param sSubject
	@param sBody
	*/
	public EmailBean(String sTos, String sSubject, String sBody)
	{
		// Sends as HTML but with the body escaped, so any markup in it shows as text.
		this(sTos, sSubject, sBody, true);
	}
	
	/**
	 * @return void
	 * @param sDestination
	 */
	public void addToAddress(String sDestination) 
	{
		// The separator is always added first. When the list is empty, the tokenizer in
		// getAddressArray drops the leading separator.
		m_sTos	+= m_sEmailAddressSeperator;
		m_sTos	+= sDestination;
	}
	
	public void setEmailAddressSeperator(String seperator) 
	{
	    // Each character of the separator splits address lists at send time, so set it before
	    // calling send.
	    m_sEmailAddressSeperator =  seperator;
	}
	
	public void setSubject(String sSubject)
	{
	    m_sSubject = sSubject;
	}
			
	public void setBody(String sBody, boolean bRemoveAnchor)
	{
		if ( bRemoveAnchor )
		{
	  m_sBody = StringUtils.escapeForHTML(sBody);
		}
		else
		{
	  m_sBody = sBody;
		}
	}
		
	public void setBody(String sBody)
	{
		setBody(sBody, true);
	}
		
	public void isHtml(boolean bIsHtml) { m_bIsHtml = bIsHtml; }
	
	//Private Member Variables
	private Message  msg;

	private ArrayList attachList = new ArrayList();
	
	/**
	 * Static settings are read once when the class loads. Configuration changes after that have no
	 * effect here.
	 */
	private static boolean m_bRemoteMessageDelivery = Configuration.isOptionOn("remote_message_delivery");
	
		
	//Static Variables
	public static String HTML_TYPE = "text/html; charset=UTF-8";
	public static String TEXT_TYPE = "text/plain; charset=UTF-8";
	
	//Member Variables
	private String m_sBody   = "";
	private String m_sTos	 = "";
	private String m_sCCs	 = "";
	private String m_sBCCs	 = "";
	private String m_sEmailAddressSeperator = DEFAULT_EMAIL_ADDRESS_SEPERATOR;
	private String m_sSubject= "";
	private boolean m_bIsHtml = true;
	private HashMap hmTmpFileNameDocFileName   = new  HashMap();	

	private ArrayList filesToDelete = new ArrayList();

	private static final String DEFAULT_EMAIL_ADDRESS_SEPERATOR = ";";

	private static String smtpAddress = Configuration.getValue("smtp_address");
	private static String fromAddress = Configuration.getValue("from_address");
  
	private static Logger logger = Logger.getLogger(EmailBean.class.getName());

	// Splits the list on the separator, dropping spaces, line breaks and empty entries
	private InternetAddress[] getAddressArray(String a_AddrList)
    throws AddressException
	{
		// A null list throws here. CC and BCC are checked first, but the To list is not.
		StringTokenizer st = new StringTokenizer(a_AddrList,m_sEmailAddressSeperator);

		ArrayList temp = new ArrayList();

		//to replace anything that is not supposed to be in there.
		while(st.hasMoreTokens())
		{
			String to = st.nextToken();
			
			to = StringUtils.replaceString(to, "\n","");
			to = StringUtils.replaceString(to, " ","");
			// Entries left empty after stripping line breaks and spaces are dropped.
			to = StringUtils.checkString(to, null);
		
            //if the current to is not null
			if (null != to) {
		   		temp.add(to);
			}
		}

		InternetAddress[]  addrArray = new InternetAddress[temp.size()];

		for(int j = 0;j < (temp.size());j++)
		{
   			addrArray[j] = new InternetAddress((String)temp.get(j));
		}
 
		return addrArray;
	}

  private void prepareHeader()
			throws IOException, AddressException, MessagingException
  {
	// Create mail properties
	Properties props = new Properties();

	// Setup smtp properties for specifying which smtp mail server to send messages through
	props.put("mail.smtp.host", smtpAddress);

	// Get session
	Session session = Session.getDefaultInstance(props, null);
	msg    = new MimeMessage(session);
	
	InternetAddress[]  addrArray = getAddressArray(m_sTos);
	
	if ( !(m_sCCs == null || m_sCCs.equals(""))){
		InternetAddress[]  addrArrayCC = getAddressArray(m_sCCs);
 		msg.addRecipients(Message.RecipientType.CC, addrArrayCC);
	}
	
	if ( !(m_sBCCs == null || m_sBCCs.equals(""))){
		InternetAddress[]  addrArrayBCC = getAddressArray(m_sBCCs);
		msg.addRecipients(Message.RecipientType.BCC, addrArrayBCC);
	}
	
	msg.addRecipients(Message.RecipientType.TO, addrArray);
		
	InternetAddress from_addr = new InternetAddress(fromAddress);
	msg.setFrom(from_addr);
	// The subject is encoded as UTF-8 Base64 so non-ASCII characters survive in the header.
	msg.setSubject( javax.mail.internet.MimeUtility.encodeText(
									 m_sSubject,"UTF-8","B" ));
	
  }

  private MimeMultipart sendWithAttachments(String message)
  throws IOException, AddressException, MessagingException {
  	MimeMultipart mp = new MimeMultipart();

  	// Create part for the message
  	MimeBodyPart text = new MimeBodyPart();
  	text.setDisposition("inline");
  	// The body is sent inline as the first part and attachments follow in the order they were
  	// added.
  	text.setContent(message, m_bIsHtml ? this.HTML_TYPE : this.TEXT_TYPE);
  	mp.addBodyPart(text);

  	//now we need to add all the body parts from the attached documents.
  	//our holder is the list of temporary java.io.File objects filled by attachFile.

  	//we iterate through all the documents.
  	for (int i = 0; i < attachList.size(); ++i) {			
  		MimeBodyPart file_part = new MimeBodyPart();

  		File file = (File) attachList.get(i);
  		// Temp files from attachDocument are shown under the document's own name. Plain attached
  		// files keep their file name.
  		String sDocName = StringUtils.checkString((String) hmTmpFileNameDocFileName.get(file.getName()), file.getName());

  		FileDataSource fds = new FileDataSource(file);
  		DataHandler dh = new DataHandler(fds);

  		file_part.setFileName(sDocName);
  		file_part.setDisposition("attachment");
  		file_part.setDescription("Attached file: " + sDocName); //TODO_L10N
  		file_part.setDataHandler(dh);

  		mp.addBodyPart(file_part);
  	}

  	return mp;
  }


  public void attachFile(String filename)
  {
    try
	{
	 File f = new File(filename);

	 // Only the File object is stored. A missing file shows up when send builds the message and
	 // the error is logged there.
	 attachList.add(f);

	}
	catch (Exception fnf) { }
  }


  public void attachDocument(IDoc document)
  {
		File tmpFile = null;
		try
		{

	 String fileName = StringUtils.getNameFromPath(document.getPath());    
	 int index = fileName.lastIndexOf(".");

	 String sTmpDir	= Configuration.getValue("tmp_dir");

	 File tmpDir = new File(sTmpDir);
	 if (index != -1)
	 {
			int type = fileName.lastIndexOf(".") + 1;
			String file_type = fileName.substring(type, fileName.length());
			// The extension is used as the suffix without its dot, so "report.pdf" gives a temp
			// file ending in "pdf". A name shorter than three characters makes createTempFile
			// throw, and the catch below logs it, so the document is not attached.
			tmpFile = File.createTempFile(fileName, file_type, tmpDir);
	 }
	 else
	 {
			tmpFile = File.createTempFile(fileName, "txt", tmpDir);
	 }
	 
	 FileOutputStream fos = new FileOutputStream(tmpFile);
	 try
	 {
	 //get the content from the document.
	 document.getContent(fos);
	 }
	 finally
	 {
	 fos.close();
	 }
	 //now attach the file Name.
	 attachFile(tmpFile.getPath());
	 hmTmpFileNameDocFileName.put(tmpFile.getName(),
					  StringUtils.getNameFromPath(document.getPath()));
	 //we save to file the temporary file name to be deleted at the end.
	 filesToDelete.add(tmpFile.getPath());

		}
		catch (Throwable fnf) 
		{
			logger.warn("Could not attach document to email (subject: '" + m_sSubject + "'): " + fnf);
			if (tmpFile != null)
			{
				tmpFile.delete();
			}
		}
  }


  public boolean send()
			throws AustinException
  {
	 //If remote message delivery is turned off simply log what's supposed to be
	 //sent.
	 if ( !m_bRemoteMessageDelivery )
	 {
			logger.warn("Remote message delivery off: should send email (subject: '" + m_sSubject + "') to '" + m_sTos + "'");
			// Reports success even though nothing was sent.
			return true;
	 }

	 boolean bstatus = true;
	 try
	 {
			//first let us ready the message content.
			prepareHeader();
			if (attachList.isEmpty())
			{
					msg.setContent(m_sBody, m_bIsHtml? this.HTML_TYPE : this.TEXT_TYPE);
			if (m_bIsHtml) {
						// For HTML the data handler replaces the content set just above.
						msg.setDataHandler(new DataHandler(
				new ByteArrayDataSource(m_sBody)));
			}
			}
			else
			{
					MimeMultipart mp =	sendWithAttachments(m_sBody);
					msg.setContent(mp);
			}

			// Send the message
			Transport.send(msg);

			// Temp files are deleted after both success and failure.
			cleanTmpFiles();
	 }
	 catch(Exception sme)
	 {
			bstatus = false;
			logger.error("SMTP Problem in sending email (subject: '" + m_sSubject + "') to '" + m_sTos + "'",sme);
			cleanTmpFiles();
	 }

	 return bstatus;
  }

  private void cleanTmpFiles()
  {
	//empty all of the temporary files.
	File tmpFile = null;
	for(int i = 0; i < filesToDelete.size();i++)
	{
			tmpFile = new File((String)filesToDelete.get(i));
			tmpFile.delete();
	}
  }

  public static void main(String[] args)
			throws AustinException
  {
		EmailBean eb3 = new
		EmailBean("jane_roe@mail.example; jane_roe@webmail.example; jane@company.example",
			"text using constructor -- ｽ キ",
			"ｽ キ<a href ='www.yahoo.com'>Yahoo</a>", true); 
		eb3.isHtml(false);
		eb3.send();

		EmailBean eb4 = new
		EmailBean("jane_roe@mail.example; jane_roe@webmail.example; jane@company.example",
			"html using constructor -- ｽ キ",
			"<html><body><p>ｽ キ<a href ='www.yahoo.com'>Yahoo</a></body></html>", true); 
		eb4.send();

  }
} // end of EmailBean class
