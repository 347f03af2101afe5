/*
 * Runs JDviramp2.main with no properties file and no unit to find, presses Continue on the welcome
 * dialog, and waits for discovery to end with "None Found" on a single "Not Connected" tab. A
 * SecurityManager then turns System.exit into a recorded status by throwing while blockExit is
 * set, so closing the frame and File > Exit both report status 0 without ending the JVM. The close
 * must also write cytavel.properties with network support off.
 */
package cytavel;

import java.io.File;
import java.io.FileInputStream;
import java.security.Permission;
import java.util.Properties;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start, with no unit to find, and the close that stores the settings. */
class StartTest {

    /**
     * Volatile because the test thread writes it and checkExit reads it on whatever thread calls
     * exit.
     */
    static volatile boolean blockExit;
    /**
     * -1 means no exit has been seen.
     */
    static volatile int exitStatus = -1;

    @Test
    @SuppressWarnings("removal")
    void startShowsWelcomeThenNotConnectedWithNoneFoundAndClosingStoresSettings() throws Exception {
        File props = new File("cytavel.properties");
        // Deleted first, so isFile later proves that closing wrote the file.
        props.delete();
        Thread main = new Thread(() -> JDviramp2.main(new String[0]));
        main.start();
        NewJDialog welcome = Gui.window(NewJDialog.class, 20000);
        Gui.click(Gui.button(welcome, "Continue"));
        main.join(60000);
        JDviramp2 frame = Gui.window(JDviramp2.class, 5000);
        JTabbedPane tabs = Gui.first(frame, JTabbedPane.class);
        JComboBox<?> ports = Gui.named(frame, "Communications_cmbPorts", JComboBox.class);
        javax.swing.JButton discover = Gui.named(frame, "Communications_cmdDiscover", javax.swing.JButton.class);
        Gui.waitFor("discovery", 30000, () -> ports.getItemCount() > 0 && discover.isEnabled());
        Gui.edt(() -> {
            assertEquals(1, tabs.getTabCount());
            assertEquals("Not Connected", tabs.getTitleAt(0));
            assertEquals("None Found", ports.getSelectedItem());
        });

        System.setSecurityManager(new SecurityManager() {
            // An empty check lets every other permission through, so installing the manager blocks
            // nothing else.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                if (blockExit) {
                    exitStatus = status;
                    // Throwing stops the exit; the exception comes out of the dispatch and is
                    // caught there.
                    throw new SecurityException("exit blocked by the test");
                }
            }
        });
        blockExit = true;
        try {
            Gui.edt(() -> {
                try {
                    frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING));
                } catch (SecurityException expected) {
                }
            });
            assertTrue(props.isFile(), "closing stores cytavel.properties");
            Properties p = new Properties();
            try (FileInputStream in = new FileInputStream(props)) {
                p.load(in);
            }
            assertEquals("false", p.getProperty("dr2.NetworkSupport"));
            assertEquals(0, exitStatus);
            // Reset so the next assertion sees only the exit caused by File > Exit.
            exitStatus = -1;
            Gui.edt(() -> {
                try {
                    Gui.button(frame.getJMenuBar(), "Exit").doClick();
                } catch (SecurityException expected) {
                }
            });
            assertEquals(0, exitStatus, "File > Exit ends the program");
        } finally {
            // Exits pass again once this is false, even though the manager stays installed.
            blockExit = false;
            Gui.edt(frame::dispose);
        }
    }
}
