package com.ibm.ccd.common.util;

import java.util.LinkedList;

/**
 * A first-in first-out queue between threads: pull() waits until an object has been put.
 */
public class Queue
{
    private LinkedList m_list = new LinkedList();

    public synchronized void put(Object o)
    {
        m_list.addLast(o);
        notifyAll();
    }

    /**
     * @return the oldest object, once there is one. An interrupt does not end the wait; the
     *         thread is marked interrupted again on return.
     */
    public synchronized Object pull()
    {
        boolean bInterrupted = false;
        // The emptiness check runs again after every wake-up, because notifyAll wakes every
        // waiting puller and only one of them gets the object.
        while (m_list.isEmpty())
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                // The interrupt is only remembered here. If the flag were set again inside the
                // loop, the next wait would throw at once and the loop would spin.
                bInterrupted = true;
            }
        }
        if (bInterrupted)
        {
            Thread.currentThread().interrupt();
        }
        return m_list.removeFirst();
    }

    public synchronized int size()
    {
        return m_list.size();
    }
}
