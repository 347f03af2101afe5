/*
 * Drives the Setup tab's menus and the scaler sharpness controls against the simulated unit that
 * Rig starts on its serial port. The panel uses the property DR2-1001=Studio. One click toggles
 * Advanced_chkAutoPoll, so the panel shows new unit state only after a refresh. factory runs
 * before each test: it turns the SDI A test pattern off, sends a factory reset straight to the
 * unit, turns expert mode off, refreshes, and clears the recorded commands and messages. Each test
 * then opens a Setup button's popup with press, picks an entry with item, checks the sent commands
 * with rig.got, and checks labels or tooltips after a refresh. unit changes the unit without the
 * panel noticing, which is what makes the refresh checks meaningful.
 */
package cytavel;

import java.awt.Window;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The Setup tab, its menus and the scaler sharpness, over the serial link. */
class SetupTest {

    static Rig rig = new Rig();
    static JDviramp2 frame;

    @BeforeAll
    static void start() throws Exception {
        rig.start();
        frame = rig.panel("DR2-1001", "Studio");
        // One click toggles auto polling; the "nothing changes before a refresh" assertion depends
        // on the state this leaves.
        Gui.click(rig.field("Advanced_chkAutoPoll"));
        rig.connect(Rig.SERIAL);
    }

    @AfterAll
    static void stop() throws Exception {
        rig.stop();
    }

    @BeforeEach
    void factory() {
        // Undoes any test pattern an earlier test left on SDI A before the factory reset.
        Gui.click(rig.field("mnuSdiA_TpgType_OFF"));
        unit("WMF FACTORY");
        expertMode(false);
        rig.refresh();
        // Cleared after the refresh, so received holds only what the test itself causes and
        // messages can be read from index 0.
        rig.clearReceived();
        Gui.messages.clear();
    }

    /** Changes the unit behind the panel's back, as a second user would. */
    static void unit(String cmd) {
        // The command goes through the panel's data object directly, so the labels keep their old
        // text until the next refresh.
        frame.mData.sendCmd(cmd, false);
    }

    static String label(String name) {
        return Gui.get(() -> ((JLabel) rig.field(name)).getText());
    }

    static String tip(String name) {
        return Gui.get(() -> ((javax.swing.JComponent) rig.field(name)).getToolTipText());
    }

    static void press(String name) {
        Gui.click(rig.field(name));
    }

    static void item(String text) {
        Gui.click(Gui.button(frame, text));
    }

    static void expertMode(boolean on) {
        // setSelected changes the box without firing an ActionEvent, so action listeners on the
        // checkbox do not run; item and change listeners still do.
        Gui.edt(() -> ((javax.swing.JCheckBox) rig.field("Advanced_chkExpertMode")).setSelected(on));
    }

    @Test
    void setupTabShowsTheUnitsStateAndRefreshReadsItAgain() {
        assertEquals("Single Extraction - Pixel-to-Pixel", label("Setup_lblOperationMode"));
        assertEquals("DVI A: 1920x1080@60.00p", label("Setup_lblDVI_IN1"));
        assertEquals("<html><center>Dell<br>[DELL U2410]</center></html>", label("Setup_lblDVI_MONITORA"));
        assertTrue(tip("Setup_imgDVI_MONITORA").contains("Manufacturer: Dell"));
        assertEquals("<html><center>1920x1080@60.00p\n[Copy]", label("Setup_lblDVI_OUTB"));
        assertEquals("1920x1080@59.94i", label("Setup_lblSdiOutA"));
        assertEquals("1920x1080@59.94i", label("Setup_lblRefIn"));
        assertEquals("Freerun Mode. House/SDI Reference available.", tip("Setup_imgRefStatus"));
        Gui.edt(() -> assertEquals(null, ((JLabel) rig.field("Setup_imgSdiAStatus")).getIcon()));

        unit("WOS SDIA SRC B");
        unit("WTP CBAR SDIB");
        // Holds because auto polling was toggled in start.
        assertEquals("1920x1080@59.94i", label("Setup_lblSdiOutA"), "nothing changes before a refresh");
        rig.refresh();
        assertEquals("Blanked Output [Black]", tip("Setup_imgSdiAStatus"));
        assertEquals("Testpattern ON", tip("Setup_imgSdiBStatus"));
        // A refresh is expected to query the unit with STATUS.
        assertTrue(rig.got("STATUS"));
    }

