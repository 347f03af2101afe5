/*
 * Runs in a fixed order over shared state: three simulated units, on /dev/ttyUSB7 and the network,
 * on /dev/ttyUSB8 with release 7.0003, and on /dev/ttyUSB9 with an empty serial number, plus one
 * panel with network support on but the network search off. The first test discovers the serial
 * units while watching the Connect button, and the second ticks the network box, so the list then
 * holds four entries. The third uses that list for the update warning and the mouse wheel. The
 * fourth drives DviRamp2Locator directly against a hand-made UDP responder.
 */
package cytavel;

import java.awt.event.MouseWheelEvent;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Finding units on the serial ports and the network, and picking one. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DiscoveryTest {

    static Rig rig = new Rig();
    static Rig old = new Rig();
    static Rig noSerial = new Rig();
    static JDviramp2 frame;

    @BeforeAll
    static void start() throws Exception {
        rig.start();
        old.startAt("/dev/ttyUSB8", "--tcp-port", "0", "--udp-port", "0", "--release", "7.0003", "--serial-number", "DR2-0003");
        noSerial.startAt("/dev/ttyUSB9", "--tcp-port", "0", "--udp-port", "0", "--serial-number", "");
        // With the network search off, the first discovery lists only the units that answer on
        // serial ports.
        frame = rig.panel("dr2.NetworkSupport", "true", "dr2.IncludeNetworkSearch", "false", "DR2-1001", "Studio");
    }

    @AfterAll
    static void stop() throws Exception {
        rig.stop();
        old.stop();
        noSerial.stop();
    }

    @Test
    @Order(1)
    void serialPortsListTheUnitsThatAnswerWithNicknameAndRelease() {
        JButton connect = rig.field("Communications_cmdConnect");
        JButton discover = rig.field("Communications_cmdDiscover");
        List<String> wrong = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The listener checks two rules at each change of Connect's enabled state: the change
        // happens on the event thread, and Connect is never enabled while Discover is disabled
        // during the run; breaches are collected in a thread-safe list.
        java.beans.PropertyChangeListener watch = e -> {
            if (!javax.swing.SwingUtilities.isEventDispatchThread()) wrong.add("the pick list changed Connect off the event thread");
            if (connect.isEnabled() && !discover.isEnabled()) wrong.add("Connect enabled while discovery runs");
        };
        connect.addPropertyChangeListener("enabled", watch);
        List<String> found = Rig.items(rig.discover());
        connect.removePropertyChangeListener("enabled", watch);
        // Each entry reads port, nickname or serial number, then v and the release; the unit
        // paired with Studio shows that name instead of DR2-1001.
        assertEquals(List.of("/dev/ttyUSB7 , Studio, v7.0010", "/dev/ttyUSB8 , DR2-0003, v7.0003", "/dev/ttyUSB9 , , v7.0010"), found,
                "a unit that gives no serial number is listed without one");
        // Discovery is expected to query each unit with both RVL R and RVL N.
        assertTrue(rig.got("RVL R") && rig.got("RVL N"));
        assertEquals(List.of(), wrong);
        Gui.edt(() -> assertTrue(connect.isEnabled()));
    }

    @Test
    @Order(2)
    void networkSearchAddsTheUnitFoundOnUdp() {
        JCheckBox network = rig.field("Communications_chkNetwork");
        assertTrue(network.isVisible());
        Gui.edt(() -> network.setSelected(true));
        List<String> found = Rig.items(rig.discover());
        assertTrue(found.contains("127.0.0.1 , Studio, v7.0010"), found.toString());
        // Four entries means the three serial ports plus the one network address, with no line
        // listed twice.
        assertEquals(4, found.size(), "each unit once: " + found);
    }

    @Test
    @Order(3)
    void anOldReleaseAsksForAnUpdateAndTheWheelMovesThroughTheList() {
        JComboBox<Object> ports = rig.field("Communications_cmbPorts");
        JButton connect = rig.field("Communications_cmdConnect");
        JButton update = rig.field("Communications_cmdUpdate");
        JLabel required = rig.field("lblUpdateRequired");
        // Index 1 is the 7.0003 unit, whose release must show the update warning and button and
        // disable Connect.
        Gui.edt(() -> ports.setSelectedIndex(1));
        Gui.edt(() -> {
            assertTrue(required.getText().contains("Update Required"));
            assertTrue(required.getText().contains("Current Release version: 7.0003"));
            assertTrue(update.isVisible());
            assertFalse(connect.isEnabled());
        });
        // A wheel rotation of -1 moves the selection up one item, to index 0, which clears the
        // warning and enables Connect again.
        Gui.edt(() -> ports.dispatchEvent(new MouseWheelEvent(ports, MouseWheelEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)));
        Gui.edt(() -> {
            assertEquals(0, ports.getSelectedIndex());
            assertEquals("", required.getText());
            assertFalse(update.isVisible());
            assertTrue(connect.isEnabled());
        });
        // A rotation of 5 from the top of a four-item list stops at the last item instead of
        // wrapping or failing.
        Gui.edt(() -> ports.dispatchEvent(new MouseWheelEvent(ports, MouseWheelEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 5)));
        Gui.edt(() -> assertEquals(ports.getItemCount() - 1, ports.getSelectedIndex(), "the wheel stops at the end"));

        Gui.edt(() -> {
            // A release of 7.0004a is read as 7.0004 and passes; an entry with no release field
            // reads as 0.0 and needs an update; None Found disables Connect without any warning
            // text.
            ports.addItem("COM3 , Lab, v7.0004a");
            ports.setSelectedItem("COM3 , Lab, v7.0004a");
            assertTrue(connect.isEnabled(), "one trailing letter is dropped");
            ports.addItem("COM4 , Lab");
            ports.setSelectedItem("COM4 , Lab");
            assertTrue(required.getText().contains("Current Release version: 0.0"), "no release field reads 0");
            assertFalse(connect.isEnabled());
            ports.addItem("None Found");
            ports.setSelectedItem("None Found");
            assertFalse(connect.isEnabled());
            assertEquals("", required.getText());
        });
    }

    /**
     * Counts this process's open file descriptors by listing /proc/self/fd, so the check works
     * only where that directory exists.
     */
    static long openFiles() throws Exception {
        try (java.util.stream.Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
            return fds.count();
        }
    }

    @Test
    @Order(4)
    void theNetworkSearchSkipsMalformedRepliesAndClosesItsSocket() throws Exception {
        try (DatagramSocket unit = new DatagramSocket(null)) {
            unit.setReuseAddress(true);
            unit.bind(new InetSocketAddress("127.0.0.2", 5841));
            // The responder answers each of three probes with a reply lacking fields and then a
            // valid reply of nickname, release and serial number separated by colons.
            Thread answers = new Thread(() -> {
                try {
                    for (int i = 0; i < 3; i++) {
                        DatagramPacket soff = new DatagramPacket(new byte[256], 256);
                        unit.receive(soff);
                        for (String r : new String[] {"no fields", "lab:7.0010:DR2-2002"})
                            unit.send(new DatagramPacket(r.getBytes(), r.length(), soff.getSocketAddress()));
                    }
                } catch (Exception e) {
                    // the test ended
                }
            });
            answers.start();
            System.setProperty("dr2.DiscoveryAddress", "127.0.0.2");
            long before = openFiles();
            DviRamp2Locator locator = new DviRamp2Locator();
            // After three searches the list still holds one entry, so the malformed replies are
            // skipped and repeated answers from the same unit are not added twice.
            for (int i = 0; i < 3; i++) assertTrue(locator.search());
            assertEquals(1, locator.getList().size());
            assertEquals("DR2-2002", ((DviRamp2Location) locator.getList().get(0)).getSerialNumber());
            // A search that kept its socket open would add one descriptor each time, three in all,
            // so fewer than three means the sockets are closed.
            assertTrue(openFiles() - before < 3, "each search closes its socket");
        } finally {
            System.setProperty("dr2.DiscoveryAddress", "127.0.0.1");
        }
    }
}
