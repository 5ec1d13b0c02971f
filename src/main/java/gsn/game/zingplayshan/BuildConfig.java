package gsn.game.zingplayshan;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
