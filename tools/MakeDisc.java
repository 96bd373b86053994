import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Assembles the disc folder (BDMV tree) from the built application jar; the layouts are those of
 * libbluray 1.3.4 (see README). Run by Maven's package phase:
 *   java -cp target/classes:/usr/share/java/libbluray-j2se-1.3.4.jar tools/MakeDisc.java target/disc target/bdj-disc-1.0.jar
 * Every playlist plays the same blank placeholder clip (made with ffmpeg); a playlist whose marks run past
 * the clip's end repeats the clip in further play items.
 */
public class MakeDisc {
    /** The playlists the built code plays: every playlist that has a mark table (unnamed.ChapterTable). */
    static final int[] PLAYLISTS = unnamed.ChapterTable.getInstance().getIds();

    static final String CLIP = "00001";
    static final int CLIP_SECONDS = 60;
    static final int VIDEO_PID = 0x1011, AUDIO_PID = 0x1100;
    static final int VIDEO_FORMAT_RATE = 0x63;   // 1080p, 25 fps

    /** Title N of index.bdmv is its N-th entry: titles 1-88 start MainXlet (PSR4 88 has its own branch
     *  in MainXlet.onStart, the other numbers the default one), title 89 starts TitleXlet. */
    static final int MAIN_TITLES = 88;

    /** Mark times (ns) of a playlist. */
    static long[] marksFor(int playlist) {
        return unnamed.ChapterTable.getInstance().getTable(playlist).getTimes();
    }

    public static void main(String[] args) throws Exception {
        File disc = new File(args.length > 0 ? args[0] : "target/disc");
        File jar = new File(args.length > 1 ? args[1] : "target/bdj-disc-1.0.jar");
        delete(disc);
        File bdmv = new File(disc, "BDMV");
        for (String d : new String[] { "BDJO", "JAR", "PLAYLIST", "CLIPINF", "STREAM" })
            new File(bdmv, d).mkdirs();
        copyTree(new File("src/main/disc"), disc);
        Files.copy(jar.toPath(), new File(bdmv, "JAR/00000.jar").toPath(), StandardCopyOption.REPLACE_EXISTING);

        write(new File(bdmv, "index.bdmv"), index());
        write(new File(bdmv, "MovieObject.bdmv"), movieObject());
        // binding (b7-6) and visibility (b5-4): MainXlet is title- and disc-bound; TitleXlet is disc-bound only,
        // so that the host keeps it running when its title is selected again and it is told of the switch
        write(new File(bdmv, "BDJO/00000.bdjo"), bdjo(0x4001, "unnamed.MainXlet", 0xF0));
        write(new File(bdmv, "BDJO/00001.bdjo"), bdjo(0x4002, "unnamed.TitleXlet", 0x70));

        File m2ts = new File(bdmv, "STREAM/" + CLIP + ".m2ts");
        makeClip(m2ts);
        long[] inOut = probeInOut(m2ts);
        write(new File(bdmv, "CLIPINF/" + CLIP + ".clpi"), clipInfo(m2ts, inOut[0], inOut[1]));
        java.util.Properties info = plsInfo();
        for (int i = 0; i < PLAYLISTS.length; i++)
            write(new File(bdmv, "PLAYLIST/" + name(PLAYLISTS[i]) + ".mpls"),
                  playlist(marksFor(PLAYLISTS[i]), inOut[0], inOut[1], streams(info, PLAYLISTS[i]), duration(info, PLAYLISTS[i])));
        System.out.println("disc: " + disc + " (" + PLAYLISTS.length + " playlists)");
    }

    // index.bdmv: First Playback, Top Menu and titles 1-88 -> 00000.bdjo, title 89 -> 00001.bdjo
    static byte[] index() throws IOException {
        Out o = new Out();
        int titles = MAIN_TITLES + 1;
        o.ascii("INDX0200");
        o.u32(78);            // Indexes start
        o.u32(0);             // ExtensionData start
        o.zero(24);
        o.u32(34);            // AppInfoBDMV
        o.u8(0);
        o.u8(VIDEO_FORMAT_RATE);
        o.zero(32);
        o.u32(26 + 12 * titles);
        bdjObject(o, "00000");  // First Playback
        bdjObject(o, "00000");  // Top Menu
        o.u16(titles);
        for (int t = 1; t <= titles; t++)
            bdjObject(o, t <= MAIN_TITLES ? "00000" : "00001");
        return o.bytes();
    }

