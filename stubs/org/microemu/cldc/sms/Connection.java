/*
 * Stand-in for the phone's text messaging. microemu-jsr-120's own class of this name is empty (its
 * open returns null); MicroEmulator looks the class up by this name when the MIDlet opens an sms://
 * address, so this one goes ahead of the microemu jars on the classpath. It sends nothing anywhere:
 * send refuses with an IOException, unless a test has called allowSending, and then it keeps each
 * message for the test to read.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection
{
    private static volatile boolean sending = false;

    /** Each message sent while sending was allowed. */
    public static final List<TextMessage> sent = new Vector<TextMessage>();

    private String address;

    public static void allowSending(boolean allowed)
    {
        sending = allowed;
    }

    public javax.microedition.io.Connection open(String name) throws IOException
    {
        address = name;
        return this;
    }

    public Message newMessage(String type)
    {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String to)
    {
        if (!TEXT_MESSAGE.equals(type))
        {
            throw new IllegalArgumentException("only text messages: " + type);
        }
        Text message = new Text();
        message.setAddress(to);
        return message;
    }

    public int numberOfSegments(Message message)
    {
        return 1;
    }

    public Message receive() throws IOException
    {
        throw new IOException("no text messages arrive here");
    }

    public void send(Message message) throws IOException
    {
        if (!sending)
        {
            throw new IOException("sending text messages is not allowed");
        }
        sent.add((TextMessage) message);
    }

    public void setMessageListener(MessageListener listener)
    {
    }

    public void close()
    {
    }

    private static class Text implements TextMessage
    {
        private String address, text;
        private final Date timestamp = new Date();

        public String getAddress()
        {
            return address;
        }

        public void setAddress(String to)
        {
            address = to;
        }

        public Date getTimestamp()
        {
            return timestamp;
        }

        public String getPayloadText()
        {
            return text;
        }

        public void setPayloadText(String payload)
        {
            text = payload;
        }
    }
}
