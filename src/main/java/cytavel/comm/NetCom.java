package cytavel.comm;

import cytavel.U;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class NetCom {
    public static final int ERR_OK          = 0;
    public static final int ERR_READ        = -1;
    public static final int ERR_WRITE       = -2;
    public static final int ERR_PORT_NULL   = -3;
    public static final int ERR_PORT_USED	= -4;
    public static final int ERR_PARAMS	    = -5;
    public static final int ERR_OUTSTREAM   = -6;
    public static final int ERR_OPEN        = -7;
    public static final int ERR_UNKOWN		= -99;

    protected int mLastError;

    public static final int ERR_HDW   = -10;   // hardware error
    public static final int ERR_BAD   = -11;   // error in parameters
    public static final int ERR_ILL   = -12;   // illegal request
    public static final int ERR_NOT   = -13;   // not implemented
    public static final int ERR_CON   = -14;   // unit is confused
    public static final int ERR_CHK   = -15;   // checksum error
    public static final int ERR_UNK   = -16;   // unknown command
    public static final int ERR_GEN   = -50;   // generic error

    public static final int BUFSIZE 		= 4196;        //	size of read and write buffers
    protected byte[] mReadBuffer = null;
    // note that the following expects ascii characters
    //		encoded unicode are different bytes for high bits
    protected int mBytesRead;

    protected char[] 	mWriteBuffer = null;
    protected int mBytesWritten;
    protected Socket mSocket;
    protected boolean sendCmdReady = true;  // flag false while sendCmd onging
    JLabel txtStatus;
    JTextArea txtCmdLog;
    protected String mErrorString;

    protected boolean mLogEnable = false;

    public NetCom(JLabel sts, JTextArea log) {
        mSocket = new Socket();
        mWriteBuffer = new char[BUFSIZE];
        mReadBuffer = new byte[BUFSIZE];
        mBytesRead = 0;
        txtStatus = sts;
        txtCmdLog = log;
    }
    /**
     * Opens port 23 at once. On any failure mSocket is null, so isConnected() reports false.
     */
    public NetCom(String host, JLabel sts, JTextArea log) {
        this(sts, log);
        try {
            mSocket = new Socket(host, 23); // Opens connection to port 23
            mSocket.setReceiveBufferSize(BUFSIZE);  
        } catch (Exception e) {
            mSocket = null;
        }
    }

    public boolean Connect(String host, int port) {
        boolean rval = false;
        try {
            if (mSocket != null) {
                if (mSocket.isConnected())
                    mSocket.close();        		// close existing connection
            }
            // Any existing connection is closed first. Any exception, including a failed banner
            // read, makes Connect return false.
            mSocket = new Socket(host, port); 
            mSocket.setReceiveBufferSize(BUFSIZE);  
            Thread.sleep(100);  
            // Discards whatever the unit sends on connect so the first command's reply is not
            // mixed with it.
            read(mReadBuffer);  // get rid of welcome banners
            rval = true;
        } catch (Exception e) {
            rval = false;
        }
        return rval;
    }

    public boolean isConnected() {
        if (mSocket == null)
            return false;
        return mSocket.isConnected() && !mSocket.isClosed();
    }
    public void Disconnect() {
        try {
            sendCmd("QUIT", false, false);
            mSocket.close();
        } catch (Exception e) {
            System.out.printf("error closing net port: "+e.getMessage());
        }
    }

    public String sendCmdLogged(String inCmd) {
        return sendCmd(inCmd, false, true);
    }

    // use sendCmd to validate reply received from a command
    // opt side effect, is to write text to output status string
    public synchronized String sendCmd(String inCmd, boolean inVerbose) {
        return sendCmd(inCmd, inVerbose, false);
    }

    // use sendCmd to validate reply received from a command
    // opt side effect, is to write text to output status string
    public synchronized String sendCmd(String inCmd, boolean inVerbose, boolean inEnable) {
        int err;
        String cmd = inCmd;
        // Waits for another sendCmd to finish, at most three times for one second each. wait
        // releases the monitor so the other call can complete. After three tries the command is
        // sent anyway.
        for (int tries=0; !sendCmdReady && tries<3; tries++) {
            try {
                wait(1000);
            } catch (InterruptedException e) {}
        }
        sendCmdReady = false;
        // Every command is framed as ">...\r", e.g. "RTR" becomes ">RTR\r". getErrorCode and
        // getStringWritten depend on this framing.
        if (!cmd.startsWith(">"))
            cmd = ">"+cmd;
        if (!cmd.endsWith("\r"))
            cmd = cmd+"\r";
        // Nothing of an earlier command's reply or error may stand for this one's.
        mBytesRead = 0;
        mErrorString = null;
        err = write(cmd);
        if (err == 0) {
            mBytesRead = read(mReadBuffer);
            // A read of zero or fewer bytes counts as ERR_READ, and reply parsing is skipped.
            err = (mBytesRead <= 0) ? ERR_READ : 0;
            if (err == 0)
                err = getErrorCode(inVerbose);
        }
        String sr = getStringRead();
        String sw = getStringWritten();
        if  (inVerbose) {
            if ((sr == null) || sr.length() == 0)
                sr = "TIME OUT";
            else {
                //	get rid of CR or any null chars
                int lastIndex = sr.length()-1;
                char lastChar = sr.charAt(lastIndex);
                // Strips at most one trailing CR or NUL from the reply before display.
                sr = ((lastChar == '\r') || (lastChar == '\0') ) ? sr.substring(0, lastIndex) : sr;
            }
            int lastIndex = sw.length()-1;
            char lastChar = sw.charAt(lastIndex);
            // getStringWritten already dropped the final character, so this strips at most one
            // more.
            sw = ((lastChar == '\r') || (lastChar == '\0') ) ? sw.substring(0, lastIndex) : sw;
            StringBuffer status;
            // On error the status label shows the error text.
            if (err != 0) {
                String es = getErrorString();
                es = (es != null) ? es : "ERROR";
                status = new StringBuffer(es);
            } else {
                status = new StringBuffer("");
                status.append(sw);
                status.append(" ... ");
                status.append(sr);
            }
            txtStatus.setText(status.toString());
        }
        // Logging is independent of inVerbose. A timed-out reply is logged as an empty line.
        if (inEnable) {
            txtCmdLog.append(sw+"\n");
            txtCmdLog.append(sr+"\n");
        }
        // Clears the busy flag and wakes any sendCmd or sendBin waiting in wait().
        sendCmdReady = true;
        notifyAll();
        // Only the reply text is returned, not the error code. It is null if the last read count
        // cannot be decoded.
        return getStringRead();
    }
    /**
     * Classifies the last reply against the last written command. It returns ERR_OK or a negative
     * ERR_ code, and sets mErrorString only when inVerbose is true.
     */
    private int getErrorCode(boolean inVerbose) {
        char[] cmdChars;
        byte[] replyBytes = mReadBuffer;
        int err = ERR_OK;
        mErrorString = null;
        cmdChars = new String(mWriteBuffer).toUpperCase().toCharArray();
        // Skips the leading '>' and decodes the whole BUFSIZE buffer. trim() removes the trailing
        // '\r' and the NUL padding; the reply below is decoded from this reply's bytes only.
        String cmd =new String(cmdChars, 1, cmdChars.length-1).toUpperCase().trim();
        String reply;
        try {
            // Byte 0 of the reply is skipped, matching the command's leading '>'. A cmd or reply
            // shorter than three characters fails the prefix test below.
            reply = new String(replyBytes, 1, mBytesRead - 1, "US-ASCII").toUpperCase().trim();
        } catch (UnsupportedEncodingException e){
            reply = "###";
        }

        // words in reply agree with those in command are hints that command succeeded
        if (cmd.regionMatches(true, 0, reply, 0, 3)) {
            // commands that ended in "OK" are for sure ok
            if ((cmd.startsWith("W") && reply.endsWith("OK")))
                return 0;
            // read reponses should never end in "BAD"
            if( (cmd.startsWith("R") && !reply.endsWith("BAD")))
                return 0;
            // initialize reply with "OK", makes it obvious enough to accept changes
            if(cmd.startsWith("INI") && reply.endsWith("OK"))
                return 0;
        }
        // status response has other pattern
        if (cmd.startsWith("STATUS") && reply.endsWith("<STA:OK"))
            return 0;

        // default error response
        err = ERR_GEN;

        // error codes have explicit structure, example:  ">RTRBAD;FC<",
        if ((cmdChars[1] == replyBytes[1]) && (cmdChars[2] == replyBytes[2]) &&
                (cmdChars[3] == replyBytes[3])){
            // Bytes 5 to 7 hold the three-letter error word, compared as ASCII codes.
            if ((replyBytes[5] == 66) && (replyBytes[6] == 65) && (replyBytes[7] == 68))
                err = ERR_BAD;
            else if ((replyBytes[5] == 73) && (replyBytes[6] == 76) && (replyBytes[7] == 76))
                err = ERR_ILL;
            else if ((replyBytes[5] == 67) && (replyBytes[6] == 72) && (replyBytes[7] == 75))
                err = ERR_CHK;
            else if ((replyBytes[5] == 72) && (replyBytes[6] == 68) && (replyBytes[7] == 87))
                err = ERR_HDW;
            else if ((replyBytes[5] == 78) && (replyBytes[6] == 79) && (replyBytes[7] == 84))
                err = ERR_NOT;
            else if ((replyBytes[5] == 67) && (replyBytes[6] == 79) && (replyBytes[7] == 78))
                err = ERR_CON;
            else if ((replyBytes[5] == 85) && (replyBytes[6] == 78) && (replyBytes[7] == 75))
                err = ERR_UNK;
            else
                err = ERR_GEN;
        } else
            err = ERR_GEN;

        // Builds a readable message only for W, R and INI commands. Any other command gets the raw
        // reply appended.
        if (inVerbose) {	// convert ascii values to 3 char strings

            cmd = new String(cmdChars, 1, 3);
            try {
                reply = new String(replyBytes, 1, 3, "US-ASCII");
            } catch (UnsupportedEncodingException e){
                reply = "###";
            }
            reply = (reply == null) ? "TIME OUT" : reply;
            if (cmdChars[1] == 'W') {
                if (err == ERR_BAD)
                    mErrorString = "ERROR: Bad WRITE parameter(s)";
                else if (err == ERR_ILL)
                    mErrorString = "ERROR: Illegal request";
                else if (err == ERR_CHK)
                    mErrorString = "ERROR: Checksum error";
                else if (err == ERR_HDW)
                    mErrorString = "ERROR: Hardware error";
                else if (err == ERR_NOT)
                    mErrorString = "ERROR: Not implemented";
                else if (err == ERR_CON)
                    mErrorString = "ERROR: Unit confused";
                else if (err == ERR_UNK)
                    mErrorString = "ERROR: Unknown command";
                else
                    mErrorString = "ERROR: Generic WRITE error";
            } else if (cmdChars[1] == 'R') {
                if (err == ERR_BAD)
                    mErrorString = "ERROR: Bad READ parameter(s)";
                else
                    mErrorString = "ERROR: Generic READ error";
            } else if ((cmdChars[1] == 'I') && (cmdChars[2] == 'N') && (cmdChars[3] == 'I')) {
                // An INI reply without the OK letters at bytes 5 and 6 is reported as a bad
                // reboot. Otherwise mErrorString stays null.
                if ((replyBytes[5] != 79) || (replyBytes[6] != 75) ) //"OK"
                    mErrorString = "ERROR: Bad reboot";
            } else
                mErrorString = "ERROR: softly confused; "+getStringRead();
        }
        return err;
    }

    /**
     * Sends raw bytes with no framing and no reply read. It uses the same busy flag as sendCmd, so
     * binary data is not interleaved with a command.
     */
    public synchronized void sendBin(byte[] out) {
        int tries = 0;
        while (!sendCmdReady && tries++ < 3) {
            try {
                wait(1000);
            } catch (InterruptedException e) {}
        }
        sendCmdReady = false;
        write(out);
        sendCmdReady = true;
        notifyAll();
    }
    /**
     * Returns ERR_OK without sending anything when the socket is null or unconnected.
     */
    public int write(byte[] data) {
        mLastError = ERR_OK;
        try {
            if (mSocket != null)
                if (mSocket.isConnected()) {
                    OutputStream output = mSocket.getOutputStream();
                    output.write(data);
                }
        } catch (Exception e) {
            mLastError = ERR_WRITE;
        }
        return mLastError;
    }

    public int write(String msg) {
        mLastError = ERR_OK;
        try {
            // Keeps a copy of the command for getErrorCode and getStringWritten. A message longer
            // than BUFSIZE throws here, so nothing is sent and ERR_WRITE is returned.
            msg.getChars(0, (mBytesWritten = msg.length()), mWriteBuffer, 0);
            if (mSocket != null) {
                if (mSocket.isConnected()) {
                    OutputStream output = mSocket.getOutputStream();
                    output.write(msg.getBytes());
                    // Leaves 200 ms after each command before the caller reads the reply.
                    Thread.sleep(200);
                }
            }
        } catch (Exception e) {
            mLastError = ERR_WRITE;
        }
        return mLastError;
    }

    /**
     * Polls available() every 50 ms. Each change resets the budget to 5 polls, so it returns after
     * about 250 ms of silence, or after about 1 s if nothing ever arrives. A single read() follows
     * and fills at most outData.length bytes.
     */
    public int read(byte[] outData) {
        int count = 0;
        // the host constructor leaves no socket when it could not connect
        if (mSocket == null)
            return count;
        try {
            InputStream input = mSocket.getInputStream();
            int avail = 0;
            int offset = 0;
            int tries = 20;

            // wait until the number of available bytes stops changing
            while (tries-- > 0) {
                try {
                    Thread.sleep(50);
                    if (avail != input.available()) {
                        avail = input.available();
                        tries = 5;
                    }
                } catch (Exception e) {

                }
            }
            if (avail > 0) {
                avail = input.available();
                // Returns -1 if the stream has ended.
                count = input.read(outData);
            } else
                count = 0;
        } catch (IOException e) {
            U.errmsg( "Code error, array passed is too small for received data\n"+e.getMessage());
        }
        return count;
    }

    public String getErrorString() {
        return mErrorString;
    }
    public String getStringRead() {
        try {
            return new String(mReadBuffer, 0, mBytesRead, "US-ASCII");
        } catch (Exception e) {
            return null;
        }
    }
    public String getStringWritten() {
        try {
            // Drops the last character, the '\r' added by sendCmd, e.g. ">RTR\r" gives ">RTR".
            return new String(mWriteBuffer, 0, (mBytesWritten>0)?mBytesWritten-1:0);
        } catch (Exception e) {
            return null;
        }
    }
    public int copyBytesRead(byte[] outBytes)	{
        // outBytes must hold at least mBytesRead bytes. Returns -1 when nothing was read.
        if (mBytesRead < 1)
            return -1;
        for (int i=0; i<mBytesRead; i++)
            outBytes[i] = mReadBuffer[i];
        return mBytesRead;
    }
    public byte[] getBytesRead() 	{
        byte[] outBytes = new byte[mBytesRead];
        // Returns null when the last read produced no bytes.
        if (mBytesRead < 1)
            return null;
        for (int i=0; i<mBytesRead; i++)
            outBytes[i] = mReadBuffer[i];
        return outBytes;
    }

}
