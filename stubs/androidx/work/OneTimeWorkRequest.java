package androidx.work;

/**
 * Stand-in for androidx work's one-time work request (the work AAR is not served as a jar): only
 * its type, which the multiprocess continuation takes.
 */
public class OneTimeWorkRequest {
}
