package almevio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

/**
 * The stand-in server in a temporary work dir with the compiled plug-in (system property almevio.plugin.dir,
 * default target/classes) enabled. run() types console lines and returns what they printed.
 */
public final class TestServer {

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final File workDir;
    private final CraftServer server;
    private final String startLog;

    private TestServer(Consumer<File> beforeEnable, String... hooks) throws Exception {
        workDir = Files.createTempDirectory("almevio").toFile();
        beforeEnable.accept(workDir);
        OutputStream sink = buffer;
        if (System.getProperty("almevio.echo") != null) {
            sink = new OutputStream() {
                @Override
                public void write(int b) {
                    buffer.write(b);
                    System.out.write(b);
                }
            };
        }
        server = new CraftServer(workDir, new PrintStream(sink, true, "UTF-8"));
        for (String hook : hooks) server.enableHook(hook);
        server.loadPlugin(new File(System.getProperty("almevio.plugin.dir", "target/classes")));
        server.enablePlugins();
        startLog = take();
    }

    public static TestServer start(String... hooks) {
        return start(dir -> { }, hooks);
    }

    /** beforeEnable gets the work dir first, e.g. to lay a plugins/AlmeVio/config.yml there. */
    public static TestServer start(Consumer<File> beforeEnable, String... hooks) {
        try {
            return new TestServer(beforeEnable, hooks);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Runs the console lines and returns what was printed meanwhile. */
    public synchronized String run(String... lines) {
        take();
        for (String line : lines) server.dispatch(line);
        return take();
    }

    /** What was printed while the server started and enabled the plug-in. */
    public String startLog() {
        return startLog;
    }

    public File workDir() {
        return workDir;
    }

    public CraftServer server() {
        return server;
    }

    /** The text of plugins/AlmeVio/NAME in the work dir, or null when there is no such file. */
    public String read(String name) {
        try {
            File file = new File(workDir, "plugins/AlmeVio/" + name);
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes plugins/AlmeVio/NAME in this work dir (beforeEnable hands the dir in), with its folders. */
    public static void write(File workDir, String name, String text) {
        try {
            File file = new File(workDir, "plugins/AlmeVio/" + name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void write(String name, String text) {
        write(workDir, name, text);
    }

    /** Replaces FROM with TO in plugins/AlmeVio/NAME. */
    public void edit(String name, String from, String to) {
        write(name, read(name).replace(from, to));
    }

    /** Disables the plug-in and returns what that printed. */
    public String stop() {
        take();
        server.stop();
        return take();
    }

    private String take() {
        try {
            String text = buffer.toString("UTF-8");
            buffer.reset();
            return text;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
