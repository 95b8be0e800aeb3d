/*
 * Stand-in for com.ibm.mq.MQMessage, a message of the message-queue client: header fields and a
 * data buffer read and written at a cursor. Part of the small in-JVM message-queue replacement in
 * this package (see MQQueueManager). Strings are encoded in the message's characterSet, a coded
 * character set id (1208 is UTF-8; others map to the Java charset "Cp<id>").
 */
package com.ibm.mq;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class MQMessage
{
    private static final int ID_LENGTH = 24;
    private static final int CCSID_UTF8 = 1208;
    private static final int CCSID_ISO_8859_1 = 819;
    private static final int CCSID_UTF16 = 1200;
    /** message type of a message that wants no reply */
    private static final int MQMT_DATAGRAM = 8;
    /** feedback: none */
    private static final int MQFB_NONE = 0;
    /** format: none */
    private static final String MQFMT_NONE = "        ";

    public byte[] messageId = new byte[ID_LENGTH];
    public byte[] correlationId = new byte[ID_LENGTH];
    public int messageType = MQMT_DATAGRAM;
    public int feedback = MQFB_NONE;
    public String format = MQFMT_NONE;
    public int characterSet = CCSID_UTF8;
    public String replyToQueueName = "";
    public String replyToQueueManagerName = "";

    private byte[] m_data = new byte[0];
    private int m_length = 0;
    private int m_cursor = 0;

    public MQMessage()
    {
    }

    /**
     * @return the number of bytes of data in the message
     */
    public int getMessageLength()
    {
        return m_length;
    }

    /**
     * @return the length of the message as it was on the queue; messages here are never truncated
     */
    public int getTotalMessageLength()
    {
        return m_length;
    }

    /**
     * Moves the cursor to the given byte offset.
     */
    public void seek(int offset) throws IOException
    {
        if (offset < 0 || offset > m_length)
            throw new EOFException("offset " + offset + " outside the message data (" + m_length + " bytes)");
        m_cursor = offset;
    }

    public void writeString(String s) throws IOException
    {
        write(s.getBytes(charset()));
    }

    public void writeUTF(String s) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(s);
        write(bytes.toByteArray());
    }

    public String readStringOfByteLength(int length) throws IOException
    {
        return new String(read(length), charset());
    }

    public String readUTF() throws IOException
    {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(m_data, m_cursor, m_length - m_cursor));
        int before = in.available();
        String s = in.readUTF();
        m_cursor += before - in.available();
        return s;
    }

    private byte[] read(int length) throws IOException
    {
        if (length < 0 || m_cursor + length > m_length)
            throw new EOFException("reading " + length + " bytes at " + m_cursor + " of " + m_length);
        byte[] bytes = Arrays.copyOfRange(m_data, m_cursor, m_cursor + length);
        m_cursor += length;
        return bytes;
    }

    private void write(byte[] bytes)
    {
        int end = m_cursor + bytes.length;
        if (end > m_data.length)
            m_data = Arrays.copyOf(m_data, Math.max(end, m_data.length * 2));
        System.arraycopy(bytes, 0, m_data, m_cursor, bytes.length);
        m_cursor = end;
        m_length = Math.max(m_length, end);
    }

    private String charset() throws UnsupportedEncodingException
    {
        switch (characterSet)
        {
            case CCSID_UTF8:
                return "UTF-8";
            case CCSID_ISO_8859_1:
                return "ISO-8859-1";
            case CCSID_UTF16:
                return "UTF-16BE";
            default:
                String name = "Cp" + characterSet;
                if (!java.nio.charset.Charset.isSupported(name))
                    throw new UnsupportedEncodingException("no charset for coded character set id " + characterSet);
                return name;
        }
    }

    /**
     * Copies header fields and data from another message, with the cursor at the start; used by
     * queues to store a put message and to hand it out on get.
     */
    void copyFrom(MQMessage other)
    {
        messageId = other.messageId == null ? null : other.messageId.clone();
        correlationId = other.correlationId == null ? null : other.correlationId.clone();
        messageType = other.messageType;
        feedback = other.feedback;
        format = other.format;
        characterSet = other.characterSet;
        replyToQueueName = other.replyToQueueName;
        replyToQueueManagerName = other.replyToQueueManagerName;
        m_data = Arrays.copyOf(other.m_data, other.m_length);
        m_length = other.m_length;
        m_cursor = 0;
    }

    /**
     * @return true if id is unset, that is null or all zero bytes
     */
    static boolean isNoId(byte[] id)
    {
        if (id == null)
            return true;
        for (int i = 0; i < id.length; i++)
            if (id[i] != 0)
                return false;
        return true;
    }
}
