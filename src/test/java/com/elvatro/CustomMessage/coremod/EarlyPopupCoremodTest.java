/*
 * Drives the early popup plugin as the host would: each test points the launcher blackboard at a
 * temporary game folder and constructs the plugin on a separate thread. It finds the plugin's
 * modal dialog among the open windows and disposes it so construction can finish. It then checks
 * the config file, the dialog's contents or the printed error.
 */
package com.elvatro.CustomMessage.coremod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import net.minecraft.launchwrapper.Launch;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EarlyPopupCoremodTest {

    @Rule
    public TemporaryFolder gameDir = new TemporaryFolder();

    private File configDir;
    private File config;

    @Before
    public void pointTheHostAtTheGameFolder() {
        // Every test gets a fresh temporary folder, so configDir starts absent and no config
        // carries over between tests.
        Launch.blackboard.put("minecraftDir", gameDir.getRoot());
        configDir = new File(gameDir.getRoot(), "config");
        config = new File(configDir, "earlypopup.cfg");
    }

    @After
    public void closeLeftDialogs() {
        // Disposes every window, so a dialog left by a failed test cannot be found by the next
        // test's awaitDialog.
        for (Window window : Window.getWindows()) window.dispose();
    }

    @Test
    public void skipFlagTouchesNoFile() {
        // Upper case on purpose: the flag is expected to be read without regard to case.
        System.setProperty("skipEarlyPopup", "TRUE");
        try {
            new EarlyPopupCoremod();
        } finally {
            System.clearProperty("skipEarlyPopup");
        }
        // A missing config folder shows the plugin returned before creating any file.
        assertFalse(configDir.exists());
    }

    @Test
    public void firstLaunchWritesHeaderAndDefaults() throws Exception {
        Thread launch = launch();
        close(awaitDialog(), launch);
        String written = read();
        assertTrue(written.startsWith("# EarlyPopupCoremod Config"));
        assertTrue(written.contains("doNotShowAgain=false"));
        assertTrue(written.contains("popupTextFormat=html"));
        assertTrue(written.contains("popupText=<html><span>This Modpack Requires"));
    }

    @Test
    public void htmlPopupKeepsTheTickAndIsNotShownAgain() throws Exception {
        // The source's \\= and \\: put \= and \: into the file, the properties-style escapes for =
        // and :.
        write("popupTextFormat=html\npopupText=<html><a href\\='http\\://localhost/'>Get it</a></html>\n");
        Thread launch = launch();
        JDialog dialog = awaitDialog();
        assertEquals("Java 21 Required", dialog.getTitle());
        JEditorPane pane = find(dialog, JEditorPane.class).get(0);
        assertTrue(pane.getText().contains("Get it"));
        // A click whose browse fails only prints the error: the dialog stays open.
        HyperlinkEvent click = new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, new URL("http://localhost/"));
        SwingUtilities.invokeAndWait(() -> pane.fireHyperlinkUpdate(click));
        assertTrue(dialog.isShowing());
        find(dialog, JCheckBox.class).get(0).setSelected(true);
        close(dialog, launch);

        String saved = read();
        assertTrue(saved.startsWith("# EarlyPopupCoremod Config"));
        assertTrue(saved.contains("doNotShowAgain=true"));
        Thread again = launch();
        // With the tick saved, the second construction is expected to return without a dialog, so
        // its thread ends within the five seconds.
        again.join(5000);
        assertFalse("a dialog was shown again", again.isAlive());
    }

    @Test
    public void plainPopupBreaksOnLineBreaksAndBackslashN() throws Exception {
        // The file holds Line one\nLine two\\nLine three; under properties escaping the first is a
        // real line break and the second a backslash then n, and both must break.
        write("popupTextFormat=plain\npopupText=Line one\\nLine two\\\\nLine three\n");
        Thread launch = launch();
        JDialog dialog = awaitDialog();
        List<String> lines = new ArrayList<>();
        // Labels without text are skipped, so only the broken lines are compared, in component
        // order.
        for (JLabel label : find(dialog, JLabel.class)) if (label.getText() != null) lines.add(label.getText());
        close(dialog, launch);
        assertEquals(Arrays.asList("Line one", "Line two", "Line three"), lines);
    }

    @Test
    public void failureIsPrintedAndDoesNotEscape() throws Exception {
        // A plain file named config stands where the folder goes, so making the config file inside
        // it cannot succeed.
        assertTrue(configDir.createNewFile());
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream console = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            new EarlyPopupCoremod();
        } finally {
            System.setErr(console);
        }
        // Only the prefix is checked; the constructor returning normally shows the failure did not
        // escape.
        assertTrue(err.toString().contains("[EarlyPopupCoremod] Error showing popup: "));
    }

    private String read() throws Exception {
        // ISO-8859-1 maps each byte to one char, the same charset write uses, so escaped text
        // reads back unchanged.
        return new String(Files.readAllBytes(config.toPath()), StandardCharsets.ISO_8859_1);
    }

    private void write(String text) throws Exception {
        assertTrue(configDir.mkdirs());
        Files.write(config.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Constructs the plugin as the host does, on its own thread, since a modal dialog blocks it. */
    private static Thread launch() {
        Thread thread = new Thread(EarlyPopupCoremod::new);
        thread.start();
        return thread;
    }

    private static JDialog awaitDialog() throws InterruptedException {
        // Polls up to 100 times, 100 ms apart, about ten seconds in all.
        for (int tries = 0; tries < 100; tries++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) return (JDialog) window;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog shown");
    }

    private static void close(JDialog dialog, Thread launch) throws Exception {
        // Disposing on the event thread ends the modal wait so the plugin's constructor returns;
        // the join allows five seconds.
        SwingUtilities.invokeAndWait(dialog::dispose);
        launch.join(5000);
        assertFalse("loading still waits", launch.isAlive());
    }

    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(find((Container) child, type));
        }
        return found;
    }
}
