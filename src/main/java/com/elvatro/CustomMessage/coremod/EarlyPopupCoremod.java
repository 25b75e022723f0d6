/*
 * Shows a warning dialog during FML's early loading, when loading plugins are constructed. The
 * constructor drives everything. It checks a skip flag, locates earlypopup.cfg under the game's
 * config folder, and loads it or writes defaults through loadOrCreateConfig and saveConfig. It
 * then calls showPopup, which renders the text as HTML or as plain lines and saves
 * doNotShowAgain=true if the box is ticked. The interface methods register nothing.
 */
package com.elvatro.CustomMessage.coremod;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import net.minecraft.launchwrapper.Launch;

/**
 * Uses the lowest possible sorting index, so FML orders this plugin ahead of any plugin with a
 * higher index.
 */
@IFMLLoadingPlugin.Name("EarlyPopupCoremod")
@IFMLLoadingPlugin.SortingIndex(Integer.MIN_VALUE)
public class EarlyPopupCoremod implements IFMLLoadingPlugin {

    private static final String CONFIG_FILENAME = "earlypopup.cfg";
    private static final String KEY_DO_NOT_SHOW = "doNotShowAgain";
    private static final String KEY_TEXT = "popupText";
    private static final String KEY_FORMAT = "popupTextFormat"; // plain|html

    /**
     * Both fields are set by the constructor before any helper runs, and saveConfig and showPopup
     * depend on them.
     */
    private File configFile;
    private Properties configProps;

