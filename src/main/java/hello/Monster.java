/*
 * Runs a MIDlet game shell that locks play behind a one-time SMS payment, and records whether the
 * game is paid by how many records a record store holds. The constructor opens the store and seeds
 * one record. startApp builds a fresh View and picks Play, Pay or both from the record count. Pay
 * shows an info form and offers four country commands. A country command sets url1, then
 * makeHttpCon fetches an XML reply that fills msgCode and destNumber, and sendMessage sends the
 * SMS. On success it adds a second record and rebuilds the screen. The View calls back through
 * getOpt and the add/remove command helpers.
 */
package hello;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class Monster extends MIDlet implements CommandListener {
    //game commands
    private Command exitCommand, playCommand, continueCommand, newGameCommand, payCommand, backCommand, ukCommand, irelandCommand, ausCommand, canadaCommand;
	
	private Display display;
	/**
	 * Replaced by a new View on every startApp call, so references to an older View stop being
	 * shown.
	 */
	private View view;
	
        /**
         * Only the record count is read back: one record means unpaid, two means paid.
         */
        private RecordStore rs;
        /**
         * Its bytes form the payload of every record written; the content is never read.
         */
        private String recordSeed = "a";
        private int id;
        private byte[] data;

        /**
         * Set to true when startApp sees two or more records, and read by the View through getOpt.
         */
        private boolean opt = false;

        private MessageConnection msgConn;
        private String destNumber, msgCode;
        /**
         * Holds whether the most recent send in sendMessage completed without an exception.
         */
        private boolean permission;

        private String url1, url2;
        private HttpConnection connection;
        private InputStream input;
        /**
         * makeHttpCon appends the reply body here chunk by chunk, and the shown code never clears
         * it.
         */
        private String page = new String();
        private TextBox textBox;
        private String price, prefix;
	
	public Monster(){
            permission = true;
            //create save file if one doesnt exist
            try{
                // The true flag creates the store if it is missing. A failure is swallowed, so rs
                // can stay null and later calls end in their own empty catch blocks.
                rs = RecordStore.openRecordStore("PP1064",true);
            }
            catch(Exception e){
            }

            //convert string to save
            data = recordSeed.getBytes();
            //create the first record if the store is empty
            try{
                // Seeds only an empty store, so a relaunch keeps the existing count and a fresh
                // install starts with exactly one record.
                if(rs.getNumRecords() < 1) {
                id = rs.addRecord(data, 0, data.length);
                }
            }
            catch(Exception e){
            }
		
            display = Display.getDisplay(this);
            //create commands
            exitCommand = new Command("Exit", Command.EXIT,0);
            playCommand = new Command("Play", Command.SCREEN,0);
            continueCommand = new Command("Continue", Command.SCREEN,0);
            newGameCommand = new Command("New Game", Command.SCREEN,0);
            payCommand = new Command("Pay", Command.SCREEN,0);
            backCommand = new Command("Back", Command.SCREEN,0);
            
            // The country commands go on the view only after Pay is chosen.
            ukCommand = new Command("UK", Command.SCREEN,0);
            irelandCommand = new Command("Ireland", Command.SCREEN,0);
            ausCommand = new Command("AUS", Command.SCREEN,0);
            canadaCommand = new Command("Canada", Command.SCREEN,0);
	}
	
	/**
	 * Called by the platform at start and resume, and directly from sendMessage and New Game, and
	 * builds a fresh View each time.
	 */
	public void startApp() {
		view = new View(this);
		view.setCommandListener(this);
                try{
                    //if its already paid for add play button otheriwse add buy button
                    if(rs.getNumRecords() >= 2) {
                        view.addCommand(playCommand);
                        opt = true;
                    }
                    // Pay shows unless the count is exactly 2. One record gives Pay only, two give
                    // Play only, and three or more give both.
                    if(rs.getNumRecords() != 2) {
                        view.addCommand(payCommand);
                    }
                }
                catch(Exception e){
                }
		view.addCommand(exitCommand);
		display.setCurrent(view);
	}

        //checks if game has been paid for
        public boolean getOpt() {
            if(opt) {
                return true;
            }
            else {
            return false;
            }
        }

        /**
         * These helpers let the View change the menu; any exception is ignored and leaves the menu
         * as it was.
         */
        public void removePlayCommand() {
            try{
                view.removeCommand(playCommand);
            }
            catch(Exception e) {
            }
        }
        public void addPlayCommand() {
            try{
                view.addCommand(playCommand);
            }
            catch(Exception e) {
            }
        }
        public void addContinueCommand() {
            try{
                view.addCommand(continueCommand);
            }
            catch(Exception e) {
            }
        }
        public void removeNewGameCommand() {
            try{
                view.removeCommand(newGameCommand);
            }
            catch(Exception e) {
            }
        }
        public void addNewGameCommand() {
            try{
                view.addCommand(newGameCommand);
            }
            catch(Exception e) {
            }
        }
        public void removeContinueCommand() {
            try{
                view.removeCommand(continueCommand);
            }
            catch(Exception e) {
            }
        }

	public void pauseApp() {
	}
	
	/**
	 * Drops the screen and display references; the unconditional flag is not consulted.
	 */
	public void destroyApp(boolean unconditional) {
		view = null;
		display = null;
	}

       /**
        * Opens url1 asking for XML and reads the body 200 bytes at a time until read returns -1.
        * The finally block closes the stream and connection, and any exception then reaches the
        * caller, which skips sendMessage.
        */
       public void makeHttpCon() throws Exception {
        try{
                int EOF = -1;
                int length = 0;
                byte[] buffer = new byte[200];
                connection = (HttpConnection) Connector.open(url1);
                connection.setRequestProperty("Accept", "application/xml");
                input = connection.openInputStream();
                while ( (length = input.read(buffer)) != EOF) {
                 // Converts each chunk with the platform default encoding, taking only the length
                 // bytes actually read.
                 page += new String(buffer, 0, length);
                 }
        }
        finally {
                if (input != null) {
                 input.close();
                 }

                if (connection != null) {
                 connection.close();
                 }
        }

        String kword = "";
        int index = page.indexOf("<keyword>");
        int index1 = page.indexOf("</keyword>");
        // Adding 9, the length of "<keyword>", starts right after the tag. For
        // "<keyword>AB</keyword>" at index 0, substring(9, 11) gives "AB". A missing tag makes
        // indexOf return -1 and substring throw, and that exception propagates.
        kword = page.substring(index + 9, index1);
        prefix = kword;
                
        String txt = "";
        String phone = "";

        index = page.indexOf("<paycode>");
        index1 = page.indexOf("</paycode>");
        txt = page.substring(index + 9, index1);

        // For keyword "AB" and paycode "123" the message text is "AB 123".
        msgCode = prefix + " " + txt;

        index = page.indexOf("<number>");
        index1 = page.indexOf("</number>");
        // Adding 8 skips the eight characters of "<number>".
        phone = page.substring(index + 8, index1);

        destNumber = "sms://" + phone;
        }

    /**
     * Shows the current message text and destination on a plain form.
     */
    private void dumpUriToForm()
    {
        Form theForm = new Form("info");
        theForm.append(msgCode + " "+ destNumber);
        display.setCurrent(theForm);
    }

        /**
         * Shows the price and instructions with a Back command. This MIDlet listens for Back and
         * returns to the game view.
         */
        private void info() {
            Form infoForm = new Form("INFO");
            String note = "Hello from Pixelbrook Studio this game will cost you £1.50 for the UK, $2.50 in Canada, €2.50 in Ireland and $4.0 for Australia plus the cost of sending a text at standard rate and Going on the internet with your phone. You will only need to go through the payment system once and then it will not appear again. To make the payment simply select the back button and then select menu and choose the country you are in (UK, AUS, Canada or Ireland) and select yes to all promets asking permission to send txt message and network access.This may take some time so please wait. The game will not activate if you do not accept the sending of the text message. Once the message is sent the play option will appear and you will recieve a txt message stating payment has been made. If you are under 18, you confirm that you have parental permission and consent to incur these charges., please also note that we are unable to offer refunds for this product.Game Keys, use keys 2,4,6 and 8 to navigate. Touch screen support provided, simply tap the screen in the direction you wish to move making sure the touch is in line with your sprite.";
            infoForm.append(note);
            display.setCurrent(infoForm);
            infoForm.addCommand(backCommand);
            infoForm.setCommandListener(this);
        }
        /**
         * Sends msgCode as a text message to destNumber. Any exception, such as a refused
         * permission prompt, sets permission to false and skips the record update.
         */
        public void sendMessage() {
            try {
            msgConn = (MessageConnection) Connector.open(destNumber);
            TextMessage txtmessage = (TextMessage) msgConn.newMessage(MessageConnection.TEXT_MESSAGE);
            txtmessage.setPayloadText(msgCode);
            msgConn.send(txtmessage);
            permission = true;
            }
            catch(Exception e) {
                permission = false;
            }
            try{
            if(permission == true){
                // The second record is what makes later launches see the game as paid.
                id = rs.addRecord(data, 0, data.length);
                rs.closeRecordStore();
                data = null;
                recordSeed = null;
                // startApp runs after the store is closed, so its getNumRecords throws into its
                // own catch and it adds neither Play nor Pay. Play is therefore added by hand
                // below.
                startApp();
                view.removeCommand(ukCommand);
                view.removeCommand(irelandCommand);
                view.removeCommand(ausCommand);
                view.removeCommand(canadaCommand);
                view.addCommand(playCommand);
                // Undoes the setLoad(true) made before the request.
                view.setLoad(false);
            }
            }catch(Exception e) {
            }
        }

	/**
	 * Dispatches on the command label; the labels all differ, so at most one branch runs per call.
	 */
	public void commandAction(Command command, Displayable displayable) {
		if(command.getLabel() == "Exit") {
			notifyDestroyed();
		}
		if(command.getLabel() == "Play") {
                    view.play();
                    }
		if(command.getLabel() == "Back") {
                    // Returns from the info form to the game view.
                    display.setCurrent(view);
                    }
                if(command.getLabel() == "Continue") {
                    view.nextLevel();
                    }
		// Drops the current view and rebuilds it, and the menu is chosen again from the record
		// count.
		if(command.getLabel() == "New Game") {
                    view = null;
                    startApp();
                    }
		// Swaps Pay for the four country commands on the game view, so they are waiting when the
		// user presses Back on the info form.
		if(command.getLabel() == "Pay") {
                    info();
                    try{
                    view.removeCommand(payCommand);
                    view.addCommand(ukCommand);
                    view.addCommand(irelandCommand);
                    view.addCommand(ausCommand);
                    view.addCommand(canadaCommand);
                    }
                    catch(Exception e){}
                    }
                // Removes all country commands so no second request starts, then sets the UK url1
                // and enters the loading state. sendMessage runs only if makeHttpCon returns
                // normally, and an exception from either is caught here.
                if(command.getLabel() == "UK") {
                    view.removeCommand(ukCommand);
                    view.removeCommand(irelandCommand);
                    view.removeCommand(ausCommand);
                    view.removeCommand(canadaCommand);
                    url1 = "https://secure.zaypay.com//en-GB/pay/YOUR_PRICE_SETTING_ID/payments/create?key=YOUR_API_KEY&payment_method_id=2";
                    view.setLoad(true);
                    try {
                        makeHttpCon();
                        sendMessage();
                    }
                    catch (Exception e){
                    }
                    }
                // Same flow as UK; only the locale in url1 differs.
                if(command.getLabel() == "Ireland") {
                    view.removeCommand(ukCommand);
                    view.removeCommand(irelandCommand);
                    view.removeCommand(ausCommand);
                    view.removeCommand(canadaCommand);
                    url1 = "https://secure.zaypay.com//en-IE/pay/YOUR_PRICE_SETTING_ID/payments/create?key=YOUR_API_KEY&payment_method_id=2";
                    view.setLoad(true);
                    try {
                        makeHttpCon();
                        sendMessage();
                    }
                    catch (Exception e){
                    }
                    }
                // Same flow as UK, with the Australian locale in url1.
                if(command.getLabel() == "AUS") {
                    view.removeCommand(ukCommand);
                    view.removeCommand(irelandCommand);
                    view.removeCommand(ausCommand);
                    view.removeCommand(canadaCommand);
                    url1 = "https://secure.zaypay.com//en-AU/pay/YOUR_PRICE_SETTING_ID/payments/create?key=YOUR_API_KEY&payment_method_id=2";
                    view.setLoad(true);
                    try {
                        makeHttpCon();
                        sendMessage();
                    }
                    catch (Exception e){
                    }
                    }
                // Same flow as UK, with the Canadian locale in url1.
                if(command.getLabel() == "Canada") {
                    view.removeCommand(ukCommand);
                    view.removeCommand(irelandCommand);
                    view.removeCommand(ausCommand);
                    view.removeCommand(canadaCommand);
                    url1 = "https://secure.zaypay.com//en-CA/pay/YOUR_PRICE_SETTING_ID/payments/create?key=YOUR_API_KEY&payment_method_id=2";
                    view.setLoad(true);
                    try {
                        makeHttpCon();
                        sendMessage();
                    }
                    catch (Exception e){
                    }
                    }
	}
}