    static void bdjObject(Out o, String bdjo) throws IOException {
        o.u32(0x80000000);    // object type 2 = BD-J, access permitted
        o.u16(0xC000);        // playback type 3 = interactive
        o.ascii(bdjo);
        o.u8(0);
    }

    static byte[] movieObject() throws IOException {
        Out o = new Out();
        o.ascii("MOBJ0200");
        o.u32(0);
        o.zero(28);
        o.u32(6);
        o.u32(0);
        o.u16(0);
        return o.bytes();
    }

    // BD-J object: one autostart application, base directory 00000 (BDMV/JAR/00000.jar)
    static byte[] bdjo(int appId, String initialClass, int bindingVisibility) throws IOException {
        Out terminal = new Out();
        terminal.u32(10);
        terminal.ascii("*****");
        terminal.u8(0x10);    // HAVi configuration 1 = 1920x1080
        terminal.zero(4);

        Out cache = new Out();
        cache.u32(2 + 12);
        cache.u8(1);
        cache.u8(0);
        cache.u8(1);          // JAR file
        cache.ascii("00000");
        cache.ascii("*.*");
        cache.zero(3);

        Out playlists = new Out();
        playlists.u32(4);
        playlists.u32(0x00100000);  // no list, access to all playlists

        Out app = new Out();
        app.u16(0x1000);      // 1 profile
        app.u16(1);
        app.u8(1);
        app.u8(0);
        app.u8(0);
        app.u8(0);
        app.u8(1);            // priority
        app.u8(bindingVisibility);
        String appName = initialClass.substring(initialClass.lastIndexOf('.') + 1);
        int n = 3 + 1 + appName.length();
        app.u16(n);
        app.ascii("eng");
        app.u8(appName.length());
        app.ascii(appName);
        if (n % 2 == 1)
            app.u8(0);
        app.string("");       // icon locator
        app.u16(0);           // icon flags
        app.string("00000");  // base directory
        app.string("");       // classpath extension
        app.string(initialClass);
        app.u8(0);            // no parameters
        app.u8(0);
        byte[] descriptor = app.bytes();

        Out amt = new Out();
        amt.u32(2 + 8 + 10 + descriptor.length);
        amt.u8(1);
        amt.u8(0);
        amt.u8(1);            // AUTOSTART
        amt.u8(0x10);         // BD-J application
        amt.u32(0x7FFF0001);  // organization id
        amt.u16(appId);
        amt.u8(0);
        amt.u8(0);
        amt.u32(descriptor.length);
        amt.u32(0);
        amt.raw(descriptor);

        Out keys = new Out();
        keys.u32(0);

        Out files = new Out();
        files.u16(1);
        files.ascii(".");

        byte[][] sections = { terminal.bytes(), cache.bytes(), playlists.bytes(), amt.bytes(), keys.bytes(), files.bytes() };
        Out o = new Out();
        o.ascii("BDJO0200");
        int at = 48;
        for (int i = 0; i < sections.length; i++) {
            o.u32(at);
            at += sections[i].length;
        }
        o.u32(0);             // ExtensionData
        o.zero(12);
        for (int i = 0; i < sections.length; i++)
            o.raw(sections[i]);
        return o.bytes();
    }

    static void makeClip(File m2ts) throws Exception {
        run("ffmpeg", "-v", "error", "-y",
            "-f", "lavfi", "-i", "color=c=black:s=1920x1080:r=25:d=" + CLIP_SECONDS,
            "-f", "lavfi", "-i", "anullsrc=r=48000:cl=stereo", "-t", "" + CLIP_SECONDS,
            "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-b:v", "100k",
            "-g", "25", "-bf", "0", "-x264opts", "nal-hrd=vbr:bluray-compat=1",
            "-c:a", "ac3", "-b:a", "96k", "-ac", "2",
            "-streamid", "0:" + VIDEO_PID, "-streamid", "1:" + AUDIO_PID,
            "-mpegts_pmt_start_pid", "0x100", "-mpegts_m2ts_mode", "1", "-f", "mpegts", m2ts.getPath());
    }

