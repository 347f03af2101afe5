/*
 * Checks the Console and Advanced tabs of one panel that stays connected over the network to a
 * single simulated unit for the whole class. Auto poll is unticked before connecting, so the
 * unit's received-command log holds only what the tests send. Before each test both that log and
 * the list of option-pane texts are cleared. The first test sends a typed command, clears the
 * console log and runs a script file; the second reads and edits settings through the property
 * sheet and presses the two defaults buttons.
 */
package cytavel;

import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertySheetPanel;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The Console tab and the Advanced tab, over the network link. */
class ConsoleAdvancedTest {

    static Rig rig = new Rig();
    static JDviramp2 frame;

    @BeforeAll
    static void start() throws Exception {
        rig.start();
        frame = rig.panel("dr2.NetworkSupport", "true", "dr2.IncludeNetworkSearch", "true");
        // The click unticks auto poll; left on, STATUS polls would mix into the exact command
        // lists asserted below.
        Gui.click(rig.field("Advanced_chkAutoPoll"));
        rig.connect("127.0.0.1");
    }

    @AfterAll
    static void stop() throws Exception {
        rig.stop();
    }

    @BeforeEach
    void clear() {
        rig.clearReceived();
        Gui.messages.clear();
    }

    /**
     * The console output is read on the event thread through Gui.get, because the text area
     * belongs to Swing.
     */
    static String log() {
        return Gui.get(frame.Advanced_txtCmdOutput::getText);
    }

    @Test
    void consoleSendsTypedCommandsAndScriptsAndClearsItsLog() throws Exception {
        Gui.edt(() -> rig.tabs().setSelectedComponent(rig.field("JPanel_Console")));
        // Run is the root pane's default button, so clicking the default button stands in for
        // pressing Enter in the command field.
        Gui.edt(() -> assertEquals(rig.field("Advanced_cmdRun"), frame.getRootPane().getDefaultButton(), "Enter sends"));
        Gui.edt(() -> ((JTextField) rig.field("Advanced_txtCmd")).setText("RVL R"));
        Gui.click(frame.getRootPane().getDefaultButton());
        assertTrue(rig.got("RVL R"));
        // Each sent command is logged with a leading > and each reply with a leading <, one per
        // line.
        assertEquals(">RVL R\n<RVL:REL=7.0010\n", log());

        Gui.click(rig.field("cmdClrLog"));
        assertEquals("", log());
        rig.clearReceived();

        File script = new File("test.drs");
        // The script mixes a -- comment, a lower-case command, a WAIT line, a one-letter line and
        // a last command, each line ended by CR LF.
        Files.writeString(script.toPath(), "-- pattern on\r\nwtp cbar sdia\r\nWAIT 50\r\nx\r\nwfl:a:1\r\n");
        Gui.choose(script);
        Gui.click(rig.field("Advanced_LoadScript"));
        // Waiting up to 10 seconds for the last command covers the script's 50 ms wait; the later
        // assertion shows the sent commands upper-cased and the WAIT logged as Wait 50ms.
        Gui.waitFor("the script", 10000, () -> rig.got("WFL:A:1"));
        assertEquals(java.util.List.of("WTP CBAR SDIA", "WFL:A:1"), rig.received(), "comments and one-letter lines are not sent");
        assertTrue(log().contains("Wait 50ms"), log());
    }

    @Test
    void advancedTabShowsTheSettingsAndWritesEditsBack() {
        Gui.edt(() -> rig.tabs().setSelectedComponent(rig.field("JPanel_Advanced")));
        // The property sheet inside the panel's pspage holds one Property per setting, looked up
        // below by name.
        PropertySheetPanel sheet = Rig.field(frame.pspage, "sheet");
        // One-element arrays let the event-thread lambda hand the found properties back for the
        // later steps.
        Property[] format = new Property[1];
        Property[] lut = new Property[1];
        Gui.edt(() -> {
            for (Property p : sheet.getProperties()) {
                if (p.getName().equals("SdiFormatA")) format[0] = p;
                if (p.getName().equals("LUTA")) lut[0] = p;
            }
            assertEquals("1920x1080@59.94i", format[0].getValue());
            assertEquals("LINEAR", lut[0].getValue());
            // Changing the LUT property from the sheet writes it to the unit at once, as WSL A A
            // 709.
            lut[0].setValue("ITU 709");
        });
        assertTrue(rig.got("WSL A A 709"), rig.received().toString());
        // 4K is sent as given; the unit refuses it and the status line must show the unit's error
        // text.
        Gui.edt(() -> format[0].setValue("4K"));
        assertTrue(rig.got("WSR:4K"));
        Gui.edt(() -> assertEquals("ERROR: Bad WRITE parameter(s)", ((javax.swing.JLabel) rig.field("Status_txtStatus")).getText(),
                "a refused edit shows the unit's error, whatever an earlier reply left"));

        JPanel advanced = rig.field("JPanel_Advanced");
        Gui.click(Gui.button(advanced, "Save Power-UP Defaults"));
        Gui.click(Gui.button(advanced, "Load Factory Defaults"));
        assertTrue(rig.got("WNV") && rig.got("WMF FACTORY"), rig.received().toString());
        // Leaving the Advanced tab and selecting it again makes the sheet read the settings anew,
        // so the factory LUT of LINEAR shows.
        Gui.edt(() -> rig.tabs().setSelectedIndex(0));
        Gui.edt(() -> rig.tabs().setSelectedComponent(rig.field("JPanel_Advanced")));
        Gui.edt(() -> assertEquals("LINEAR", lut[0].getValue(), "factory settings read back"));
    }
}