    @Test
    void applicationModeMenuSetsTheModeAndWhatFollowsIt() {
        press("Setup_cmdOperationMode");
        item("Dual Extraction - Fill & Key + Keyer");
        // The wait window must first appear and then close; only then are all the follow-up
        // commands in received.
        Gui.window("the wait window", 5000, SetupTest::isWaitWindow);
        Gui.waitFor("the wait window to close", 10000, () -> Gui.showing(SetupTest::isWaitWindow) == null);
        // The mode command is first, and the DVI input, extraction window and genlock commands
        // follow it.
        assertEquals("WOS SDI FUNC FILL&KEY", rig.received().get(0));
        assertTrue(rig.got("WIS DVI CON DH"), rig.received().toString());
        assertTrue(rig.got("WPW A 0000 0000 9999 9999") && rig.got("WGT:X,F"), rig.received().toString());
        rig.refresh();
        assertEquals("Dual Extraction - Fill & Key + Keyer", label("Setup_lblOperationMode"));
        assertEquals("Dual Head (8bit operation)", label("Setup_lblDviInMode"));
    }

    static boolean isWaitWindow(Window w) {
        return w instanceof javax.swing.JFrame && "Please wait.".equals(((javax.swing.JFrame) w).getTitle());
    }

    @Test
    void dviInputMenuSetsLinkBitsPreferredResolutionAndEdidCopy() {
        press("Setup_cmdDviInMode");
        item("Mode: Dual Link");
        assertTrue(rig.got("WIS DVI CON DL"));
        rig.refresh();
        assertEquals("Dual Link (8bit operation)", label("Setup_lblDviInMode"));

        press("Setup_cmdDviInMode");
        // The bit-depth spinner sits inside the popup, and setting it to 10 sends the command
        // without any further click.
        JSpinner bits = Gui.first(rig.field("mnuDviInMode"), JSpinner.class);
        Gui.edt(() -> bits.setValue(10));
        assertTrue(rig.got("WIS:DVI,BIT=10"));

        javax.swing.JPopupMenu menu = rig.field("mnuDviInMode");
        // The entry's text includes two trailing spaces, and the lookup must match them.
        javax.swing.JMenu inA = (javax.swing.JMenu) Gui.button(menu, "DVI-INA Preferred Resolution  ");
        java.util.List<JTextField> f = new java.util.ArrayList<>();
        Gui.edt(() -> {
            f.addAll(Gui.all(inA, JTextField.class));
            // The first three fields are width, height and rate; 1280, 1024 and 60 are sent as
            // "1280 1024 6000", the rate in hundredths.
            f.get(0).setText("1280");
            f.get(1).setText("1024");
            f.get(2).setText("60");
        });
        Gui.click(Gui.button(inA, "Set"));
        assertTrue(rig.got("WDI:1:1280 1024 6000"), rig.received().toString());
        Gui.edt(() -> f.get(0).setText("wide"));
        Gui.click(Gui.button(inA, "Set"));
        // Index 0 holds because factory cleared messages and nothing before this produced one.
        assertEquals("Wrong values entered. Fields accept numbers only", Gui.messages.get(0));

        press("Setup_cmdDviInMode");
        item("Always Copy EDID from Downstream Monitors");
        assertTrue(rig.got("WMF EDID=MONITOR"));

        // The toolbar button opens the same DVI input menu.
        Gui.click(rig.field("Toolbar2_ChangeDVIInput"));
        item("Mode: Single Link");
        assertTrue(rig.got("WIS DVI CON SL"));
        // The tooltip still carries the preferred timing set above.
        assertTrue(tip("Setup_cmdDviInMode").contains("Preferred Timing DVI-D IN A: 1280x1024@60.00"));
    }

    @Test
    void referenceMenusLockToTheHouseReferenceOrTheSdiInput() {
        press("Setup_cmdRefIn");
        // The entry's text shows the house reference format that the unit reports.
        item("External Ref: 1920x1080@59.94i");
        assertTrue(rig.got("WGT:X,L"));
        rig.refresh();
        assertTrue(tip("Setup_cmdRefIn").contains("Mode: Linelock<br>Status: Locked"), tip("Setup_cmdRefIn"));
        assertEquals("House Reference compatible and locked.", tip("Setup_imgRefStatus"));

        unit("WOS SDI FUNC FILL&KEY");
        rig.refresh();
        press("Setup_cmdSdiInput");
        item("SDI Ref: 1920x1080@59.94i");
        assertTrue(rig.got("WGT:X,I"));
        rig.refresh();
        assertEquals("SDI Input compatible and Locked.", tip("Setup_imgRefStatus"));
        press("Setup_cmdSdiInput");
        item("Freerun");
        assertTrue(rig.got("WGT:X,F"));
        rig.refresh();
        assertTrue(tip("Setup_cmdRefIn").contains("Mode: Freerun"));
    }

