/*
 * Drives one panel against a simulated unit that Rig starts once for the whole class, with network
 * support and the network search switched on and the pair DR2-1001 and Studio passed along, which
 * the window title later shows. The first test connects over the serial link, checks the tabs,
 * title, status and Setup labels, checks that auto poll sends STATUS and stops when unticked, then
 * reconnects over the network and compares the Setup labels of both links. The second test starts
 * its own unit on a second serial path, stops it as soon as it receives a command, and checks how
 * DvirampCom.sendCmd ends.
 */
package cytavel;

import cytavel.comm.DvirampCom;
import java.time.Duration;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Connect and disconnect over the serial link and over the network. */
class ConnectTest {

    static Rig rig = new Rig();
    static JDviramp2 frame;

    @BeforeAll
    static void start() throws Exception {
        rig.start();
        frame = rig.panel("dr2.NetworkSupport", "true", "dr2.IncludeNetworkSearch", "true", "DR2-1001", "Studio");
    }

    @AfterAll
    static void stop() throws Exception {
        rig.stop();
    }

    /** What the Setup tab shows, to compare the two links. */
    String[] setupTexts() {
        // Swing labels are read inside Gui.edt on the event thread, and the array lets the lambda
        // hand the five texts back to the caller.
        String[] t = new String[5];
        Gui.edt(() -> {
            t[0] = ((JLabel) rig.field("Setup_lblDviInMode")).getText();
            t[1] = ((JLabel) rig.field("Setup_lblDVI_OUTA")).getText();
            t[2] = ((JLabel) rig.field("Setup_lblDVI_MONITORB")).getText();
            t[3] = ((JLabel) rig.field("Setup_lblSdiOutA")).getText();
            t[4] = ((JLabel) rig.field("Setup_lblOperationMode")).getText();
        });
        return t;
    }

    @Test
    void connectAndDisconnectOverSerialAndNetwork() {
        rig.connect(Rig.SERIAL);
        Gui.edt(() -> {
            assertEquals(3, rig.tabs().getTabCount());
            assertEquals("Console", rig.tabs().getTitleAt(1));
            assertEquals("Advanced", rig.tabs().getTitleAt(2));
            assertTrue(frame.getTitle().endsWith(":  Studio"), frame.getTitle());
            assertEquals("Connected to " + Rig.SERIAL, ((JLabel) rig.field("Status_txtStatus")).getText());
            assertTrue(((javax.swing.JButton) rig.field("Toolbar_Disconnect")).isEnabled());
        });
        // Gui.waitFor polls the condition on the event thread every 50 ms for up to 5 seconds and
        // fails the test on timeout.
        Gui.waitFor("the toolbar's animation", 5000, () -> ((JToolBar) rig.field("jToolBar2")).isVisible());
        String[] serial = setupTexts();
        assertEquals("Single Link (8bit operation)", serial[0]);
        assertEquals("<html><center>1920x1080@60.00p", serial[1]);
        assertEquals("<html><center>No Monitor</center></html>", serial[2]);

        // With the log cleared, at least two STATUS commands must arrive within the 3.5-second
        // sleep for auto poll to count as working.
        rig.clearReceived();
        Gui.sleep(3500);
        assertTrue(rig.received().stream().filter("STATUS"::equals).count() >= 2, "auto poll refreshes: " + rig.received());
        JCheckBox poll = rig.field("Advanced_chkAutoPoll");
        Gui.click(poll);
        // The short pause lets a poll already under way finish before the log is cleared, so only
        // commands sent after the untick are counted.
        Gui.sleep(300);
        rig.clearReceived();
        Gui.sleep(2500);
        assertFalse(rig.got("STATUS"), "auto poll off: " + rig.received());
        // Auto poll is ticked again so the network half of the test runs with the same polling as
        // the serial half.
        Gui.click(poll);

        rig.disconnect();
        Gui.edt(() -> {
            assertEquals(1, rig.tabs().getTabCount());
            assertFalse(frame.getTitle().contains(":"));
            assertEquals("Disconnected", ((JLabel) rig.field("Status_txtStatus")).getText());
        });

        // An IP address as the target selects the network link, and the status line then shows it
        // with a Net: prefix.
        rig.connect("127.0.0.1");
        Gui.edt(() -> assertEquals("Connected to Net:127.0.0.1", ((JLabel) rig.field("Status_txtStatus")).getText()));
        // Joining the five labels with | compares them in one assertion, and a failure message
        // then shows both full sets.
        assertEquals(String.join("|", serial), String.join("|", setupTexts()), "both links show the same values");
        rig.disconnect();
        // The disconnect over the network link is expected to send QUIT to the unit before the
        // link is closed.
        assertTrue(rig.got("QUIT"));
        assertFalse(frame.mData.netCom.isConnected(), "a closed link is not connected");
    }

    /** A serial unit unplugged while it answers a command, or before it answers one, ends the command. */
    @Test
    void aSerialUnitUnpluggedDuringACommandEndsTheCommand() throws Exception {
        // The loop runs the same scenario twice: the STATUS reply must not be TIME OUT, while the
        // single-space command must end with TIME OUT.
        for (String cmd : new String[] {"STATUS", " "}) {
            Rig unplugged = new Rig().startAt("/dev/ttyUSB9", "--tcp-port", "0", "--udp-port", "0");
            // The device path exists only once the new unit is up, so opening it any earlier would
            // fail.
            Gui.waitFor("the serial link", 5000, () -> new java.io.File("/dev/ttyUSB9").exists());
            // The comm object is built on its own with a spare label and text area, so no panel is
            // involved in this test.
            DvirampCom com = new DvirampCom(null, new JLabel(), new JTextArea());
            assertTrue(com.open("/dev/ttyUSB9"));
            // This thread spins in 1 ms steps until the unit has received anything, then stops it,
            // so the link disappears while the command is in flight.
            Thread unplug = new Thread(() -> {
                while (unplugged.received().isEmpty()) Gui.sleep(1);
                try {
                    unplugged.stop();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            unplug.start();
            // assertTimeoutPreemptively runs sendCmd on another thread and fails after 10 seconds,
            // so a read that never returns fails the test instead of hanging it; cmd is the
            // failure message.
            String reply = assertTimeoutPreemptively(Duration.ofSeconds(10), () -> com.sendCmd(cmd, false), cmd);
            assertEquals(cmd.equals(" "), reply.equals("TIME OUT"), reply);
            // Joining first makes sure the unit is stopped before the link is closed and the next
            // pass starts a new unit on the same path.
            unplug.join();
            com.close();
        }
    }
}
