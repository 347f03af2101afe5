/*
 * Builds zip packages whose Readme names tool.sh for Linux, and whose tool.sh writes its arguments
 * to args.txt and then prints progress lines. Each package is run through Dviramp2Updater with
 * Load... and Update. The first test opens the updater from the Tools menu after discovery, so its
 * title names the discovered port. The second test opens it through main and checks a package with
 * no readme, an entry path using "..", declined BETA code, a failing tool and a cancel.
 * Gui.messages is cleared before each test and is read by index as messages pile up.
 */
package cytavel;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The updater, with small packages whose tool is a shell script. */
class UpdaterTest {

    static Rig rig = new Rig();

    @BeforeAll
    static void start() throws Exception {
        // These arguments are passed on to the simulated unit's Python process.
        rig.start("--tcp-port", "0");
    }

    @AfterAll
    static void stop() throws Exception {
        rig.stop();
    }

    @BeforeEach
    void clear() {
        Gui.messages.clear();
    }

    /** A package: Readme.txt, then tool.sh printing these lines, then any more entries. */
    static File pkg(String name, String readme, String toolLines, String... more) throws Exception {
        // Written to the working directory; the absolute path is what the chooser receives.
        File f = new File(name + ".zip").getAbsoluteFile();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            // The extra entries come first, each holding the single byte "x".
            for (int i = 0; i < more.length; i++) {
                z.putNextEntry(new ZipEntry(more[i]));
                z.write("x".getBytes());
            }
            if (readme != null) {
                z.putNextEntry(new ZipEntry("Readme.txt"));
                z.write(readme.getBytes(StandardCharsets.US_ASCII));
            }
            z.putNextEntry(new ZipEntry("tool.sh"));
            // Whatever else it does, the script first writes its own arguments to args.txt in the
            // directory it runs in.
            z.write(("#!/bin/sh\necho \"$@\" > args.txt\n" + toolLines).getBytes(StandardCharsets.US_ASCII));
        }
        return f;
    }

    /**
     * CRLF-separated key=value lines; the test expects the arguments to be built as "-c ttyUSB7
     * -uA micro.hex sx35.bit vp2.bit" from them.
     */
    static final String README = "APP=tool.exe\r\nLINUX=tool.sh\r\nMICRO=micro.hex\r\nDF1=sx35.bit\r\nDF2=vp2.bit\r\n";

    /** Loads the package into the updater and presses Update. */
    static void update(Dviramp2Updater dru, File pkg) {
        // The file is set up before Load... is pressed.
        Gui.choose(pkg);
        Gui.click(Gui.button(dru, "Load..."));
        Gui.click(Gui.button(dru, "Update"));
    }

    static String status(Dviramp2Updater dru) {
        return Gui.get(() -> ((JLabel) Rig.field(dru, "lblStatus")).getText());
    }

    @Test
    void toolsUpdaterRunsThePackagesToolOnThePortAndShowsProgress() throws Exception {
        JDviramp2 frame = rig.panel();
        rig.discover();
        // Clicked through invokeLater rather than Gui.click, so this thread goes straight on to
        // wait for the updater window.
        SwingUtilities.invokeLater(() -> Gui.button(frame.getJMenuBar(), "<html>DVI-Ramp<sup>2</sup> Updater</html>").doClick());
        Dviramp2Updater dru = Gui.window(Dviramp2Updater.class, 10000);
        assertEquals("Updating unit on /dev/ttyUSB7", dru.getTitle());
        // Deleted so the permission check below sees the tool.sh this update unpacks.
        Files.deleteIfExists(new File("tmpPkgs/fw/tool.sh").toPath());
        update(dru, pkg("fw", README, "echo 'Erasing 000%'\necho 'Erasing 050%'\necho 'Writing 100%'\n"));
        Gui.waitFor("the update", 15000, () -> !Gui.messages.isEmpty());
        assertTrue(Gui.messages.get(0).startsWith("Update completed Successfully!"), Gui.messages.toString());
        // The lines go 0, 50, 100, all within step 1. The total of 3 becomes 4 below, where the
        // readme adds DF3.
        assertEquals("Progress 100% : Step 1 of 3", status(dru));
        assertEquals("-c ttyUSB7 -uA micro.hex sx35.bit vp2.bit", Files.readString(new File("tmpPkgs/fw/args.txt").toPath()).trim());
        assertTrue(Files.getPosixFilePermissions(new File("tmpPkgs/fw/tool.sh").toPath())
                .contains(java.nio.file.attribute.PosixFilePermission.OWNER_EXECUTE), "the owner may run the tool");
        // A successful update closes the updater.
        Gui.edt(() -> assertFalse(dru.isShowing()));
    }

    @Test
    void updaterRefusesBadPackagesAndFailsOnErrorsAndCancel() throws Exception {
        Dviramp2Updater.main(new String[0]);
        Dviramp2Updater dru = Gui.window(Dviramp2Updater.class, 10000);
        // Opened through main it has no port yet, so one is set directly.
        dru.setComName("ttyUSB7");

        update(dru, pkg("noreadme", null, ""));
        assertTrue(Gui.messages.get(0).startsWith("Invalid Package:"), Gui.messages.toString());

        update(dru, pkg("escape", README, "", "../escaped.txt"));
        assertTrue(Gui.messages.get(1).startsWith("Invalid Package:"), Gui.messages.toString());
        // The "../escaped.txt" entry would land outside the package's folder; the package is
        // refused and nothing is written there.
        assertFalse(new File("tmpPkgs/escaped.txt").exists());

        // Makes the BETA confirmation answer No.
        Gui.optionReply = JOptionPane.NO_OPTION;
        update(dru, pkg("beta", README + "BETA\r\n", ""));
        assertTrue(Gui.messages.get(2).contains("contains BETA code"));
        assertEquals("Update aborted by user.", status(dru));
        assertFalse(new File("tmpPkgs/beta").exists(), "nothing is unpacked");

        Gui.messages.clear();
        update(dru, pkg("broken", README + "DF3=sx352.bit\r\n",
                "echo 'Step 000%'\necho 'Step 100%'\necho 'Step 020%'\necho 'ERROR: flash failed'\nsleep 5\n"));
        Gui.waitFor("the failure", 15000, () -> !Gui.messages.isEmpty());
        assertTrue(Gui.messages.get(0).startsWith("Couldn't complete udpate process."), Gui.messages.toString());
        // The progress lines go 0, 100, 20; the drop from 100 to 20 starts step 2, so the status
        // reads 20% of step 2 of 4.
        assertEquals("Progress 20% : Step 2 of 4", status(dru));
        // The tool's error line ends up in update_err.log in the working directory.
        assertTrue(Files.readString(new File("update_err.log").toPath()).contains("ERROR: flash failed"));

        Dviramp2Updater.main(new String[0]);
        Dviramp2Updater again = Gui.window(Dviramp2Updater.class, 10000);
        again.setComName("ttyUSB7");
        Gui.messages.clear();
        update(again, pkg("slow", README, "echo 'Step 010%'\nsleep 20\necho 'Step 100%'\n"));
        // Waits until the first progress line shows, so Cancel arrives while the script is inside
        // its 20 s sleep.
        Gui.waitFor("the tool's first line", 10000, () -> status(again).startsWith("Progress 10%"));
        Gui.click(Gui.button(again, "Cancel"));
        Gui.waitFor("the cancel", 10000, () -> !Gui.messages.isEmpty());
        assertTrue(Gui.messages.get(0).startsWith("User cancelled udpate process."), Gui.messages.toString());
        Gui.edt(again::dispose);
    }
}
