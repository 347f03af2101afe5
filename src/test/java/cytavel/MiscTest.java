/*
 * Checks the About dialog, drag-and-drop context help and the main methods of the smaller windows,
 * with a panel built by Rig.panel but no simulated unit started, so discovery has nothing to find.
 * start builds the shared static frame once for all tests. stop disposes it through Rig.stop, then
 * disposes every remaining window, since the main methods open windows that the Rig does not
 * track.
 */
package cytavel;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** About, the context help and the other main methods. */
class MiscTest {

    static Rig rig = new Rig();
    static JDviramp2 frame;

    @BeforeAll
    static void start() throws Exception {
        frame = rig.panel();
    }

    @AfterAll
    static void stop() throws Exception {
        rig.stop();
        // Windows opened by the main methods below are not held by rig, so all windows are
        // disposed here.
        Gui.edt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    @Test
    void helpAboutShowsTheVersion() {
        Gui.click(Gui.button(frame.getJMenuBar(), "About"));
        frmAbout about = Gui.window(frmAbout.class, 5000);
        Gui.edt(() -> assertTrue(((javax.swing.JLabel) Rig.field(about, "lblAbout")).getText().contains("Version:v8.12")));
        Gui.click(Gui.button(about, "Ok"));
        Gui.edt(() -> assertTrue(!about.isShowing()));
    }

    @Test
    void draggingTheQuestionMarkOntoAControlShowsItsHelp() {
        AbstractButton help = rig.field("Toolbar_ContextHelp");
        JTabbedPane tabs = rig.tabs();
        Component target = Gui.named(frame, "Communications_cmdDiscover", Component.class);
        Gui.edt(() -> {
            // The drop point is given in the help button's coordinates: target's position plus 5
            // px, offset by the tabs' origin, minus the button's position. For example, target.x
            // 40, tabs.x 0 and help.x 100 give x = -55, left of the button.
            int x = target.getX() + 5 - help.getX() + tabs.getX();
            int y = target.getY() + 5 - help.getY() + tabs.getY();
            // A button-1 drag and then a release at the same point; the release carries BUTTON1 as
            // its button with no modifiers held.
            help.dispatchEvent(new MouseEvent(help, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false));
            help.dispatchEvent(new MouseEvent(help, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
        });
        // Rig.field reads declared fields by reflection, so these names must match the
        // declarations exactly.
        JEditorPane text = Rig.field(frame.ch, "lblHelpText");
        Gui.edt(() -> {
            assertTrue(((java.awt.Dialog) Rig.field(frame.ch, "dialog")).isShowing());
            assertTrue(((java.awt.Dialog) Rig.field(frame.ch, "dialog")).isUndecorated(), "a popup without a title bar");
            assertTrue(text.getText().contains("Searches the serial ports"), text.getText());
        });
    }

    @Test
    void theOtherMainMethodsShowTheirWindows() throws Exception {
        // main runs on its own thread so this thread can press Continue meanwhile; join waits at
        // most 5 s.
        Thread welcome = new Thread(() -> NewJDialog.main(new String[0]));
        welcome.start();
        Gui.click(Gui.button(Gui.window(NewJDialog.class, 5000), "Continue"));
        welcome.join(5000);

        frmAbout.main(new String[0]);
        Gui.edt(Gui.window(frmAbout.class, 5000)::dispose);

        OffsetDialog.main(new String[0]);
        Window owner = Gui.window("the offset test frame", 5000, w -> w instanceof JFrame && "My frame".equals(((JFrame) w).getTitle()));
        // A one-element array lets the lambda hand the slider's value back to the test.
        int[] shown = new int[1];
        // Registered before Test is pressed, so it is in place when the slider dialog appears.
        Gui.answer(JSlider.class, d -> {
            JSlider s = Gui.first(d, JSlider.class);
            s.setValue(100);
            shown[0] = s.getValue();
            Gui.button(d, "Close").doClick();
        });
        Gui.click(Gui.button(owner, "Test"));
        assertEquals(100, shown[0]);
        Gui.edt(owner::dispose);

        ExtractionWindow.main(new String[0]);
        ExtractWindowInfo ewi = Gui.window(ExtractWindowInfo.class, 5000);
        // The test expects a height of 720 to give w = 720 * 16 / 9 = 1280 under 16:9, and 720 * 4
        // / 3 = 960 under 4:3.
        Gui.edt(() -> ewi.setParams('A', 0, 0, 100, 720));
        Gui.click(Gui.button(ewi.ew, "16:9"));
        Gui.edt(() -> assertEquals(1280, (int) Rig.field(ewi, "w")));
        Gui.click(Gui.button(ewi.ew, "4:3"));
        Gui.edt(() -> assertEquals(960, (int) Rig.field(ewi, "w")));
        Gui.edt(() -> {
            ewi.ew.dispose();
            ewi.dispose();
        });

        ExtractWindowInfo.main(new String[0]);
        // This frame is found only by being undecorated and always on top; stop disposes it with
        // the rest.
        Gui.window("the transparent frame", 5000, w -> w instanceof JFrame && ((JFrame) w).isUndecorated() && ((JFrame) w).isAlwaysOnTop());
    }
}
