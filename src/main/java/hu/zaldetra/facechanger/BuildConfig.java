package hu.zaldetra.facechanger;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
