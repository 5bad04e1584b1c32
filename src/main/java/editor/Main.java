/*
 * Builds the editor frame and binds Ctrl or Command shortcuts to saving, checking, completion and
 * finding. Each of these reports through the panel's message listener. Every message clears the
 * remembered jump, so check sets the jump only after its report. The jump pair lets clicks on the
 * message line move the cursor back and forth between a syntax error's position and its
 * alternative position.
 */
package editor;

import errors.SyntaxException;
import parse.grammar.DeclarationParser;
import parse.grammar.Lexer;
import parse.grammar.Parser;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The editor window: an EditorPanel for C with a message line below it. Ctrl+S saves, F5 checks
 * the program, Ctrl+Space completes the name before the cursor, Ctrl+F finds.
 */
public final class Main {
    final EditorPanel panel = new EditorPanel(new Syntax(), new Indenter(), 80, 25);
    final JLabel messageLine = new JLabel(" ");
    private String path;
    // The error's position and its alternative; a click on the message line swaps them.
    private int[] jump;

    Main(String path) throws IOException {
        this.path = path;
        // A path that does not exist loads nothing, and save writes to it later.
        if (path != null && new File(path).exists())
            panel.document.loadFile(path);
        panel.messageListener = message -> {
            // Any new message drops the remembered positions, so clicks on the line do nothing
            // until check sets them again.
            jump = null;
            messageLine.setText(message);
        };
        panel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                // Meta counts as Control here, so Command works on a Mac; F5 needs no modifier.
                boolean control = event.isControlDown() || event.isMetaDown();
                if (event.getKeyCode() == KeyEvent.VK_F5)
                    check();
                else if (control && event.getKeyCode() == KeyEvent.VK_S)
                    save();
                else if (control && event.getKeyCode() == KeyEvent.VK_SPACE)
                    complete();
                else if (control && event.getKeyCode() == KeyEvent.VK_F)
                    find();
            }
        });
        messageLine.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                if (jump != null) {
                    // Swapping before moving makes clicks alternate: from {10, 42} the first click
                    // goes to 42 and the next back to 10.
                    jump = new int[] {jump[1], jump[0]};
                    panel.setCursorOffset(jump[0]);
                    panel.requestFocusInWindow();
                }
            }
        });
    }

    private void say(String message) {
        panel.messageListener.accept(message);
    }

    void save() {
        if (path == null) {
            path = JOptionPane.showInputDialog(panel, "Save as:");
            // Returns focus to the panel after the dialog; if the dialog is cancelled, path stays
            // null and nothing is saved.
            panel.requestFocus();
        }
        if (path == null)
            return;
        try {
            panel.document.saveFile(path);
            say("saved " + path);
        } catch (IOException e) {
            say("cannot save " + path + ": " + e.getMessage());
        }
    }

    void check() {
        try {
            // The whole text is parsed only to find errors, and the result is discarded.
            DeclarationParser.Companion.parseProgram(new Parser(new Lexer(panel.getDocumentText())));
            say("parsed");
        } catch (SyntaxException e) {
            // say clears jump, so jump must be set after it; an alternative below zero sets no
            // jump.
            say(e.getMessage());
            panel.setCursorOffset(e.getPosition());
            if (e.getAlternativePosition() >= 0)
                jump = new int[] {e.getPosition(), e.getAlternativePosition()};
        }
    }

    void complete() {
        String before = panel.getDocumentText().substring(0, panel.getCursorOffset());
        List<String> candidates;
        try {
            candidates = DeclarationParser.Companion.parseTopLevel(before);
        } catch (SyntaxException e) {
            say(e.getMessage());
            return;
        }
        if (candidates.size() == 1) {
            // A single candidate goes straight to the panel and the message line is cleared.
            panel.setText(candidates.get(0));
            say(" ");
        } else if (candidates.isEmpty()) {
            say("no completion");
        } else {
            int start = before.length();
            // Walks back over identifier characters to find the word being typed, and each
            // candidate is appended to it: for the word "ma" with candidates "in" and "lloc", the
            // line shows "main malloc".
            while (start > 0 && Character.isJavaIdentifierPart(before.charAt(start - 1)))
                start--;
            String word = before.substring(start);
            StringBuilder names = new StringBuilder();
            for (String candidate : candidates)
                names.append(word).append(candidate).append(' ');
            say(names.toString());
        }
    }

    void find() {
        String text = JOptionPane.showInputDialog(panel, "Find:", panel.getSelectedText());
        panel.requestFocus();
        // Cancel gives null and empty text is ignored, so neither starts a search.
        if (text == null || text.isEmpty())
            return;
        if (panel.createMatcher(text).find()) {
            panel.scrollToCursor();
            say(" ");
        } else {
            say("not found: " + text);
        }
    }

    public static void main(String[] args) {
        // Swing components are built and shown on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            try {
                Main main = new Main(args.length > 0 ? args[0] : null);
                JFrame frame = new JFrame(args.length > 0 ? args[0] : "untitled");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.add(main.panel, BorderLayout.CENTER);
                frame.add(main.messageLine, BorderLayout.SOUTH);
                frame.setSize(800, 600);
                frame.setVisible(true);
                main.panel.requestFocusInWindow();
            } catch (IOException e) {
                // Only loadFile throws IOException here, and it runs only when a path was given,
                // so args[0] exists.
                System.err.println("cannot open " + args[0] + ": " + e.getMessage());
                System.exit(1);
            }
        });
    }
}
