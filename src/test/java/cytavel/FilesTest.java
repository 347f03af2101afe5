/*
 * Exercises the file menus, toolbar buttons and report of one panel connected over the serial link
 * with auto poll unticked. Before each click that opens a file chooser, Gui.choose or Gui.answer
 * registers the reply, which Gui's window listener applies on the event thread when the modal
 * dialog opens. Save checks the written .dsf text and the cancel path; load checks the LOAD
 * command and that the Setup tab shows the loaded settings; the report test opens the zip named in
 * the message and checks its two entries.
 */
package cytavel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.swing.JLabel;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Save and load a configuration, and the troubleshooting report. */
class FilesTest {

    static Rig rig = new Rig();
    static JDviramp2 frame;

    @BeforeAll
    static void start() throws Exception {
        rig.start();
        frame = rig.panel();
        Gui.click(rig.field("Advanced_chkAutoPoll"));
        rig.connect(Rig.SERIAL);
    }

    @AfterAll
    static void stop() throws Exception {
        rig.stop();
    }

    static String status() {
        return Gui.get(() -> ((JLabel) rig.field("Status_txtStatus")).getText());
    }

    @Test
    void saveWritesTheUnitsSettingsToADsfFile() throws Exception {
        // The chooser gets a name without extension and the panel writes saved.dsf, so an earlier
        // saved.dsf is deleted first and a stale file cannot pass the test.
        File f = new File("saved");
        new File("saved.dsf").delete();
        Gui.choose(f);
        Gui.click(Gui.button(frame.getJMenuBar(), "Save Configuration..."));
        String text = Files.readString(new File("saved.dsf").toPath());
        assertTrue(text.startsWith("WOS SDI FUNC PIX2PIX\r\n"), text);
        assertFalse(text.contains("<SAV"), "the reply's end is not part of the file");
        assertTrue(status().startsWith("Configuration saved to: "));

        // This answer cancels the chooser instead of picking a file, and the status line must then
        // report that nothing was saved.
        Gui.answer(javax.swing.JFileChooser.class, d -> Gui.first(d, javax.swing.JFileChooser.class).cancelSelection());
        Gui.click(rig.field("Toolbar_Save"));
        assertEquals("Did not save configuration.", status());
    }

    @Test
    void loadSendsADsfFileToTheUnit() throws Exception {
        File f = new File("scaler.dsf");
        // The last line has no trailing CR LF; the unit is expected to receive LOAD with the
        // file's byte length and then each line marked (load).
        Files.writeString(f.toPath(), "WOS SDI FUNC SCALER\r\nWSR:PAL");
        Gui.choose(f);
        Gui.click(rig.field("Toolbar_Load"));
        // The upload is only finished when the status names the loaded file, which may take up to
        // 15 seconds.
        Gui.waitFor("the upload", 15000, () -> status().equals("Configuration loaded: scaler.dsf"));
        assertTrue(rig.got("LOAD " + f.length()) && rig.got("(load) WSR:PAL"), rig.received().toString());
        Gui.edt(() -> {
            assertEquals("Single Extraction - Scaling", ((JLabel) rig.field("Setup_lblOperationMode")).getText());
            assertEquals("SD-625", ((JLabel) rig.field("Setup_lblSdiOutA")).getText());
        });
    }

    @Test
    void reportZipsATroubleshootingLogAndASnapshot() throws Exception {
        Gui.messages.clear();
        Gui.click(Gui.button(frame.getJMenuBar(), "Generate Report"));
        // The report is done when an option pane appears; Gui records its text and closes it
        // because no reply is set.
        Gui.waitFor("the report", 15000, () -> !Gui.messages.isEmpty());
        String msg = Gui.messages.get(0);
        assertTrue(msg.startsWith("Report generated in '"), msg);
        // Everything after the first quote in the message is taken as the zip's path.
        File zip = new File(msg.substring(msg.indexOf('\'') + 1));
        List<String> names = new ArrayList<>();
        String log;
        try (ZipFile z = new ZipFile(zip)) {
            z.stream().map(ZipEntry::getName).forEach(names::add);
            log = new String(z.getInputStream(z.getEntry(names.get(0))).readAllBytes());
        }
        // The stamp is the zip's name without its first six characters and its last four, and both
        // entries must carry it.
        String stamp = zip.getName().substring(6, zip.getName().length() - 4);
        assertEquals(List.of("TsLog_" + stamp + ".log", "Snap_" + stamp + ".dsf"), names);
        assertTrue(log.contains("Serial Number:S/N=DR2-1001") && log.contains("Mac Address:00:50:C2:00:10:01"), log);
        assertTrue(log.contains("DR2 MODE:PIX2PIX") && log.contains("00 FF FF FF FF FF FF 00"), log);
        // After zipping, the loose log file must no longer be on disk.
        assertFalse(new File("TsLog_" + stamp + ".log").exists(), "the loose files are removed");
    }
}
