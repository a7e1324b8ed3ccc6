package com.tencent.turingfd.sdk.ams.au;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: a long-lived
 * shell. run writes one command, then reads its output up to an end marker that carries the exit
 * code; the error stream is merged into the output.
 */
public final class Mandarin {

    private static final AtomicInteger IDS = new AtomicInteger();

    private final Process process;
    private final BufferedReader reader;
    private final OutputStream writer;

    public Mandarin(String shell) throws IOException {
        process = new ProcessBuilder(shell).redirectErrorStream(true).start();
        reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        writer = process.getOutputStream();
    }

    public synchronized ShellResult run(Command command) throws IOException {
        String marker = "__END_" + command.id + "__";
        writer.write((command.command + "\necho " + marker + " $?\n").getBytes(StandardCharsets.UTF_8));
        writer.flush();
        StringBuilder output = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.startsWith(marker)) {
                int code = Integer.parseInt(line.substring(marker.length()).trim());
                return new ShellResult(command.id, code, output.toString(), "");
            }
            if (output.length() > 0) {
                output.append('\n');
            }
            output.append(line);
        }
        throw new IOException("shell closed");
    }

    public void close() {
        process.destroy();
    }

    public static final class Command {
        public final int id;
        public final String name;
        public final String command;
        public final int timeoutMs;

        public Command(String name, String command, int timeoutMs) {
            this.id = IDS.incrementAndGet();
            this.name = name;
            this.command = command;
            this.timeoutMs = timeoutMs;
        }
    }

    public static final class ShellResult {
        public final int id;
        public final int exitCode;
        public final String output;
        public final String error;

        public ShellResult(int id, int exitCode, String output, String error) {
            this.id = id;
            this.exitCode = exitCode;
            this.output = output;
            this.error = error;
        }
    }
}
