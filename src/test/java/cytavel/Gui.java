package cytavel;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.fail;

/** Test helpers: find components, run on the event thread, answer the dialogs the panel opens. */
final class Gui {

    /** Text of each JOptionPane the panel showed, in order. */
    static final List<String> messages = new CopyOnWriteArrayList<>();
    /** Answers the next modal dialog that holds an answerFor. */
    static volatile Consumer<JDialog> answer = null;
    static volatile Class<?> answerFor = javax.swing.JFileChooser.class;
    /** The value the next option pane is answered with; by default it is closed unanswered. */
    static volatile Object optionReply = null;

    static {
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() != WindowEvent.WINDOW_OPENED || !(e.getSource() instanceof JDialog)) return;
            JDialog d = (JDialog) e.getSource();
            if (!d.isModal()) return;
            JOptionPane p = first(d, JOptionPane.class);
            if (p != null) messages.add(text(p.getMessage()));
            Object reply = p != null ? optionReply : null;
            Consumer<JDialog> a = p == null && answer != null && first(d, answerFor) != null ? answer : null;
            if (p != null) optionReply = null;
            else if (a != null) answer = null;
            SwingUtilities.invokeLater(() -> {
                if (a != null) a.accept(d);
                else if (reply != null) p.setValue(reply);
                else if (p != null) d.dispose();
            });
        }, AWTEvent.WINDOW_EVENT_MASK);
    }

    private Gui() {
    }

    static String text(Object o) {
        return o instanceof Object[] ? String.join("\n", java.util.Arrays.stream((Object[]) o).map(String::valueOf).toArray(String[]::new)) : String.valueOf(o);
    }

    /** Runs r on the event thread; fails rather than hangs when it does not end in a minute. */
    static void edt(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        java.util.concurrent.FutureTask<Void> t = new java.util.concurrent.FutureTask<>(r, null);
        SwingUtilities.invokeLater(t);
        try {
            t.get(60, java.util.concurrent.TimeUnit.SECONDS);
        } catch (java.util.concurrent.ExecutionException e) {
            if (e.getCause() instanceof AssertionError) throw (AssertionError) e.getCause();
            throw new AssertionError(e.getCause());
        } catch (Exception e) {
            throw new AssertionError("the event thread is blocked", e);
        }
    }

    /** What s gives on the event thread. */
    @SuppressWarnings("unchecked")
    static <T> T get(java.util.function.Supplier<T> s) {
        Object[] r = new Object[1];
        edt(() -> r[0] = s.get());
        return (T) r[0];
    }

    static void waitFor(String what, long ms, BooleanSupplier ok) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (get(ok::getAsBoolean)) return;
            sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The first component of that type below root (depth first), menus included. */
    static <T> T first(Component root, Class<T> type) {
        return find(root, type::isInstance, type);
    }

    /** Every component of that type below root, in order (depth first), menus included. */
    static <T> List<T> all(Component root, Class<T> type) {
        List<T> l = new java.util.ArrayList<>();
        find(root, c -> {
            if (type.isInstance(c)) l.add(type.cast(c));
            return false;
        }, Object.class);
        return l;
    }

    static <T> T named(Component root, String name, Class<T> type) {
        T c = find(root, x -> name.equals(x.getName()) && type.isInstance(x), type);
        if (c == null) fail("no component named " + name);
        return c;
    }

    /** The button or menu item with that text below root, menus included. */
    static AbstractButton button(Component root, String text) {
        java.util.function.Predicate<Component> p = x -> x instanceof AbstractButton && text.equals(((AbstractButton) x).getText());
        AbstractButton b = find(root, p, AbstractButton.class);
        for (Window w : Window.getWindows()) if (b == null && w.isShowing()) b = find(w, p, AbstractButton.class);
        if (b == null) fail("no button " + text);
        return b;
    }

    /** Answers the next modal dialog: its file chooser picks the file. */
    static void choose(java.io.File f) {
        answer(javax.swing.JFileChooser.class, d -> {
            javax.swing.JFileChooser c = first(d, javax.swing.JFileChooser.class);
            c.setSelectedFile(f.getAbsoluteFile());
            c.approveSelection();
        });
    }

    /** Answers the next modal dialog that holds a component of that type. */
    static void answer(Class<?> holding, Consumer<JDialog> a) {
        answerFor = holding;
        answer = a;
    }

    static <T> T find(Component root, java.util.function.Predicate<Component> p, Class<T> type) {
        if (p.test(root)) return type.cast(root);
        if (root instanceof MenuElement) {
            for (MenuElement m : ((MenuElement) root).getSubElements()) {
                T t = find(m.getComponent(), p, type);
                if (t != null) return t;
            }
        }
        if (root instanceof Container) {
            for (Component c : ((Container) root).getComponents()) {
                T t = find(c, p, type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The newest showing window that p accepts, or null. */
    static Window showing(java.util.function.Predicate<Window> p) {
        Window found = null;
        for (Window w : Window.getWindows()) if (w.isShowing() && p.test(w)) found = w;
        return found;
    }

    /** The newest showing window that p accepts, waiting for it. */
    static Window window(String what, long ms, java.util.function.Predicate<Window> p) {
        Window[] w = new Window[1];
        waitFor(what, ms, () -> (w[0] = showing(p)) != null);
        return w[0];
    }

    /** A showing window of that type, waiting for it. */
    static <T extends Window> T window(Class<T> type, long ms) {
        return type.cast(window(type.getSimpleName(), ms, type::isInstance));
    }

    static void click(AbstractButton b) {
        edt(b::doClick);
    }
}
