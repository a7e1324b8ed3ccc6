/*
 * Runs shell commands through one shared, lazily opened Mandarin shell. execute builds a command
 * with a 5000 timeout and opens the shell on first use under the class lock, then runs the
 * command. After an I/O or interrupt failure it drops the shell, so the next call opens a new one.
 * Any failure yields a fallback result rather than an exception.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.os.Build;

import java.io.IOException;

public final class Blackberry {
    public static volatile Mandarin shell;

    /**
     * On API levels 14 to 19, the new shell first exports a library search path. If that command
     * fails, the shell is closed and null is returned; null is also returned when Mandarin cannot
     * be created.
     */
    public static Mandarin openShell(String str) {
        Mandarin mandarin = null;
        try {
            Mandarin mandarin2 = new Mandarin(str);
            try {
                if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 20) {
                    synchronized (mandarin2) {
                        synchronized (mandarin2) {
                            Mandarin.Command command = new Mandarin.Command("export LD_LIBRARY_PATH=/vendor/lib:/system/lib", "export LD_LIBRARY_PATH=/vendor/lib:/system/lib", 5000);
                            mandarin2.run(command);
                        }
                    }
                }
                return mandarin2;
            } catch (Exception unused) {
                mandarin = mandarin2;
            }
        } catch (Exception unused2) {
        }
        if (mandarin != null) {
            try {
                mandarin.close();
            } catch (Throwable unused3) {
            }
        }
        return null;
    }

    public static Mandarin.ShellResult execute(String str) {
        Mandarin.Command command = new Mandarin.Command(str, str, 5000);
        Mandarin.ShellResult shellResult = null;
        try {
            // Double-checked locking on a volatile field means only one thread opens the shell. If
            // openShell returned null, run throws NullPointerException, which falls to the catch,
            // and the next call tries again.
            if (shell == null) {
                synchronized (Blackberry.class) {
                    if (shell == null) {
                        shell = openShell("sh");
                    }
                }
            }
            shellResult = shell.run(command);
        } catch (Exception e) {
            if ((e instanceof IOException) || (e instanceof InterruptedException)) {
                if (shell != null) {
                    synchronized (Blackberry.class) {
                        if (shell != null) {
                            Mandarin mandarin = shell;
                            try {
                                mandarin.close();
                            } catch (Throwable unused) {
                            }
                            shell = null;
                        }
                    }
                }
            }
        }
        // Failures return a result built from the command id, 2, an empty string and "e", so
        // callers never get null.
        return shellResult == null ? new Mandarin.ShellResult(command.id, 2, "", "e") : shellResult;
    }
}
