/*
 * Talks to a serial device through jssc. open() configures the port for 38400 baud, 8 data bits, 1
 * stop bit and no parity. sendCmd frames a text command with ">" and a CR and writes it as ASCII,
 * then polls the port until a reply arrives and the line goes quiet, gathering the bytes in a
 * shared buffer. It can also judge the reply against the command to set a status label, and it can
 * append both to a log area. A ready flag, used with wait/notifyAll on this object's monitor,
 * keeps sendCmd and sendBin from overlapping; sendCmd sets the flag back and notifies before each
 * of its returns.
 */
package cytavel.comm;

import java.io.UnsupportedEncodingException;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import jssc.SerialPort;
import jssc.SerialPortException;

public class DvirampCom {
//=====================================================================================
// Public Finals
//=====================================================================================

    public static final int ERR_OK = 0;  // NO ERROR
    public static final int ERR_READ = -1;
    public static final int ERR_WRITE = -2;
    public static final int ERR_PORT_NULL = -3;
    public static final int ERR_PORT_USED = -4;
    public static final int ERR_PARAMS = -5;
    public static final int ERR_OUTSTREAM = -6;
    public static final int ERR_OPEN = -7;
    public static final int ERR_UNKOWN = -99;
    public static final int ERR_HDW = -10;
    public static final int ERR_BAD = -11;
    public static final int ERR_ILL = -12;
    public static final int ERR_NOT = -13;
    public static final int ERR_CON = -14;
    public static final int ERR_CHK = -15;
    public static final int ERR_UNK = -16;
    public static final int ERR_GEN = -50;
//=====================================================================================
// Data Members
//=====================================================================================    
    protected SerialPort mSerialPort = null;
    
    protected boolean mLogEnable = false;
    /**
     * False while a write or command exchange is in progress; only the synchronized methods read
     * or change it, so their wait() calls release the monitor to the thread that is sending.
     */
    protected boolean mSendCmdReady = true;
    protected JLabel mTextStatus;
    protected JTextArea mCommandLog;

    /**
     * Replies longer than this are cut off: the copy loops stop storing bytes once mBytesRead
     * reaches the capacity.
     */
    protected static final int READ_BUFFER_SIZE = 4096;
    /**
     * The number of bytes stored for the latest reply; sendCmd resets it to 0 for each command,
     * and getErrorString reads it.
     */
    protected int mBytesRead;
    protected byte[] mReadBuffer;

    private static final String sOK = "OK";
    /**
     * Holds the text of the last exception from open(); it stays null until an open fails.
     */
    private String mErrorString;

    public DvirampCom(String inDriverName, JLabel inStatus, JTextArea inCommandLog) {

        // This port object is never opened, so isOpened() is false and sendBin and close() do
        // nothing until open() succeeds.
        this.mSerialPort = new SerialPort("invalid port");
        this.mTextStatus = inStatus;
        this.mCommandLog = inCommandLog;

        mReadBuffer = new byte[READ_BUFFER_SIZE];
    }

    /**
     * Returns at once when no port is open. Otherwise it waits for a running exchange to finish
     * and sends the raw bytes with no framing and no reply handling; write errors are swallowed.
     */
    public synchronized void sendBin(byte[] out) {
        int tries = 1;
        if (!mSerialPort.isOpened()) {
            return;
        }
        // tries goes 1→2→3, so there are at most two 1-second waits; after them the write goes
        // ahead even if the flag is still false.
        while (!mSendCmdReady && (tries++ < 3)) {
            try {
                wait(1000);
            } catch (InterruptedException ex) {
                // An interrupt forces the flag to ready, which ends the wait loop.
                mSendCmdReady = true;
            }
        }
        mSendCmdReady = false;
        try {
            mSerialPort.writeBytes(out);

        } catch (Exception ex) {
        }
        mSendCmdReady = true;
        notifyAll();
    }

    /**
     * Skips the status label and appends the command and the reply to the log area; it is not
     * synchronized itself but delegates to the synchronized sendCmd.
     */
    public String sendCmdLogged(String inCmd) {
        return sendCmd(inCmd, false, true);
    }

    public boolean isOpened() {
        return mSerialPort.isOpened();
    }

    /**
     * Any open port is closed first and replaced by a new SerialPort. The result is openPort's
     * return value, and setParams' return value is not checked; an exception from either call
     * gives false and keeps its text for getErrorString().
     */
    public boolean open(String inPortName) {
        boolean ret;

        close();

        try {
            mSerialPort = new SerialPort(inPortName);
            ret = mSerialPort.openPort();
            mSerialPort.setParams(SerialPort.BAUDRATE_38400, //
                    SerialPort.DATABITS_8, //
                    SerialPort.STOPBITS_1, //
                    SerialPort.PARITY_NONE);
        } catch (SerialPortException ex) {
            ret = false;
            mErrorString = ex.toString();
        }

        return ret;
    }

