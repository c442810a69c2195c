/*
 * Drives the log channel through DartSide and checks what reaches the log file and the console for
 * init, log, appenderFlush and onDestroy. Lines wait in a buffer until a flush, onDestroy or
 * engine detach writes them. A second init is ignored until onDestroy, which is why every test
 * closes the shared XLogWrapper afterwards.
 */
package com.qw.flutter.xlog;

import static com.solmerex.healthcare.client.jkb_app_flutter.DartSide.XLOG;
import static com.solmerex.healthcare.client.jkb_app_flutter.DartSide.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.solmerex.healthcare.client.jkb_app_flutter.DartSide;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogPluginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final DartSide dart = new DartSide();

    @After
    public void closeLog() {
        // The wrapper is a singleton; closing it after each test lets the next test's init take
        // effect instead of being ignored.
        XLogWrapper.getInstance().onDestroy();
    }

    private String init(String dir, Object consoleOpen) {
        return dart.call(XLOG, "init", args("logTag", "T", "logPath", new File(folder.getRoot(), dir).getPath(),
                "isConsoleLogOpen", consoleOpen, "encryptPubKey", ""));
    }

    private void log(String level, String msg) {
        assertEquals("success null", dart.call(XLOG, "log", args("level", level, "tag", "Home", "msg", msg)));
    }

    /** The lines in the log file, each "L/&lt;prefix&gt;_xxlog：Home[thread-id]: msg". */
    private List<String> lines(String dir) throws Exception {
        File file = new File(folder.getRoot(), dir + "/xlog.xlog");
        // A missing file means nothing was written, given as an empty list so size checks still
        // work.
        return file.exists() ? Files.readAllLines(file.toPath()) : Collections.emptyList();
    }

    private static List<String> console(String msg) {
        List<String> tags = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (msg.equals(item.msg)) {
                // Each entry is priority then tag, so tests can check both the level and any text
                // in the tag.
                tags.add(item.type + " " + item.tag);
            }
        }
        return tags;
    }

    @Test
    public void initLogAndFlushWriteTheFile() throws Exception {
        assertEquals("success null", init("logs", true));
        log("i", "opened");
        // The line is buffered: nothing is in the file before appenderFlush.
        assertEquals(Collections.emptyList(), lines("logs"));

        assertEquals("success null", dart.call(XLOG, "appenderFlush", null));
        List<String> lines = lines("logs");
        assertEquals(1, lines.size());
        assertTrue(lines.get(0), lines.get(0).matches("I/T_xxlog：Home\\[.+-\\d+\\]: opened"));
        assertEquals(1, console("opened").size());
        assertTrue(console("opened").get(0).startsWith(Log.INFO + " "));
        // flushAll is expected to get no answer at all, neither success, error nor not
        // implemented.
        assertEquals("no reply", dart.call(XLOG, "flushAll", null));
    }

    @Test
    public void levelsMapAndNullMessageLogsTheNote() throws Exception {
        init("logs", true);
        for (String level : new String[]{"e", "W", "v", "x", null}) {
            log(level, "m");
        }
        log("i", null);
        XXLog.d("Home", "shortcut");
        dart.call(XLOG, "appenderFlush", null);
        StringBuilder levels = new StringBuilder();
        for (String line : lines("logs")) {
            levels.append(line.charAt(0));
        }
        // Level letters are read without regard to case; "x" and null both fall to D, and XXLog.d
        // writes a D line directly.
        assertEquals("EWVDDID", levels.toString());
        // A null msg is expected to log a fixed note in its place.
        assertTrue(lines("logs").get(5).endsWith(": 打印日志为null"));
        assertTrue(lines("logs").get(6).endsWith(": shortcut"));
    }

    @Test
    public void longMessageIsSplitOnlyWithConsoleOpen() throws Exception {
        String msg = new String(new char[1500]).replace('\0', 'x');
        init("on", true);
        log("i", msg);
        assertEquals("success null", dart.call(XLOG, "onDestroy", null));
        List<String> lines = lines("on");
        // With the console open, 1500 characters split into chunks of 700, 700 and 100; onDestroy
        // alone flushed them.
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).endsWith(": " + msg.substring(0, 700)));
        assertTrue(lines.get(2).endsWith(": " + msg.substring(0, 100)));

        // After onDestroy, lines reach the console only until a new init.
        log("i", "closed");
        assertEquals(3, lines("on").size());
        init("off", false);
        log("i", msg);
        dart.call(XLOG, "appenderFlush", null);
        assertEquals(1, lines("off").size());
        // With the console closed, the same message stays whole on one line.
        assertTrue(lines("off").get(0).endsWith(": " + msg));
    }

    @Test
    public void secondInitIsIgnored() throws Exception {
        init("first", true);
        init("second", false);
        log("w", "once");
        dart.call(XLOG, "appenderFlush", null);
        assertEquals(1, lines("first").size());
        // The second init neither changes the path nor turns the console off.
        assertFalse(new File(folder.getRoot(), "second").exists());
        assertEquals(1, console("once").size());
    }

    @Test
    public void missingConsoleFlagFailsInitAndLogsStayOnConsole() throws Exception {
        assertTrue(init("logs", null).startsWith("error "));
        log("i", "early");
        assertFalse(new File(folder.getRoot(), "logs").exists());
        assertEquals(1, console("early").size());
        // Logs before a successful init go only to the console, with a fixed note in their tag.
        assertTrue(console("early").get(0).contains("【日志库初始化前打印的日志，仅显示在控制台】"));
    }

    @Test
    public void emptyLogPathUsesFilesDirAndEngineDetachFlushes() throws Exception {
        dart.call(XLOG, "init", args("logTag", "T", "logPath", "", "isConsoleLogOpen", false));
        log("e", "last");
        dart.controller.pause().stop().destroy();
        // An empty logPath falls back to the app's files folder, and destroying the activity
        // flushed the last line without appenderFlush.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "xxlog/xlog.xlog");
        assertTrue(Files.readAllLines(file.toPath()).get(0).endsWith(": last"));
        assertEquals("not implemented", dart.call(XLOG, "appenderFlush", null));
    }
}