    @Test
    void sdiOutAMenuSetsResolutionRelayBlankSyncFlickerPatternAndTiming() {
        press("Setup_cmdSdiOutA");
        item("HD: 1280x720@59.94p");
        // Width and height go out zero-padded to four digits, so 720 becomes 0720.
        assertTrue(rig.got("WSR:1280x0720_59p"));
        // Unlike the other settings, the resolution label updates without a refresh.
        assertEquals("1280x720@59.94p", label("Setup_lblSdiOutA"));
        Gui.click(rig.field("Toolbar2_ChangeResolution"));
        item("HD:1920x1080@50i/25PsF");
        assertEquals("1920x1080@50i/25PsF", label("Setup_lblSdiOutA"));

        press("Setup_cmdSdiOutA");
        item("Frame Sync");
        press("Setup_cmdSdiOutA");
        item("Flicker filter");
        press("Setup_cmdSdiOutA");
        item("Blank Output");
        // Each entry needs its own press, because picking an entry closes the popup.
        assertTrue(rig.got("WMF:FSYNC:A:0") && rig.got("WFL:A:1") && rig.got("WOS SDIA SRC B"), rig.received().toString());
        rig.refresh();
        assertTrue(tip("Setup_cmdSdiOutA").contains("Minimum Delay"));
        press("Setup_cmdSdiOutA");
        item("Bypass Relay");
        assertTrue(rig.got("WOS SDIA SRC R"));
        rig.refresh();
        assertTrue(label("Setup_lblSdiOutA").contains("Bypass Mode"));

        press("Setup_cmdSdiOutA");
        // After the factory reset the genlock is freerun, so timing is disabled.
        assertFalse(Gui.button(frame, "Set Output Timing...").isEnabled(), "only under Linelock");
        assertFalse(((AbstractButton) rig.field("mnuSdiA_TpgType")).isShowing(), "test pattern only in expert mode");
        // Hides the popup left open by the press above, so the next press opens it with expert
        // mode on.
        Gui.edt(() -> ((javax.swing.JPopupMenu) rig.field("mnuSdiA")).setVisible(false));
        expertMode(true);
        press("Setup_cmdSdiOutA");
        item("Color Bar");
        assertTrue(rig.got("WTP CBAR SDIA") && !rig.got("WTP CBAR SDIB"), rig.received().toString());

        // Linelock set behind the panel's back, which after a refresh enables Set Output Timing.
        unit("WGT:X,L");
        rig.refresh();
        press("Setup_cmdSdiOutA");
        setOutputTiming(0, 12);
        // Slider 0 at 12 gives H "0012" and V "0000".
        assertTrue(rig.got("WOS SDIA OFFSET 0012 0000"), rig.received().toString());
    }

    /** Opens Set Output Timing from the shown menu and moves its H (0) or V (1) slider. */
    static void setOutputTiming(int slider, int value) {
        // The handler is registered before the menu entry opens the slider dialog.
        Gui.answer(JSlider.class, d -> {
            Gui.all(d, JSlider.class).get(slider).setValue(value);
            Gui.button(d, "Close").doClick();
        });
        item("Set Output Timing...");
    }

    @Test
    void sdiOutBMenuSetsBlankSyncFlickerPatternAndTiming() {
        // INDEP mode and linelock, so the SDI B menu offers its entries and Set Output Timing is
        // enabled.
        unit("WOS SDI FUNC INDEP");
        unit("WGT:X,L");
        rig.refresh();
        expertMode(true);
        for (String s : new String[] {"Blank Output", "Frame Sync", "Flicker filter", "Black/White Ramp"}) {
            press("Setup_cmdSdiOutB");
            item(s);
        }
        assertTrue(rig.got("WOS SDIB SRC B") && rig.got("WMF:FSYNC:B:0") && rig.got("WFL:B:1") && rig.got("WTP RAMP SDIB"),
                rig.received().toString());
        rig.refresh();
        assertTrue(tip("Setup_cmdSdiOutB").contains("Output Blank: YES"));
        press("Setup_cmdSdiOutB");
        setOutputTiming(1, -3);
        // Slider 1 at -3 gives "-003": the sign takes one of the four places.
        assertTrue(rig.got("WOS SDIB OFFSET 0000 -003"), rig.received().toString());
    }