    /**
     * Returns false when no port is open or closing throws.
     */
    public boolean close() {
        boolean ret = false;

        if (isOpened()) {
            try {
                ret = mSerialPort.closePort();
            } catch (SerialPortException ex) { }
        }

        return ret;
    }

    public synchronized String sendCmd(String inCmd, boolean inVerbose) {
        return sendCmd(inCmd, inVerbose, false);
    }

    /**
     * The reply goes through bytesToString, so it is ASCII-decoded and trimmed. It can also be
     * "TIME OUT" when nothing arrived, or an "ERROR: ..." text when encoding or writing failed.
     */
    public synchronized String sendCmd(String inCmd, boolean inVerbose, boolean inEnable) {
        byte[] buf;				// buffer for SerialPort write
        byte[] bytes;			// data returned from SerialPort
        String sr, sw;
        char lastChar;
        String cmd = inCmd;
        int lastIndex;

        int emptyCatchCount = 0; // serial port comm count
        int bytesAvailable = 0;  // of data
        int tries = 1;
        boolean dataReceived = false;
        StringBuffer status;
        String errStr;

        // wait a limited time for the previous command to finish
        while (!mSendCmdReady && (tries++ < 20)) {
            try {
                wait(100);
            } catch (InterruptedException ex) {
                mSendCmdReady = true;
            }
        }
        mSendCmdReady = false;

        // Framing example: "RVL" becomes ">RVL\r", and ">RVL\r" is left as it is.
        if (!cmd.startsWith(">")) {
            cmd = ">" + cmd;
        }
        if (!cmd.endsWith("\r")) {
            cmd = cmd + "\r";
        }
        try {
            try {
                // US-ASCII is a charset every Java platform must support, so getBytes should never
                // take this catch.
                buf = cmd.getBytes("US-ASCII");
            } catch (UnsupportedEncodingException ex) {
                mSendCmdReady = true;
                notifyAll();
                return ("ERROR: Non-ASCII command : " + ex.toString());
            }
            mSerialPort.writeBytes(buf);
        } catch (SerialPortException e) {
            mSendCmdReady = true;
            notifyAll();
            return ("ERROR: JSSC.writeBytes() : " + e.toString());
        }

        emptyCatchCount = 0;
        dataReceived = false;

        mBytesRead = 0;

        // Wait for data to be received
        while (!dataReceived && (emptyCatchCount < 50)) {
            try {
                bytesAvailable = mSerialPort.getInputBufferBytesCount();
                bytes = mSerialPort.readBytes(bytesAvailable);
                bytesToString(bytes, bytes.length);

                if (bytesAvailable <= 0) {
                    emptyCatchCount++;
                    Thread.sleep(2);
                } else {
                    dataReceived = true;
                    for (int i = 0; (i < bytesAvailable) && (mBytesRead < READ_BUFFER_SIZE); i++) {
                        mReadBuffer[mBytesRead++] = bytes[i];
                    }
                }
            } catch (Exception ex) {
                // a failing port counts as an empty poll, so the wait still ends
                emptyCatchCount++;
            }
        }

        // If no data, get out.
        if (!dataReceived) {
            mSendCmdReady = true;
            notifyAll();
            return "TIME OUT";
        }

        // data was received, continue until data is not received
        if (dataReceived) {
            emptyCatchCount = 0;

            // Second phase: the reply counts as complete after 20 empty polls in a row (about 40
            // ms); any data sets the count back to 0, so a long reply keeps the loop going.
            while (emptyCatchCount < 20) {
                try {
                    bytesAvailable = mSerialPort.getInputBufferBytesCount();
                    bytes = mSerialPort.readBytes(bytesAvailable);

                    // only an empty or failed read counts towards the limit
                    if (bytesAvailable > 0) {
                        emptyCatchCount = 0;
                        for (int i = 0; (i < bytesAvailable) && (mBytesRead < READ_BUFFER_SIZE); i++) {
                            mReadBuffer[mBytesRead++] = bytes[i];
                        }
                    } else {
                        emptyCatchCount++;
                    }

                    Thread.sleep(2);
                } catch (Exception ex) {
                    emptyCatchCount++;
                }
            }
        }
        sr = bytesToString(mReadBuffer, mBytesRead);

        sw = cmd;
        if (inVerbose) {
            if (sr.isEmpty()) {
                sr = "TIME OUT";  // it is a NO_DATA return, or only CR, NUL and spaces
            } else {
                lastIndex = sr.length() - 1;
                lastChar = sr.charAt(lastIndex);
                sr = (lastChar == '\r') || (lastChar == '\000') ? sr.substring(0, lastIndex) : sr;
            }

            lastIndex = sw.length() - 1;
            lastChar = sw.charAt(lastIndex);
            // sw always ends with the framing CR, so for display it is cut here, e.g. ">RVL\r"
            // becomes ">RVL".
            sw = (lastChar == '\r') || (lastChar == '\000') ? sw.substring(0, lastIndex) : sw;

            // set status text
            errStr = getErrorString(cmd, mReadBuffer);
            if (errStr.equalsIgnoreCase(sOK)) {
                status = new StringBuffer(errStr);
            } else {
                status = new StringBuffer("");
                status.append(sw);
                status.append(" ... ");
                status.append(sr);
            }
            mTextStatus.setText(status.toString());
        }

        // When inVerbose is false, sw still carries its CR, so the log line holds the CR before
        // the newline.
        if (inEnable) {
            mCommandLog.append(sw + "\n");
            mCommandLog.append(sr + "\n");
        }

        mSendCmdReady = true;
        notifyAll();
        // The reply is returned trimmed, so its trailing CR is gone.
        return bytesToString(mReadBuffer, mBytesRead);
    }

