package com.ibm.ccd.common.gendb;

/**
 * This class represents the structure of the table TEVT_QPR_QUEUE_POINTER <BR>
 * <code>
 * <BR>    CREATE TABLE TEVT_QPR_QUEUE_POINTER<BR>
 * <BR>      ( <BR>
 * <BR>         QPR_DEQUEUE_ID                number(9, 0),<BR>
 * <BR>         QPR_POINTER                   number<BR>
 * <BR>      )<BR>
 * <BR>      [storage clause]; <BR>
 * <BR> </code><BR>
 *
 * <BR><B>Synonym: QPR</B>
 * <BR>Synonym Statement: create synonym QPR for TEVT_QPR_QUEUE_POINTER;
 * <BR>
 *
 * @see GenEvtQprQueuePointerTable
 */

public class GenEvtQprQueuePointer implements Cloneable
{
	/**
	 * A shared zero-length array; it is immutable because it has no elements to change.
	 */
	public final static GenEvtQprQueuePointer[] EMPTY_ARRAY = new GenEvtQprQueuePointer[0];

	/**
	 * -1 marks a field that was never set, and matches the table class default for NULL.
	 */
	protected int m_dequeueId = -1;

	protected int m_pointer = -1;

public GenEvtQprQueuePointer(){
}

	public GenEvtQprQueuePointer(
								 int dequeueId,
								 int pointer)
	{

		m_dequeueId = dequeueId;
		m_pointer = pointer;
	}

	public int getDequeueId()
	{
		return m_dequeueId;
	}

	public void setDequeueId(int dequeueId)
	{
		this.m_dequeueId = dequeueId;
	}

	public int getPointer()
	{
		return m_pointer;
	}

	public void setPointer(int pointer)
	{
		this.m_pointer = pointer;
	}

	public String toString()
	{
		return new StringBuffer()
			.append("<== object 'GenEvtQprQueuePointer'\n")
			.append("    m_dequeueId = '").append(m_dequeueId).append("'\n")
			.append("    m_pointer = '").append(m_pointer).append("'\n")
			.append("==>\n")
			.toString();
	}

	// Shallow clone.
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
}