    @Test
    void processingMenuDefinesResetsKeysAndShowsPatterns() {
        press("Setup_cmdDviramp2Processing");
        item("Define Extraction Window...");
        ExtractWindowInfo ewi = Gui.window(ExtractWindowInfo.class, 5000);
        JSpinner[] sp = new JSpinner[4];
        Gui.edt(() -> {
            // The first four spinners give the x, y, width and height of the WPW command, so index
            // 2 is the width and index 3 the height.
            Gui.all(ewi, JSpinner.class).subList(0, 4).toArray(sp);
            sp[2].setValue(1280);
            sp[3].setValue(720);
        });
        Gui.click(Gui.button(ewi, "Test"));
        assertTrue(rig.got("WPW A 0000 0000 1280 0720"), rig.received().toString());
        // A width of 5000 is still sent, but the unit answers WPW:ILL, so a message appears and
        // the status ends with that reply.
        Gui.edt(() -> sp[2].setValue(5000));
        Gui.click(Gui.button(ewi, "Test"));
        assertTrue(rig.got("WPW A 0000 0000 5000 0720"));
        assertTrue(Gui.messages.get(0).startsWith("Can't set Extraction Window. Maximum scaling factor reached."));
        assertTrue(label("Status_txtStatus").endsWith("... <WPW:ILL"), "not OK, whatever an earlier reply left: " + label("Status_txtStatus"));
        // The refused width comes back as 1920, not the 1280 tested before it.
        Gui.edt(() -> assertEquals(1920, sp[2].getValue(), "a refused size reverts"));
        Gui.edt(() -> {
            sp[2].setValue(1280);
            sp[3].setValue(720);
        });
        Gui.click(Gui.button(ewi, "Test"));
        Gui.click(Gui.button(ewi, "Accept"));
        Gui.edt(() -> assertFalse(ewi.isVisible()));
        press("Setup_cmdDviramp2Processing");
        item("Define Extraction Window...");
        // The same ExtractWindowInfo is reopened, so sp still refers to its spinners.
        Gui.edt(() -> sp[2].setValue(640));
        Gui.click(Gui.button(ewi, "Test"));
        Gui.click(Gui.button(ewi, "Cancel"));
        Gui.edt(() -> assertFalse(ewi.isVisible()));
        // The window is read as the second-to-last command, not the last, because another command
        // is sent after it.
        assertEquals("WPW A 0000 0000 1280 0720", rig.received().get(rig.received().size() - 2), "Cancel sends the window back");
        rig.refresh();
        assertTrue(tip("Setup_cmdDviramp2Processing").contains("Extraction Window A: 0000,0000,1280,0720"),
                tip("Setup_cmdDviramp2Processing"));

        press("Setup_cmdDviramp2Processing");
        item("Color Bar");
        assertTrue(rig.got("WTP CBAR SDIA") && rig.got("WTP CBAR SDIB"));
        // The window is changed behind the panel's back; turning the pattern OFF must still send
        // the 1280x720 window the panel held.
        unit("WPW A 0000 0000 0640 0480");
        rig.refresh();
        rig.clearReceived();
        press("Setup_cmdDviramp2Processing");
        item("OFF");
        assertTrue(rig.got("WPW A 0000 0000 1280 0720"), "windows restored after the pattern: " + rig.received());
        press("Setup_cmdDviramp2Processing");
        item("Reset Extraction Windows");
        assertTrue(rig.got("WPW B 0000 0000 9999 9999"));

        // Fill is only offered once the unit is in scaler mode.
        unit("WOS SDI FUNC SCALER");
        rig.refresh();
        press("Setup_cmdDviramp2Processing");
        item("Fill");
        assertTrue(rig.got("WSC ASPECT FILL"));
        unit("WOS SDI FUNC FILL&KEY");
        rig.refresh();
        press("Setup_cmdDviramp2Processing");
        item("Enable Keyer");
        press("Setup_cmdDviramp2Processing");
        item("Invert Key");
        // Some commands go out in lower case; got compares without regard to case.
        assertTrue(rig.got("wis:sdii:mixer=1") && rig.got("WGT:X,I") && rig.got("wis:sdii:phase=1"), rig.received().toString());
        rig.refresh();
        assertTrue(tip("Setup_cmdDviramp2Processing").contains("Keyer: ON<br>Inverted Keyer: ON"));
    }

    @Test
    void scalerSharpnessSliderPlusAndMinusSendTheCutoff() {
        unit("WOS SDI FUNC SCALER");
        rig.refresh();
        Gui.edt(() -> assertTrue(((javax.swing.JPanel) rig.field("Scaler_Calib")).isVisible()));
        // The factory cutoff is 4: Plus twice sends 5 and 6, and Minus brings the value back to 5.
        assertEquals("4", label("Scaler_Value"));
        press("Scaler_Plus");
        press("Scaler_Plus");
        assertTrue(rig.got("WSC CUTOFF 5") && rig.got("WSC CUTOFF 6"), rig.received().toString());
        press("Scaler_Minus");
        assertEquals("5", label("Scaler_Value"));
        JSlider slider = rig.field("Scaler_Slider");
        Gui.edt(() -> {
            slider.setValue(7);
            // After setValue the test dispatches a drag on the slider, and only then does it check
            // for the cutoff 7 command.
            slider.dispatchEvent(new java.awt.event.MouseEvent(slider, java.awt.event.MouseEvent.MOUSE_DRAGGED, 0, 0, 1, 1, 0, false));
        });
        assertTrue(rig.got("WSC CUTOFF 7"));
        press("Scaler_Plus");
        // At 7 a further Plus leaves the value at 7.
        assertEquals("7", label("Scaler_Value"), "the slider stops at 7");
    }
}
