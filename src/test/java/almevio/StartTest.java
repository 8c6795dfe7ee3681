/*
 * Starts a fresh server and checks that enabling the plug-in ends its log with the ready message,
 * writes config.yml, and lets /h help page through its three pages.
 */
package almevio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void startsCreatesItsFilesAndAnswersHelp() {
        TestServer server = TestServer.start();
        String log = server.startLog();
        assertTrue(log.trim().endsWith("AlmeVio is loaded and ready to go."), log);
        assertTrue(new File(server.workDir(), "plugins/AlmeVio/config.yml").isFile());

        String version = Core.instance.getDescription().getVersion();
        String help = server.run("join Steve", "op Steve", "cmd Steve h help");
        assertTrue(help.contains("AlmeVio v" + version + " 1/3"), help);
        help = server.run("cmd Steve h help 2");
        assertTrue(help.contains("AlmeVio v" + version + " 2/3"), help);
        // A page word that is not a number falls back to page 1 and raises no internal error.
        help = server.run("cmd Steve h help two");
        assertTrue(help.contains("AlmeVio v" + version + " 1/3") && !help.contains("internal error"), help);
    }
}