    /** IN and OUT time (45 kHz) of the clip: the earliest stream start and the latest stream end. */
    static long[] probeInOut(File m2ts) throws Exception {
        String out = run("ffprobe", "-v", "error", "-show_entries", "stream=start_pts,duration_ts",
                         "-of", "csv=p=0", m2ts.getPath());
        long in = Long.MAX_VALUE, end = 0;
        for (String line : out.split("\n")) {
            String[] f = line.trim().split(",");
            if (f.length < 2)
                continue;   // ffprobe lists the streams again under their program, after an empty line
            long start = Long.parseLong(f[0]);
            in = Math.min(in, start);
            end = Math.max(end, start + Long.parseLong(f[1]));
        }
        return new long[] { in / 2, end / 2 };
    }

    // clip info with the EP map (one entry per keyframe of the video PID; libbluray needs one)
    static byte[] clipInfo(File m2ts, long in, long out) throws IOException {
        byte[] ts = Files.readAllBytes(m2ts.toPath());
        long packets = ts.length / 192;
        List<long[]> eps = new ArrayList<long[]>();   // {SPN, 45 kHz time}
        for (int spn = 0; spn < packets; spn++) {
            int p = spn * 192 + 4;
            int pid = ((ts[p + 1] & 0x1F) << 8) | (ts[p + 2] & 0xFF);
            if (pid != VIDEO_PID || (ts[p + 1] & 0x40) == 0 || (ts[p + 3] & 0x20) == 0
                    || ts[p + 4] == 0 || (ts[p + 5] & 0x40) == 0)
                continue;
            int e = p + 5 + (ts[p + 4] & 0xFF);
            if (ts[e] != 0 || ts[e + 1] != 0 || ts[e + 2] != 1 || (ts[e + 7] & 0x80) == 0)
                continue;
            long pts = ((long) (ts[e + 9] & 0x0E) << 29) | ((ts[e + 10] & 0xFF) << 22) | ((ts[e + 11] & 0xFE) << 14)
                     | ((ts[e + 12] & 0xFF) << 7) | ((ts[e + 13] & 0xFE) >> 1);
            eps.add(new long[] { spn, pts / 2 });
        }
        List<long[]> coarse = new ArrayList<long[]>();  // {fine id, PTS coarse, SPN}
        Out fine = new Out();
        for (int i = 0; i < eps.size(); i++) {
            long spn = eps.get(i)[0], p = eps.get(i)[1];
            long[] last = coarse.isEmpty() ? null : coarse.get(coarse.size() - 1);
            if (last == null || last[1] != (p >> 18) || (last[2] >> 17) != (spn >> 17))
                coarse.add(new long[] { i, p >> 18, spn });
            fine.u32((int) ((1L << 28) | (((p >> 8) & 0x7FF) << 17) | (spn & 0x1FFFF)));
        }
        Out epMap = new Out();
        epMap.u8(0);
        epMap.u8(1);
        epMap.u16(VIDEO_PID);
        epMap.u16((1 << 2) | (int) (coarse.size() >> 14));      // EP_stream_type 1 = video
        epMap.u32((int) (((long) coarse.size() << 18) | eps.size()));
        epMap.u32(14);
        epMap.u32(4 + 8 * coarse.size());
        for (long[] c : coarse) {
            epMap.u32((int) ((c[0] << 14) | (c[1] & 0x3FFF)));
            epMap.u32((int) c[2]);
        }
        epMap.raw(fine.bytes());
        byte[] ep = epMap.bytes();

        Out o = new Out();
        int sequence = 40 + 4 + 176, program = sequence + 26, cpi = program + 4 + 58, mark = cpi + 4 + 2 + ep.length;
        o.ascii("HDMV0200");
        o.u32(sequence);
        o.u32(program);
        o.u32(cpi);
        o.u32(mark);
        o.u32(0);
        o.zero(12);
        // ClipInfo
        o.u32(176);
        o.u16(0);
        o.u8(1);              // clip stream type
        o.u8(1);              // main TS of a movie
        o.u32(0);
        o.u32((int) (ts.length * 45000L / (out - in)));
        o.u32((int) packets);
        o.zero(128);
        o.u16(30);
        o.u8(0x80);
        o.ascii("HDMV");
        o.zero(25);
        // SequenceInfo
        o.u32(22);
        o.u8(0);
        o.u8(1);
        o.u32(0);
        o.u8(1);
        o.u8(0);
        o.u16(VIDEO_PID);     // PCR on the video PID
        o.u32(0);
        o.u32((int) in);
        o.u32((int) out);
        // ProgramInfo
        o.u32(58);
        o.u8(0);
        o.u8(1);
        o.u32(0);
        o.u16(0x100);
        o.u8(2);
        o.u8(0);
        o.u16(VIDEO_PID);
        o.u8(21);
        o.u8(0x1B);           // H.264
        o.u8(VIDEO_FORMAT_RATE);
        o.u8(0x30);           // 16:9
        o.zero(18);
        o.u16(AUDIO_PID);
        o.u8(21);
        o.u8(0x81);           // AC-3
        o.u8(0x31);           // stereo, 48 kHz
        o.ascii("eng");
        o.zero(16);
        // CPI
        o.u32(2 + ep.length);
        o.u16(1);             // EP_map
        o.raw(ep);
        // ClipMark
        o.u32(0);
        return o.bytes();
    }

