package com.velvaza;

/**
 * Runs a script in the game's web view; its result comes back through a
 * {@link ScriptRunnerCallback}.
 */
public class ScriptRunner {
}
