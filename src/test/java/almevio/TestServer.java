package almevio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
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