    /**
     * Every failure, including IO errors and a headless display, is caught and logged, so the game
     * keeps loading without the popup.
     */
    public EarlyPopupCoremod() {
        // Skip popup if system property set
        try {
            // The flag is set with -DskipEarlyPopup=true on the JVM command line; any other value,
            // or none, lets the popup proceed.
            if ("true".equalsIgnoreCase(System.getProperty("skipEarlyPopup"))) {
                System.out.println("[EarlyPopupCoremod] skipEarlyPopup flag detected, skipping popup.");
                return;
            }

            // A missing blackboard entry leaves mcDir null, and File then resolves "config"
            // against the working directory.
            File mcDir = (File) Launch.blackboard.get("minecraftDir");
            File configDir = new File(mcDir, "config");
            // The mkdirs result is ignored; if creation fails, the later file write throws and the
            // catch below logs it.
            if (!configDir.exists()) configDir.mkdirs();
            configFile = new File(configDir, CONFIG_FILENAME);

            // This must run before the check below, which reads configProps.
            loadOrCreateConfig();

            // If "do not show again" is true, skip the popup
            if ("true".equalsIgnoreCase(configProps.getProperty(KEY_DO_NOT_SHOW, "false"))) {
                System.out.println("[EarlyPopupCoremod] doNotShowAgain=true in config, skipping popup.");
                return;
            }

            showPopup();

        } catch (Exception e) {
            System.err.println("[EarlyPopupCoremod] Error showing popup: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void loadOrCreateConfig() throws IOException {
        configProps = new Properties();
        // An existing file is loaded as is and not rewritten here, so absent keys fall back to the
        // defaults given to getProperty; for example, a file without popupTextFormat is shown as
        // plain.
        if (configFile.exists()) {
            try (FileReader in = new FileReader(configFile)) {
                configProps.load(in);
            }
        } else {
            // Defaults
            configProps.setProperty(KEY_DO_NOT_SHOW, "false");
            configProps.setProperty(KEY_FORMAT, "html"); // html or plain
            configProps.setProperty(KEY_TEXT,
                    "<html><span>This Modpack Requires <span style='color:red; font-weight:bold;'>Java 21</span> For LWJGL3ify Compatibility.</span><br><br>" +
                            "You are likely running Java 8 right now - this is expected.<br><br>" +
                            "In the following lwjgl3ify window, select your Java 21 install - Usually:<br>" +
                            "C:\\Program Files\\Eclipse Adoptium\\jdk-21.x.x.x-hotspot\\bin<br><br>" +
                            "<a href='https://adoptium.net/temurin/releases'>Download Java 21</a><br><br>" +
                            "Use at least 6GB of Max Memory Using The Slider</html>"
            );

            // Persists the defaults at once, so the file can be edited before the next launch.
            saveConfig();
        }
    }

    /**
     * Rewrites the whole file: the fixed header replaces any comments a user added, and all
     * current properties follow it.
     */
    private void saveConfig() throws IOException {
        try (PrintWriter out = new PrintWriter(new FileWriter(configFile))) {
            out.println("# EarlyPopupCoremod Config");
            out.println("#");
            out.println("# Customize the popup shown at game launch using these settings.");
            out.println("#");
            out.println("# \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
            out.println("# \ud83d\udcd8 Popup Message Formatting Legend");
            out.println("#");
            out.println("# popupTextFormat options:");
            out.println("# - plain : simple text with minimal formatting (\\n for newline, *bold*, [Text](URL) links)");
            out.println("# - html  : full HTML allowed (recommended for advanced formatting and clickable links)");
            out.println("#");
            out.println("# For html format, you can use standard HTML tags, inline CSS styles, and hyperlinks.");
            out.println("#");
            out.println("# Set doNotShowAgain = true to disable the popup after the first time clicking 'Do not show again'.");
            out.println("# \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
            out.println();

            // store adds this comment and a timestamp line, then writes each key with escaping, so
            // backslashes such as those in the default path survive a later load.
            configProps.store(out, "Edit values below to customize the popup");
        }
    }

    /**
     * Blocks until the dialog is closed; both branches handle the checkbox the same way and differ
     * only in how the text is laid out.
     */
    private void showPopup() throws Exception {
        // A missing format means plain, unlike the html value written into a new file.
        String format = configProps.getProperty(KEY_FORMAT, "plain");
        String text = configProps.getProperty(KEY_TEXT, "");

        // Any value other than html, in any letter case, takes the plain branch.
        if ("html".equalsIgnoreCase(format)) {
            JEditorPane editorPane = new JEditorPane();
            editorPane.setContentType("text/html");
            editorPane.setText(text);
            editorPane.setEditable(false);
            // Lets the dialog's background show through instead of the pane's own.
            editorPane.setOpaque(false);
            // The hand cursor covers the whole pane, not only the links.
            editorPane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

            editorPane.addHyperlinkListener(new HyperlinkListener() {
                public void hyperlinkUpdate(HyperlinkEvent e) {
                    // Only clicks open a link; hover enter and exit events are ignored.
                    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                        try {
                            // A relative href yields a null URL, and an unsupported desktop
                            // throws; both are caught and printed, and the dialog stays open.
                            Desktop.getDesktop().browse(e.getURL().toURI());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });

            JCheckBox doNotShowAgain = new JCheckBox("Do not show again");
            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
            panel.add(editorPane);
            panel.add(Box.createVerticalStrut(10));
            panel.add(doNotShowAgain);

            // A null parent centers the modal dialog on the screen; the checkbox is read only
            // after the dialog closes.
            JOptionPane.showMessageDialog(null, panel, "Java 21 Required", JOptionPane.WARNING_MESSAGE);

            // An unticked box leaves the file unchanged, so the popup returns on the next launch.
            if (doNotShowAgain.isSelected()) {
                configProps.setProperty(KEY_DO_NOT_SHOW, "true");
                saveConfig();
            }
        } else {
            // plain: one label per line, no markup and no clickable links
            JPanel content = new JPanel();
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
            // Splits on a line break (Properties.load turns a "\n" in the file into one) and on a
            // backslash followed by n. For example, "A\nB" gives the labels "A" and "B", and empty
            // text gives one empty label.
            String[] lines = text.split("\n|\\\\n"); // split on line breaks and literal "\n" sequences
            // Each segment becomes its own label, stacked vertically, so blank segments add empty
            // rows.
            for (String line : lines) {
                content.add(new JLabel(line));
            }

            // Uses the same checkbox and save step as the HTML branch, placed below a 10-pixel
            // gap.
            JCheckBox doNotShowAgain = new JCheckBox("Do not show again");
            content.add(Box.createVerticalStrut(10));
            content.add(doNotShowAgain);

            JOptionPane.showMessageDialog(null, content, "Java 21 Required", JOptionPane.WARNING_MESSAGE);

            if (doNotShowAgain.isSelected()) {
                configProps.setProperty(KEY_DO_NOT_SHOW, "true");
                saveConfig();
            }
        }
    }

    /**
     * Registers no bytecode transformers; the plugin acts only through its constructor.
     */
    @Override
    public String[] getASMTransformerClass() {
        return new String[0];
    }

    @Override
    public String getModContainerClass() {
        // Returning null here, in getSetupClass and in getAccessTransformerClass declares no mod
        // container, setup hook or access transformer.
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    /**
     * The launch data is ignored; the constructor reads the game directory from the blackboard
     * instead.
     */
    @Override
    public void injectData(Map<String, Object> data) {}

    @Override
    public String getAccessTransformerClass() {
        return null;
    }
}
