package cytavel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** The unit's stand-in, started from the test, and the panel built as main builds it. */
final class Rig {

    static final String SERIAL = "/dev/ttyUSB7";

    private Process standin;
    private final List<String> received = new CopyOnWriteArrayList<>();
    JDviramp2 frame;

    /** Starts the stand-in with these extra arguments; its serial end is at SERIAL. */
    Rig start(String... args) throws Exception {
        return startAt(SERIAL, args);
    }

    Rig startAt(String serial, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("python3", "-u",
                new File(System.getProperty("basedir", ".."), "stubs/unit_standin.py").getAbsolutePath(), "--serial", serial));
        cmd.addAll(List.of(args));
        standin = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        CountDownLatch ready = new CountDownLatch(1);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(standin.getInputStream()))) {
                for (String l; (l = in.readLine()) != null; ) {
                    if (l.contains("stand-in running")) ready.countDown();
                    int i = l.indexOf(": ");
                    if (l.startsWith("tcp: ") || l.startsWith("serial: ")) received.add(l.substring(i + 2));
                }
            } catch (Exception e) {
                // the stand-in ended
            }
        });
        reader.setDaemon(true);
        reader.start();
        assertTrue(ready.await(10, TimeUnit.SECONDS), "the unit's stand-in starts");
        return this;
    }

    void stop() throws Exception {
        if (frame != null) Gui.edt(frame::dispose);
        if (standin != null) {
            // python3 may be a launcher script: its children get the signal too
            standin.descendants().forEach(ProcessHandle::destroy);
            standin.destroy();
            standin.waitFor(5, TimeUnit.SECONDS);
            Thread.sleep(300);
        }
    }

    /** Commands the stand-in received, as the panel sent them. */
    List<String> received() {
        return received;
    }

    void clearReceived() {
        received.clear();
    }

    boolean got(String cmd) {
        return received.stream().anyMatch(c -> c.equalsIgnoreCase(cmd));
    }

    /** Writes cytavel.properties, then builds the frame as main does, with discovery aimed here. */
    JDviramp2 panel(String... keyValues) throws Exception {
        Properties p = new Properties();
        for (int i = 0; i < keyValues.length; i += 2) p.setProperty(keyValues[i], keyValues[i + 1]);
        try (FileOutputStream out = new FileOutputStream("cytavel.properties")) {
            p.store(out, null);
        }
        System.setProperty("dr2.DiscoveryAddress", "127.0.0.1");
        frame = new JDviramp2("test");
        frame.initRs232Driver();
        frame.initNetComm();
        Gui.edt(() -> frame.setVisible(true));
        return frame;
    }

    /** Presses Discover and waits for the list and for Tools > Updater, which discovery enables last. */
    JComboBox<?> discover() {
        JButton discover = Gui.named(frame, "Communications_cmdDiscover", JButton.class);
        JComboBox<?> ports = Gui.named(frame, "Communications_cmbPorts", JComboBox.class);
        JMenuItem updater = field("mnuTools_Updater");
        Gui.click(discover);
        Gui.waitFor("discovery", 30000, () -> discover.isEnabled() && updater.isEnabled() && ports.getItemCount() > 0);
        return ports;
    }

    /** Picks the list entry that starts with port and presses Connect. */
    void connect(String port) {
        JComboBox<?> ports = discover();
        Gui.edt(() -> {
            for (int i = 0; i < ports.getItemCount(); i++)
                if (ports.getItemAt(i).toString().startsWith(port + " ")) ports.setSelectedIndex(i);
        });
        Gui.click(Gui.named(frame, "Communications_cmdConnect", JButton.class));
        Gui.waitFor("the Setup tab " + Gui.messages + items(ports), 10000, () -> "Setup".equals(tabs().getTitleAt(0)));
    }

    static List<String> items(JComboBox<?> box) {
        List<String> l = new ArrayList<>();
        Gui.edt(() -> {
            for (int i = 0; i < box.getItemCount(); i++) l.add(box.getItemAt(i).toString());
        });
        return l;
    }

    /** Presses the toolbar's Disconnect button, or Connect's twin, through the connect handler. */
    void disconnect() {
        Gui.click(field("Toolbar_Disconnect"));
        Gui.waitFor("the Not Connected tab", 10000, () -> "Not Connected".equals(tabs().getTitleAt(0)));
    }

    JTabbedPane tabs() {
        return field("TabbedPane_Main");
    }

    /** One of the frame's own controls. */
    @SuppressWarnings("unchecked")
    <T> T field(String name) {
        return field(frame, name);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses the frame's Refresh toolbar button. */
    void refresh() {
        Gui.click(field("Toolbar_Refresh"));
    }
}
