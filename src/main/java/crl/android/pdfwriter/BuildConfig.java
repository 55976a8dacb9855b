package crl.android.pdfwriter;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