    public String getErrorString() {
        return mErrorString;
    }

    /**
     * Judges the reply against the command. The command is uppercased and its leading ">" is
     * dropped; trim() removes the CR. The reply is taken from mReadBuffer without its first byte.
     * When the first three characters match, a write (W...) ending in OK, a read (R...) not ending
     * in BAD, or an INI... ending in OK gives "OK". Example: command ">WXY:5\r" gives "WXY:5" and
     * reply "<WXY:OK\r" gives "WXY:OK", so the result is OK.
     */
    private String getErrorString(String inCmd, byte[] inReply) {
        char cp[] = inCmd.toUpperCase().toCharArray();
        byte rp[] = inReply;
        String reply = null;
        String cmd = null;
        String errStr;

        // Assumes the command has at least the ">" character; sendCmd always adds it.
        cmd = new String(cp, 1, cp.length - 1).toUpperCase().trim();

        if (mBytesRead == 0) {
            return "TIME OUT";
        }

        try {
            // only this reply's bytes; the buffer still holds the rest of longer earlier replies
            reply = new String(rp, 1, mBytesRead - 1, "US-ASCII").toUpperCase().trim();
        } catch (UnsupportedEncodingException ex) {
            reply = "###";
        }

        // HANDLE CASES WHERE THE RETURN HAS OK,BAD OR CORRECTLY FORMATTED ERROR
        if (cmd.regionMatches(true, 0, reply, 0, 3)) {
            if (cmd.startsWith("W") && reply.endsWith("OK")) { // write ... return <XXX:OK\r
                return "OK";
            } else if (cmd.startsWith("R") && !reply.endsWith("BAD")) { // read ... return <XXX:VALUE\r OR <XXX:ERR#\r
                return "OK";
            } else if (cmd.startsWith("INI") && reply.endsWith("OK")) {
                return "OK";
            }
        }
        if (cmd.startsWith("STATUS") && reply.endsWith("<STA:OK")) {
            return "OK";
        }
        if (cmd.equalsIgnoreCase("RVL") && reply.endsWith("<RVL:OK")) {
            return "OK";
        }

        errStr = "GENERIC ERROR";
        // These compare raw bytes at positions 1 to 3 of the uppercased command and of the buffer,
        // which has not been uppercased, so this match is case-sensitive, unlike the check above.
        // Example: for ">WXY:5\r" and a buffer holding "<WXY:E12\r", bytes 5 to 7 give "E12".
        if ((cp[1] == rp[1]) && (cp[2] == rp[2]) && (cp[3] == rp[3])) {
            // reply echoes the command; the three-character error ID follows
            errStr = new String(rp, 5, 3);
        } else {
            errStr = "GENERIC ERROR";
        }

        return errStr;
    }

    /**
     * Decodes the first inLength bytes as ASCII and trims them, which drops leading and trailing
     * CR, NUL and spaces; if the String constructor throws, for example because inLength is larger
     * than the array, the result is null.
     */
    public static String bytesToString(byte[] inBytes, int inLength) {
        String text = null;
        try {
            text = new String(inBytes, 0, inLength, "US-ASCII");
            text = text.trim();
        } catch (Exception ex) {
        }
        return text;
    }
}
