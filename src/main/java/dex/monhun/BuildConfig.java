package dex.monhun;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
