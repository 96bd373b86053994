package unnamed.e2e;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Plays the built disc (target/disc) the way the README does, headless: VLC on an Xvfb display, as user nobody
 * when run as root (VLC refuses root), with the xlets' System.out in its log (BD_DEBUG_MASK=0x2800). Keys go
 * through xdotool, screenshots through ImageMagick's import; log and screenshots are kept in target/e2e/. startDirect plays
 * the disc with libbluray itself instead (bdplay.py), for the colour keys.
 */
final class DiscPlayer {
    private static final File OUT = new File("target/e2e");

    private final String name;
    private File run;
    private File log;
    private Process xvfb;
    private Process vlc;
    private Writer console;
    private String display;
    private int shots;
    private boolean direct;
    /** The disc ID that the copy's CERTIFICATE/id.bdmv gives, as a pressed disc's does; none if null. */
    String discId;

    DiscPlayer(String name) {
        this.name = name;
    }

    /** Starts VLC on the disc at the given title, with extra VLC options if any; 0 starts it from First Play. */
    void start(int title, String... options) throws IOException {
        File home = prepare();
        File intf = new File(home, ".local/share/vlc/lua/intf");
        intf.mkdirs();
        for (File f = intf; !f.equals(home); f = f.getParentFile())   // VLC and libbluray's storage write under home
            f.setWritable(true, false);
        Files.write(new File(intf, "discnav.lua").toPath(), NAV_SCRIPT.getBytes(StandardCharsets.US_ASCII));

        xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-screen", "0", "1920x1080x24", "-nolisten", "tcp")
                .redirectError(new File(OUT, name + ".xvfb.log")).start();
        String number = new BufferedReader(new InputStreamReader(xvfb.getInputStream(), StandardCharsets.US_ASCII)).readLine();
        if (number == null)
            throw new IOException("Xvfb did not start");
        display = ":" + number.trim();

        List<String> command = new ArrayList<String>();
        if ("root".equals(System.getProperty("user.name")))
            command.addAll(Arrays.asList("setpriv", "--reuid=65534", "--regid=65534", "--clear-groups"));
        command.addAll(Arrays.asList("vlc", "-I", "rc", "--extraintf=luaintf", "--lua-intf=discnav", "--no-audio", "--no-video-title-show"));
        command.addAll(Arrays.asList(options));
        command.addAll(Arrays.asList("bluray://" + new File(run, "disc").getAbsolutePath() + (title > 0 ? "#" + title : "")));
        launch(command, home);
    }

    /**
     * Plays the disc with libbluray itself (bdplay.py, through Python's ctypes), for the remote's colour keys that
     * VLC can't send: keys and screenshots of the graphics plane go through its stdin.
     */
    void startDirect(int title) throws IOException {
        File home = prepare();
        direct = true;
        launch(Arrays.asList("python3", new File("target/test-classes/bdplay.py").getAbsolutePath(),
                new File(run, "disc").getAbsolutePath(), String.valueOf(title)), home);
    }