    /** The languages of a playlist's audio and subtitle streams as PLsInfo lists them (p<n>ma<i>lc, p<n>ms<i>lc),
     *  first the audio ones; -count is the number of audio streams. Without an entry, the clip's one audio stream. */
    static String[][] streams(java.util.Properties info, int playlist) {
        String[][] langs = new String[2][];
        String[] kinds = { "a", "s" };
        for (int k = 0; k < 2; k++) {
            int n = Integer.parseInt(info.getProperty("p" + playlist + "m" + kinds[k] + "n", k == 0 ? "1" : "0"));
            langs[k] = new String[n];
            for (int i = 0; i < n; i++) {
                int lc = Integer.parseInt(info.getProperty("p" + playlist + "m" + kinds[k] + (i + 1) + "lc", "6647399"));
                langs[k][i] = new String(new char[] { (char) (lc >> 16), (char) ((lc >> 8) & 0xFF), (char) (lc & 0xFF) });
            }
        }
        return langs;
    }

    static java.util.Properties plsInfo() throws IOException {
        java.util.Properties info = new java.util.Properties();
        try (InputStream in = Files.newInputStream(new File("src/main/disc/BDMV/JAR/10000/PLsInfo.txt").toPath())) {
            info.load(in);
        }
        return info;
    }

    /** A playlist's duration (ns) as PLsInfo gives it (p<n>t); 0 without one. */
    static long duration(java.util.Properties info, int playlist) {
        return Long.parseLong(info.getProperty("p" + playlist + "t", "0"));
    }

