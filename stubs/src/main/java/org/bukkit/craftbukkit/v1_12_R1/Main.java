// Stand-in for the Minecraft server: starts the stand-in server with a plug-in and reads console lines from standard input.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

public class Main {
    /** args: the plug-in jar (or directory), then the hooked plug-ins to stand in for (Vault, SuperVanish, PremiumVanish, VanishNoPacket). */
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: java -jar server.jar PLUGIN.jar [Vault] [SuperVanish|PremiumVanish|VanishNoPacket]");
            System.exit(2);
        }
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        CraftServer server = new CraftServer(new File("").getAbsoluteFile(), out);
        for (int i = 1; i < args.length; i++) server.enableHook(args[i]);
        server.loadPlugin(new File(args[0]));
        server.enablePlugins();
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !server.isStopped() && (line = in.readLine()) != null;) {
            if (line.trim().isEmpty()) continue;
            if (echo) out.println("> " + line.trim());
            server.dispatch(line);
        }
        server.stop();
    }
}