    /** A copy of the disc and a HOME for the player, in a folder of their own. */
    private File prepare() throws IOException {
        OUT.mkdirs();
        log = new File(OUT, name + ".log");
        run = Files.createTempDirectory("disc-player").toFile();
        copy(new File(System.getProperty("disc.dir", "target/disc")).toPath(), new File(run, "disc").toPath());
        if (discId != null) {   // "BDID", version, start of the data (40); there the org ID, then the disc ID
            byte[] id = new byte[60];
            System.arraycopy("BDID0200".getBytes(StandardCharsets.US_ASCII), 0, id, 0, 8);
            id[11] = 40;
            String hex = "7fff0001" + discId;
            for (int i = 0; i < 20; i++)
                id[40 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            new File(run, "disc/CERTIFICATE").mkdirs();
            Files.write(new File(run, "disc/CERTIFICATE/id.bdmv").toPath(), id);
        }
        File home = new File(run, "home");
        home.mkdirs();
        for (File f : new File[] { run, home }) {
            f.setReadable(true, false);
            f.setExecutable(true, false);
        }
        home.setWritable(true, false);
        return home;
    }

    private void launch(List<String> command, File home) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log);
        Map<String, String> env = builder.environment();
        if (display != null)
            env.put("DISPLAY", display);
        env.put("HOME", home.getPath());
        if (System.getProperty("persistent.root") != null)   // the applications' saved state, kept across starts
            env.put("LIBBLURAY_PERSISTENT_ROOT", System.getProperty("persistent.root"));
        env.put("BD_DEBUG_MASK", "0x2840");
        env.put("JAVA_TOOL_OPTIONS", "-Djava.io.tmpdir=" + home.getPath() + " -Xlog:jni+resolve=off");
        vlc = builder.start();
        console = new OutputStreamWriter(vlc.getOutputStream(), StandardCharsets.US_ASCII);
    }

    /** Selects a title through VLC's console, as its Playback > Title menu does. */
    void title(int title) throws IOException {
        console.write("title " + title + "\n");
        console.flush();
    }

    /** Presses a key (xdotool key name, e.g. Right, Return) in VLC's window. */
    void key(String key) throws Exception {
        exec("xdotool", "search", "--class", "vlc", "windowfocus", "key", key);
    }

    /** Starts the disc at title 1 (with extra VLC options if any) and waits for MainXlet's top menu; false if it did not come. */
    boolean startAtTopMenu(String... options) throws Exception {
        start(1, options);
        boolean shown = waitForLog("Return Top/Version Selection Menu", 120000);
        Thread.sleep(4000);
        return shown;
    }

    /** Presses the keys (nav) one after another, with time for the menus to answer; the log's mark before them. */
    int press(String... keys) throws Exception {
        int from = mark();
        for (String key : keys) {
            nav(key);
            Thread.sleep(2000);
        }
        return from;
    }

    /** Sends a remote-control key through VLC's navigation: up, down, left, right, activate (OK) or popup (direct: any key). */
    void nav(String action) throws IOException {
        if (direct) {
            console.write(action + "\n");
            console.flush();
        } else if (action.equals("popup")) {
            // VLC has no hotkey for the pop-up menu key; the discnav interface triggers the input's "menu-popup"
            Files.write(new File(run, "home/nav").toPath(), "menu-popup\n".getBytes(StandardCharsets.US_ASCII));
        } else {
            console.write("key key-nav-" + action + "\n");
            console.flush();
        }
    }

    /** Waits until VLC's log (libbluray's and the xlets' lines) has a line matching the regex. */
    boolean waitForLog(String regex, long timeoutMillis) throws Exception {
        return waitForLog(regex, timeoutMillis, 0);
    }

    /** The same, in the part of the log written after the given mark. */
    boolean waitForLog(String regex, long timeoutMillis, int from) throws Exception {
        Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            if (pattern.matcher(log(from)).find())
                return true;
            Thread.sleep(200);
        } while (System.currentTimeMillis() < end && vlc.isAlive());
        return pattern.matcher(log(from)).find();
    }

    /** A mark at the end of the log so far, for waitForLog. */
    int mark() throws IOException {
        return log(0).length();
    }

    /** The log (libbluray's and the xlets' lines) written after the given mark. */
    String log(int from) throws IOException {
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).substring(from);
    }

    /** The whole screen (1920x1080). */
    BufferedImage screenshot() throws Exception {
        File png = new File(OUT, name + "-" + (++shots) + ".png");
        if (direct) {   // the graphics plane, as raw ARGB ints
            File raw = new File(run, "shot.raw");
            raw.delete();
            nav("shot " + raw.getAbsolutePath());
            for (int i = 0; i < 50 && !raw.exists(); i++)
                Thread.sleep(200);
            int[] argb = new int[1920 * 1080];
            ByteBuffer.wrap(Files.readAllBytes(raw.toPath())).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(argb);
            BufferedImage image = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);
            image.setRGB(0, 0, 1920, 1080, argb, 0, 1920);
            ImageIO.write(image, "png", png);
            return image;
        }
        exec("import", "-display", display, "-window", "root", png.getPath());
        return ImageIO.read(png);
    }

    /** Takes screenshots until one shows what is wanted; null if none did in time. */
    BufferedImage waitForScreen(Predicate<BufferedImage> wanted, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            BufferedImage image = screenshot();
            if (wanted.test(image))
                return image;
            Thread.sleep(500);
        }
        return null;
    }

    private static final String NAV_SCRIPT = "local file = os.getenv('HOME') .. '/nav'\n"
            + "while true do\n"
            + "  local h = io.open(file)\n"
            + "  if h then\n"
            + "    local name = h:read('*l')\n"
            + "    h:close()\n"
            + "    os.remove(file)\n"
            + "    if vlc.object.input() and name then vlc.var.trigger_callback(vlc.object.input(), name) end\n"
            + "  end\n"
            + "  vlc.misc.mwait(vlc.misc.mdate() + 100000)\n"
            + "end\n";

    void stop() {
        try {
            if (direct && vlc.isAlive()) {   // closing the disc destroys the xlets: they save their state
                nav("quit");
                vlc.waitFor(30, TimeUnit.SECONDS);
            }
            if (vlc != null) {
                vlc.destroy();
                if (!vlc.waitFor(10, TimeUnit.SECONDS))
                    vlc.destroyForcibly().waitFor(5, TimeUnit.SECONDS);
            }
            if (xvfb != null) {
                xvfb.destroy();
                if (!xvfb.waitFor(5, TimeUnit.SECONDS))
                    xvfb.destroyForcibly();
            }
            if (run != null)
                try (Stream<Path> paths = Files.walk(run.toPath())) {
                    List<Path> all = new ArrayList<Path>();
                    paths.forEach(all::add);
                    Collections.reverse(all);
                    for (Path p : all)
                        Files.deleteIfExists(p);
                    run = null;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exec(String... command) throws Exception {
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(OUT, name + ".tools.log")));
        builder.environment().put("DISPLAY", display);
        Process p = builder.start();
        if (!p.waitFor(20, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new IOException(command[0] + " timed out");
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator)
                Files.copy(p, to.resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
