/*
 * Drives the Monster MIDlet through a headless emulator by way of Phone, checking its screens, its
 * command labels and how it pays by text message. A local HTTPS payment service, started once for
 * the class, appends each payment it creates to a shared list. The SMS Connection class refuses to
 * send until a test allows it, and then keeps each message. Tests read both lists and count the
 * records in the MIDlet's store: one record means unpaid, two means paid.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.TextMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletEntry;
import org.microemu.app.launcher.Launcher;
import org.microemu.cldc.sms.Connection;

import payment.PaymentService;

public class MonsterTest
{
    @BeforeClass
    public static void startPaymentService() throws Exception
    {
        // Monster's payment request goes to this server on 127.0.0.1.
        PaymentService.start(443);
    }

    @Before
    public void refuseTexts()
    {
        // The sending flag and the sent list are static and outlive each test, so every test
        // starts with sending refused and no messages kept.
        Connection.allowSending(false);
        Connection.sent.clear();
    }

    @Test
    public void startShowsTheGameWithPayAndExitOnAnUnpaidStore() throws Exception
    {
        Monster monster = Phone.start();
        assertTrue(Phone.current() == Phone.get(monster, "view"));
        assertEquals(Arrays.asList("Pay", "Exit"), Phone.labels());
    }

    @Test
    public void exitDestroysTheMidlet() throws Exception
    {
        Phone.start();
        Phone.choose("Exit");
        Phone.waitFor(() -> Phone.midlet() instanceof Launcher && Phone.labels().contains("Start"));
    }

    @Test
    public void payShowsTheInfoAndBackTheCountries() throws Exception
    {
        Monster monster = Phone.start();
        Phone.choose("Pay");
        Phone.waitFor(() -> Phone.current() instanceof Form);
        assertEquals("INFO", Phone.current().getTitle());
        assertEquals(Arrays.asList("Back"), Phone.labels());
        Phone.choose("Back");
        Phone.waitFor(() -> Phone.current() == Phone.get(monster, "view"));
        assertEquals(Arrays.asList("Exit", "UK", "Ireland", "AUS", "Canada"), Phone.labels());
    }

    @Test
    public void aRefusedTextLeavesTheGameUnpaid() throws Exception
    {
        Phone.start();
        // The payments list also outlives tests, so the new entry is found from the size before
        // paying rather than at index zero.
        int payments = PaymentService.payments.size();
        Phone.pay("UK");
        assertEquals(payments + 1, PaymentService.payments.size());
        assertEquals("en-GB", PaymentService.payments.get(payments)[0]);
        // A refused send keeps no message, and the store still holds its single record.
        assertTrue(Connection.sent.isEmpty());
        assertEquals(1, records());
        assertEquals(Arrays.asList("Exit"), Phone.labels());
    }

    @Test
    public void aSentTextPaysAndUnlocksPlay() throws Exception
    {
        Monster monster = Phone.start();
        Connection.allowSending(true);
        Phone.pay("Canada");
        String[] payment = PaymentService.payments.get(PaymentService.payments.size() - 1);
        assertEquals("en-CA", payment[0]);
        assertEquals(1, Connection.sent.size());
        TextMessage text = Connection.sent.get(0);
        assertEquals("sms://" + payment[3], text.getAddress());
        assertEquals(payment[1] + " " + payment[2], text.getPayloadText());
        assertEquals(2, records());
        Phone.waitFor(() -> Phone.current() == Phone.get(monster, "view"));
        assertEquals(Arrays.asList("Exit", "Play"), Phone.labels());

        View view = (View) Phone.current();
        Phone.choose("Play");
        // Choosing Play sets the view's start field to true.
        assertTrue((Boolean) Phone.get(view, "start"));
        assertEquals(Arrays.asList("Exit"), Phone.labels());

        // A later start from the launcher, listing Monster as it does for the suite's jar, finds two
        // records and offers Play instead of Pay.
        Launcher.addMIDletEntry(new MIDletEntry("Monster", Monster.class));
        Phone.choose("Exit");
        Phone.waitFor(() -> Phone.midlet() instanceof Launcher && Phone.labels().contains("Start"));
        Phone.choose("Start");
        Phone.waitFor(() -> Phone.midlet() instanceof Monster && Phone.current() instanceof View);
        assertEquals(Arrays.asList("Play", "Exit"), Phone.labels());
    }

    private static int records() throws Exception
    {
        // Opening with create false throws if the MIDlet has not made the store yet.
        RecordStore store = RecordStore.openRecordStore("PP1064", false);
        try
        {
            return store.getNumRecords();
        }
        finally
        {
            // Closing in finally releases the store even when counting throws.
            store.closeRecordStore();
        }
    }
}