    // playlist: as many play items of the clip as its marks and duration need, one entry mark per mark time;
    // the last play item ends at the playlist's duration
    static byte[] playlist(long[] marks, long in, long out, String[][] streams, long duration) throws IOException {
        long length = out - in;
        long[] ticks = marks.clone();
        Arrays.sort(ticks);
        for (int i = 0; i < ticks.length; i++)
            ticks[i] = ticks[i] * 45000L / 1000000000L;
        long end = Math.max(duration * 45000L / 1000000000L, ticks.length == 0 ? 1 : ticks[ticks.length - 1] + 1);
        int items = (int) ((end - 1) / length) + 1;
        long lastOut = duration == 0 ? out : in + end - (items - 1) * length;

        Out o = new Out();
        int stn = 14 + 16 * (1 + streams[0].length + streams[1].length);
        int list = 40 + 18, mark = list + 4 + 6 + (36 + stn) * items;
        o.ascii("MPLS0200");
        o.u32(list);
        o.u32(mark);
        o.u32(0);
        o.zero(20);
        // AppInfoPlayList
        o.u32(14);
        o.u8(0);
        o.u8(1);              // sequential
        o.u16(0);
        o.zero(8);
        o.u16(0);
        // PlayList
        o.u32(6 + (36 + stn) * items);
        o.u16(0);
        o.u16(items);
        o.u16(0);
        for (int i = 0; i < items; i++) {
            o.u16(34 + stn);
            o.ascii(CLIP);
            o.ascii("M2TS");
            o.u16(1);         // connection condition 1
            o.u8(0);
            o.u32((int) in);
            o.u32((int) (i == items - 1 ? lastOut : out));
            o.zero(8);
            o.u8(0);
            o.u8(0);
            o.u16(0);
            // STN table: the clip's video, the playlist's audio and subtitle (PG) streams (all but the first are
            // missing from the clip)
            o.u16(stn);
            o.u16(0);
            o.u8(1);
            o.u8(streams[0].length);
            o.u8(streams[1].length);
            o.zero(4);
            o.zero(5);
            o.u8(9);
            o.u8(1);
            o.u16(VIDEO_PID);
            o.zero(6);
            o.u8(5);
            o.u8(0x1B);
            o.u8(VIDEO_FORMAT_RATE);
            o.zero(3);
            for (int k = 0; k < 2; k++)
                for (int s = 0; s < streams[k].length; s++) {
                    o.u8(9);
                    o.u8(1);
                    o.u16((k == 0 ? AUDIO_PID : 0x1200) + s);
                    o.zero(6);
                    o.u8(5);
                    o.u8(k == 0 ? 0x81 : 0x90);
                    if (k == 0)
                        o.u8(0x31);
                    o.ascii(streams[k][s]);
                    if (k == 1)
                        o.u8(0);
                }
        }
        // PlayListMark
        o.u32(2 + 14 * ticks.length);
        o.u16(ticks.length);
        for (int i = 0; i < ticks.length; i++) {
            o.u8(0);
            o.u8(1);          // entry mark
            o.u16((int) (ticks[i] / length));
            o.u32((int) (in + ticks[i] % length));
            o.u16(0xFFFF);
            o.u32(0);
        }
        return o.bytes();
    }

    static final class Out extends DataOutputStream {
        Out() {
            super(new ByteArrayOutputStream());
        }

        void u8(int v) throws IOException { writeByte(v); }
        void u16(int v) throws IOException { writeShort(v); }
        void u32(int v) throws IOException { writeInt(v); }
        void zero(int n) throws IOException { write(new byte[n]); }
        void raw(byte[] b) throws IOException { write(b); }
        void ascii(String s) throws IOException { write(s.getBytes(StandardCharsets.US_ASCII)); }

        /** BDJO string: length, chars, and a pad byte when the length is even. */
        void string(String s) throws IOException {
            u8(s.length());
            ascii(s);
            if (s.length() % 2 == 0)
                u8(0);
        }

        byte[] bytes() { return ((ByteArrayOutputStream) out).toByteArray(); }
    }

    static String name(int n) {
        return String.format("%05d", n);
    }

    static void write(File f, byte[] b) throws IOException {
        Files.write(f.toPath(), b);
    }

    static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null)
            for (File c : children)
                delete(c);
        f.delete();
    }

    static void copyTree(File from, File to) throws IOException {
        File[] children = from.listFiles();
        if (children == null)
            return;
        to.mkdirs();
        for (File c : children) {
            if (c.isDirectory())
                copyTree(c, new File(to, c.getName()));
            else
                Files.copy(c.toPath(), new File(to, c.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        if (p.waitFor() != 0)
            throw new IOException(command[0] + " failed: " + p.exitValue());
        return out.toString("US-ASCII");
    }
}
